/*
 * Runs one of many unrelated short jobs chosen by taskType, casting target and extra to the types
 * that job needs, so a single Runnable type can be posted to any executor or handler. Cases that
 * complete a future or TaskCompletionSource deliver either the result or the thrown Exception, and
 * both SerialRunner cases call scheduleNext in finally so the queue keeps moving after a failure.
 * Any taskType outside 0 to 17 finishes a JobInfoSchedulerService job. A wrong pairing fails only
 * as a ClassCastException when run.
 */
package app.work

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import androidx.fragment.app.strictmode.Violation
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelActivity
import com.elmelix.meestsettings.presentation.scene.phoneVerification.fragment.phoneVerification.PhoneVerificationFragment
import executors.CompletableScheduledFuture
import executors.PriorityThreadFactory
import fonts.TypefaceCallback
import logging.LogUtils
import navigation.ActivityLauncher
import platform.FutureCompleter
import profileinstall.AsyncHandlers
import profileinstall.InstallTask
import providers.ValueProvider
import reports.ReportQueue
import runtime.DefaultTransport
import runtime.EventRuntime
import serial.SerialRunner
import settingsui.PhoneVerificationBinding
import shared.CreateParcelBinding
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several small tasks, selected by [taskType], on [target] and [extra].
 */
class TaskDispatcher(
    @JvmField val taskType: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : Runnable {
    override fun run() {
        when (taskType) {
            // Publishes a provider once: a second call finds delegate no longer EMPTY and throws.
            // The waiting handler is swapped out and cleared under the lock, then forwarded to
            // outside it, so the callback never runs while s is locked.
            0 -> {
                val s = target as DeferredProvider
                val e = extra as ValueProvider
                if (s.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val handler = synchronized(s) {
                    val current = s.handler
                    s.handler = null
                    s.delegate = e
                    current
                }
                handler.forward(e)
            }
            // Until resolved exists the provider itself goes into pending; once resolved exists,
            // the value from get() is stored there instead of the provider.
            1 -> {
                val p = target as ProviderSet
                val b = extra as ValueProvider
                var service: Any? = b
                synchronized(p) {
                    val set: MutableSet<Any?>
                    if (p.resolved == null) {
                        set = p.pending
                    } else {
                        set = p.resolved
                        service = b.get()
                    }
                    set.add(service)
                }
            }
            // Sets the factory's thread priority and, when one is given, its StrictMode policy on
            // the current thread before running the task, so both apply to that task.
            2 -> {
                val r = target as PriorityThreadFactory
                val runnable = extra as Runnable
                Process.setThreadPriority(r.priority)
                val threadPolicy: StrictMode.ThreadPolicy? = r.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
            }
            // Completes the future with call's result or with any Exception it throws; an Error is
            // not caught here.
            3 -> {
                val callable: Callable<*> = target as Callable<*>
                val completer = extra as FutureCompleter
                try{
                    val result = callable.call()
                    (completer.future as CompletableScheduledFuture).complete(result)
                }catch (e:Exception){
                    (completer.future as CompletableScheduledFuture).completeExceptionally(e)
                }
            }
            // Schedules InstallTask on the main looper; from API 28 the handler comes from
            // AsyncHandlers.create.
            4 -> {
                val context = extra as Context
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlers.create(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // The delay is 5000 ms plus a random 0 to 999 ms, as nextInt(1000) never returns
                // 1000; e.g. a draw of 250 gives 5250 ms.
                var delayMs = 5000
                delayMs += Random()
                    .nextInt(Math.max(1000, 1))
                handler.postDelayed(
                    InstallTask(context, 0),
                    delayMs.toLong()
                )
            }
            // Runs the task, then hands over to the next queued task even if this one throws.
            5 -> {
                val s = extra as SerialRunner
                val runnable = target as Runnable
                try {
                    runnable.run()
                } finally {
                    s.scheduleNext()
                }
            }
            6 -> {
                val r: com.google.firebase.crashlytics.internal.common.a_2 =
                    target as com.google.firebase.crashlytics.internal.common.a_2
                val str = extra as String
                r.c(str, false)
            }
            7 -> {
                val callback = target as TypefaceCallback
                val typeface = extra as Typeface
                callback.onTypefaceLoaded(typeface)
            }
            // Smoothly scrolls the verification screen to the anchor view's top; binding must be
            // set, or the !! throws.
            8 -> {
                val scrollView = (target as PhoneVerificationBinding).scrollView
                val phoneVerificationFragment = extra as PhoneVerificationFragment
                val binding = phoneVerificationFragment.binding!!
                scrollView.smoothScrollTo(0,(binding as PhoneVerificationBinding).anchorView.top)

            }
            9 -> {
                val launcher = target as ActivityLauncher
                val intent = extra as Intent
                launcher.context.startActivity(intent)
            }
            // Forces an upload of HIGHEST priority events when the transport is a
            // DefaultTransport, and otherwise logs a warning if WARN logging is enabled for the
            // tag. countDown runs after the try, so a waiting thread is released even when upload
            // throws.
            10 -> {
                val queue = target as ReportQueue
                val countDownLatch = extra as CountDownLatch
                try {
                    val transport = queue.transport
                    val priority = Priority.HIGHEST
                    if (transport is DefaultTransport) {
                        val impl: DefaultTransport = transport
                        val context = impl.context.withPriority(priority)
                        val uploader = EventRuntime.getInstance().uploader
                        uploader.upload(context, 1)
                    } else {
                        val tag = LogUtils.tag("ForcedSender")
                        if (Log.isLoggable(
                                tag,
                                5
                            )
                        ) {
                            Log.w(tag,
                                    String.format(
                                        "Expected instance of `TransportImpl`, got `%s`.", transport
                                    ))
                        }
                    }
                } catch (e: Exception) {
                    // Failures are ignored; the latch is released either way.
                }
                countDownLatch.countDown()
            }
            11 -> {
                val owner = target as androidx.activity.a_2
                val dispatcher = extra as androidx.activity.b_2
                androidx.activity.a_2.`_access$addObserverForBackInvoker`(owner, dispatcher)
            }
            12 -> {
                val receiver = target as com.google.firebase.messaging.j
                val intent2 = extra as Intent
                receiver.a(intent2)
            }
            // Resolves the TaskCompletionSource with the call's result, or fails it with the
            // thrown Exception, so waiters are not left pending after an Exception.
            13 -> {
                val firebaseMessaging = target as FirebaseMessaging
                val taskCompletionSource = extra as TaskCompletionSource<Any?>

                try {
                    taskCompletionSource.setResult(firebaseMessaging.a())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            // Same pattern as case 13, using the value returned by source.
            14 -> {
                val source = target as com.google.firebase.messaging.m_2
                val taskCompletionSource = extra as TaskCompletionSource<Any?>

                try {
                    taskCompletionSource.setResult(source.b())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            // Same as case 5, with target and extra swapped.
            15 -> {
                val s = target as SerialRunner
                val runnable = extra as Runnable

                try {
                    runnable.run()
                } finally {
                    s.scheduleNext()
                }
            }

            // Logs, then rethrows the violation so the penalty ends the running work; a null str
            // prints as null in the message.
            16 -> {
                val str = target as String?
                val violation = extra as Violation
                Log.e(
                    "FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in $str",
                    violation
                )
                throw violation
            }
            // Passes offsets from the current scroll position to x 0 and y i; e.g. scrollY 300
            // with i 800 gives a vertical offset of 500. binding must be set, or the !! throws.
            17 -> {
                val createParcelActivity = target as CreateParcelActivity
                val i = extra as Int
                val binding = createParcelActivity.binding!!
                val scroll= (binding as CreateParcelBinding).scrollView
                scroll.u(0 - scroll.scrollX, i - scroll.scrollY, false)
            }
            else -> {
                (target as JobInfoSchedulerService)
                    .jobFinished(extra as JobParameters, false)
            }
        }
    }

}
