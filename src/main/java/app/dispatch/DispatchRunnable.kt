/*
 * Runs one of many small posted actions, chosen by the kind given at construction, against a
 * target that each branch casts to the type it expects. A mismatched target throws at run time.
 * The branches recreate an activity, flush marked key data to a metadata store, advance a side
 * sheet settle, show the soft keyboard, update text field end icons, send deferred process
 * lifecycle events, run a pending runnable, persist a string queue, time out a messaging intent,
 * advance a pager, scroll to the top, enqueue work, or load emoji font metadata. Any kind not
 * matched by the branches, including any value outside 0 to 18, falls to the final else branch.
 */
package app.dispatch

import app.binding.RetrofitBuilder
import common.TabPagerMediator
import app.work.WorkTask
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.e_2
import com.google.firebase.messaging.D_2
import com.appsflyer.AFLogger
import android.app.Activity
import android.content.SharedPreferences
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import component.ComponentHost
import component.DrawnReportExecutor
import emoji.FontMetadataLoader
import endicon.ClearTextIconDelegate
import endicon.DropdownIconDelegate
import fileutil.MappedFiles
import metadata.KeyData
import metadata.MetadataFileStore
import metadata.SerializingKeysMap
import scheduler.ScheduledWork
import selection.SelectionDialogBinding
import session.SessionMetadata
import sheet.SettlingTracker
import taskqueue.TaskQueue
import tasks.PairedTask
import typeface.TypefaceFactory
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.functions.Function1

class DispatchRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {

    // Loads the emoji font, builds its metadata and reports the outcome to the registered callback.
    private fun createMetadata() {
        // Returns without loading anything when no callback is registered, since no one would
        // receive the result.
        val loader = target as FontMetadataLoader
        synchronized(loader.lock) {
            if (loader.callback == null) {
                return
            }
        }
        try {
            val fontInfo = loader.retrieveFontInfo()
            val resultCode = fontInfo.resultCode
            if (resultCode == 2) {
                synchronized(loader.lock) {}
            }
            // Any nonzero result code, including 2, becomes an exception, and the catch below
            // passes that exception to onFailed.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            // Two nested trace sections are opened. Each finally closes its own section, so the
            // sections stay balanced even when creating the typeface, the buffer or the repo
            // throws.
            val metadataRepo = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val typeface = TypefaceFactory.impl.createFromFontInfo(loader.context, arrayOf(fontInfo), 0)
                val buffer = MappedFiles.mapFile(loader.context, fontInfo.uri)
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    com.google.firebase.messaging.s_2(typeface, com.bumptech.glide.c_2.G(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is read again under the lock with ?., because it may have become null
            // since the first check. cleanUp runs on both the success path and the failure path.
            synchronized(loader.lock) {
                loader.callback?.onLoaded(metadataRepo)
            }
            loader.cleanUp()
        } catch (e: Throwable) {
            // Catching Throwable means errors as well as exceptions reach the callback instead of
            // escaping the runnable.
            synchronized(loader.lock) {
                loader.callback?.onFailed(e)
            }
            loader.cleanUp()
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as Activity
                // A finishing activity is never recreated.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        // Before API 28 the activity is relaunched through ActivityThread; recreate() is the fallback.
                        val relaunched = run relaunch@{
                            // Only API 26 and 27 use the reflective relaunch call; other levels
                            // below 28 call recreate() inside the tracked window. Missing
                            // reflection handles make the block return false, so the plain
                            // recreate() further down runs instead.
                            val needsRelaunchCall = sdkInt == 26 || sdkInt == 27
                            val requestRelaunchMethod = ActivityRecreateSupport.requestRelaunchMethod
                            if (needsRelaunchCall && requestRelaunchMethod == null) {
                                return@relaunch false
                            }
                            if (ActivityRecreateSupport.performStopTwoArgMethod == null && ActivityRecreateSupport.performStopThreeArgMethod == null) {
                                return@relaunch false
                            }
                            try {
                                // The token and the main thread are read by reflection. A null for
                                // either one aborts to the plain recreate.
                                val token = ActivityRecreateSupport.tokenField.get(activity) ?: return@relaunch false
                                val activityThread = ActivityRecreateSupport.mainThreadField.get(activity) ?: return@relaunch false
                                val application = activity.application
                                // The lifecycle callbacks are registered and a PairedTask carrying
                                // the token is posted before the relaunch. The finally posts a
                                // second PairedTask with the application and callbacks whether or
                                // not the relaunch threw.
                                val callbacks = RecreateLifecycleCallbacks(activity)
                                application.registerActivityLifecycleCallbacks(callbacks)
                                val mainHandler = ActivityRecreateSupport.mainHandler
                                mainHandler.post(PairedTask(1, callbacks, token))
                                try {
                                    if (needsRelaunchCall) {
                                        requestRelaunchMethod.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                    } else {
                                        activity.recreate()
                                    }
                                    true
                                } finally {
                                    mainHandler.post(PairedTask(2, application, callbacks))
                                }
                            } catch (e: Throwable) {
                                // Any reflection failure is swallowed and reported as false, which
                                // falls back to recreate().
                                false
                            }
                        }
                        if (!relaunched) {
                            activity.recreate()
                        }
                    }
                }
            }
            1 -> {
                // The queued serializer reference is cleared before the marked data is read.
                val emitter = target as SerializingKeysMap
                (emitter.queuedSerializer as AtomicReference<Any?>).set(null)
                val data = synchronized(emitter) {
                    val markedKeys = emitter.markedKeys as AtomicMarkableReference<KeyData>
                    // The mark flags unsaved data, so only a marked reference is copied and then
                    // unmarked, inside the emitter lock. This means each set of changes is
                    // snapshotted once. The copy is taken under the KeyData lock so keyValues is
                    // not read while it is being changed.
                    if (markedKeys.isMarked) {
                        val dataAndTimestamp = markedKeys.reference
                        val snapshot = synchronized(dataAndTimestamp) {
                            Collections.unmodifiableMap(HashMap(dataAndTimestamp.keyValues))
                        }
                        markedKeys.set(markedKeys.reference, false)
                        snapshot
                    } else {
                        null
                    }
                }
                // The write happens outside the emitter lock. An unmarked reference writes
                // nothing.
                if (data != null) {
                    val owner = emitter.owner as SessionMetadata
                    (owner.store as MetadataFileStore).writeKeyData(owner.sessionId as String, data, emitter.isInternal)
                }
            }
            2 -> {
                val listener = target as SettlingTracker
                // settlingPosted is reset first, marking this posted step as consumed.
                listener.settlingPosted = false
                val sheetBehavior = listener.behavior as SideSheetBehavior<*>
                val dragHelper = sheetBehavior.viewDragHelper
                // While the drag helper is still settling, continueSettlingToState is called
                // again. Once settling stops, a behavior still in state 2 (settling) is moved to
                // the target state.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    listener.continueSettlingToState(listener.targetState)
                } else if (sheetBehavior.state == 2) {
                    sheetBehavior.setStateInternal(listener.targetState)
                }
            }
            3 -> {
                // Requests the soft keyboard for the view with no flags.
                val view = target as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }
            4 -> (target as ClearTextIconDelegate).animateIcon(true)
            5 -> {
                val popup = target as DropdownIconDelegate
                // Both the icon's checked state and the dirty flag follow whether the dropdown
                // popup is currently showing.
                val isListening = popup.autoCompleteTextView.isPopupShowing
                popup.setEndIconChecked(isListening)
                popup.dropdownPopupDirty = isListening
            }
            6 -> (target as TextInputLayout).d.requestLayout()
            7 -> {
                val onResumeTask = target as ProcessLifecycleOwner
                val registry = onResumeTask.registry
                // A zero resumed count sends ON_PAUSE. ON_STOP follows only when the started count
                // is also zero and a pause has been sent, so a pause always comes before a stop.
                if (onResumeTask.resumedCounter == 0) {
                    onResumeTask.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (onResumeTask.startedCounter == 0 && onResumeTask.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    onResumeTask.stopSent = true
                }
            }
            8 -> {
                val task = target as DrawnReportExecutor
                // The pending runnable runs at most once per posting and is then cleared. A null
                // runnable is skipped.
                task.pendingRunnable?.run()
                task.pendingRunnable = null
            }
            9 -> ComponentHost.dispatchPosted(target as ComponentHost)
            10 -> AFLogger.c(target as Function1<String, Unit>)
            11 -> (target as e_2).l()
            12 -> {
                val retrofitBuilder = target as RetrofitBuilder
                val pendingKeys = retrofitBuilder.queue as ArrayDeque<String>
                // The deque stays locked while it is joined and committed, so concurrent edits
                // cannot change it mid-iteration. Each key is followed by the separator; for
                // example, keys a and b with separator "," are stored as "a,b,". commit writes
                // synchronously on this thread.
                synchronized(pendingKeys) {
                    (retrofitBuilder.preferences as SharedPreferences).edit().putString(retrofitBuilder.queueKey as String, buildString { pendingKeys.forEach { key -> append(key).append(retrofitBuilder.separator as String) } }).commit()
                }
            }
            13 -> {
                val receiver = target as D_2
                // After logging the intent action, the task is completed with null, which releases
                // anything waiting on it.
                Log.w("FirebaseMessaging", "Service took too long to process intent: ${receiver.a.action} finishing.")
                receiver.b.trySetResult(null)
            }
            14 -> {
                val binding = target as SelectionDialogBinding
                binding.recyclerView.invalidateItemDecorations()
            }
            15 -> {
                val binding = target as TabPagerMediator
                val pager = binding.viewPager as ViewPager2
                // Moves forward one page with animation. It goes to page 0 instead when there is
                // no adapter or the next index is not below itemCount - 1.
                val nextPage = pager.currentItem + 1
                val adapter = binding.adapter as RecyclerView.Adapter<*>?
                val targetPage = if (adapter != null && nextPage < adapter.itemCount - 1) nextPage else 0
                (binding.viewPager as ViewPager2).setCurrentItem(targetPage, true)
            }
            16 -> createMetadata()
            // 33 is View.FOCUS_UP, so this scrolls the view to its top.
            17 -> {
                (target as NestedScrollView).fullScroll(33)
            }
            18 -> {
                // Enqueues a WorkTask carrying this holder onto the holder's own task queue.
                val holder = target as ScheduledWork
                (holder.taskQueue as TaskQueue).enqueue(WorkTask(holder, 26))
            }
            else -> (target as CarouselLayoutManager).v0()
        }
    }
}
