/*
 * Acts as a Task continuation whose behaviour depends on type. A type-2 instance takes a failed
 * task whose exception zzach.zzc accepts, lazily attaches a RetrofitBuilder to the FirebaseAuth
 * and fetches a token. It then chains the given fallback continuation and a new type-3 instance.
 * When zzach.zzb accepts a failure, that type-3 instance fetches a token again with true as the
 * second argument and chains the fallback. Type-1 instances only hold two Slots behind a
 * ReentrantLock, which withLock uses.
 */
package recaptcha

import android.util.Log
import app.binding.RetrofitBuilder
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzach
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import fallback.FallbackContinuation
import java.io.Serializable
import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import provider.ClientProvider
import slots.Slot
import slots.Token

/**
 * Task continuation used around reCAPTCHA-protected calls. Type 2 falls back to the
 * reCAPTCHA Enterprise flow when the initial task fails, other types refresh the token
 * and retry on an invalid-token error; type 1 instances guard two [Slot]s with a lock.
 */
class RecaptchaContinuation : Continuation<Any?, Task<Any?>> {

    /**
     * The four untyped fields change meaning by type. Type 2 stores action, FirebaseAuth, tenant
     * string and continuation. Type 3 stores builder, action, continuation and tenant. Type 1
     * stores two Slots, the last Token and the lock.
     */
    val type: Int
    var warmUpTask: Any? = null
    var stateAccess: Any? = null
    var tasks: Any? = null
    var serviceProvider: Serializable? = null

    /**
     * Type 2 leaves all fields null, so the caller must assign them before then runs; otherwise
     * appVerifier!! throws.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            2 -> {}
            else -> {
                warmUpTask = null
                stateAccess = mutableListOf<Any?>()
                tasks = null
                serviceProvider = ""
            }
        }
    }

    /**
     * Type 3 is the retry step that a type-2 instance creates after its fallback fetch.
     */
    constructor(
        tenantId: String?,
        client: RetrofitBuilder?,
        action: RecaptchaAction?,
        continuation: FallbackContinuation?
    ) {
        type = 3
        serviceProvider = tenantId
        warmUpTask = client
        stateAccess = action
        tasks = continuation
    }

    /**
     * Type 1 is set up with two fresh Slots and the lock that withLock expects.
     */
    constructor(continuation: FallbackContinuation?) {
        type = 1
        warmUpTask = Slot()
        stateAccess = Slot()
        serviceProvider = ReentrantLock()
    }

    /**
     * Works only on type-1 instances, because serviceProvider is cast to ReentrantLock. A non-null
     * token is recorded, and the callback gets both Slots while the lock is held, so concurrent
     * callers never touch the slots at the same time.
     */
    fun withLock(
        task: Token?,
        callback: (Slot, Slot) -> Unit
    ) {
        val lock = serviceProvider as ReentrantLock
        lock.withLock {
            if (task != null) {
                tasks = task
            }
            callback.invoke(
                warmUpTask as Slot,
                stateAccess as Slot,
            )
        }
    }

    override fun then(task: Task<Any?>): Task<Any?> {
        when (type) {
            2 -> {
                val action = warmUpTask as RecaptchaAction?
                val appVerifier = stateAccess as FirebaseAuth?
                val firebaseRecaptcha = serviceProvider as String?
                val continuation =
                    tasks as Continuation<Any?, Task<Any?>>?
                return if (task.isSuccessful) {
                    // On success a new completed task is returned that holds the same result.
                    Tasks.forResult(task.result)
                } else {
                    val e = Preconditions.checkNotNull(task.exception)
                    // Exceptions that zzach.zzc rejects are logged and returned as a failed task.
                    if (zzach.zzc(e)) {
                        if (Log.isLoggable("RecaptchaCallWrapper", Log.INFO)) {
                            Log.i(
                                "RecaptchaCallWrapper",
                                "Falling back to recaptcha enterprise flow for action $action"
                            )
                        }
                        // j_2 on the FirebaseAuth is only read and written under its monitor. A
                        // missing builder is created with arguments 10 and false and then stored.
                        val client = synchronized(appVerifier!!) {
                            appVerifier.j_2
                        }
                        if (client == null) {
                            val app = appVerifier.a
                            val provider = ClientProvider()
                            val builder = RetrofitBuilder(10, false)
                            builder.configCache = HashMap()
                            builder.configHolder = app
                            builder.auth = appVerifier
                            builder.clientProvider = provider
                            synchronized(appVerifier) {
                                appVerifier.j_2 = builder
                            }
                        }
                        // Re-reading under the monitor makes this call use whichever builder ended
                        // up stored.
                        val rand = synchronized(appVerifier) { appVerifier.j_2 }
                        val fallback = continuation as FallbackContinuation?
                        val tokenTask = rand.fetchToken(firebaseRecaptcha, false, action)
                        // The retry carries the same tenant, builder, action and fallback, so an
                        // invalid-token failure gets one refreshed fetch.
                        val retry = RecaptchaContinuation(
                            firebaseRecaptcha,
                            rand,
                            action,
                            fallback
                        )
                        // Order matters: the token task first passes through the fallback, and
                        // only that result reaches the retry check.
                        tokenTask
                            .continueWithTask(fallback)
                            .continueWithTask(retry)
                    } else {
                        Log.e(
                            "RecaptchaCallWrapper",
                            "Initial task failed for action ${action}with exception - ${e.message}"
                        )
                        Tasks.forException(e)
                    }
                }
            }

            else -> {
                // For types other than 2, a successful task is returned unchanged.
                return if (task.isSuccessful) {
                    task
                } else {
                    val e = Preconditions.checkNotNull(task.exception)
                    // Only exceptions that zzach.zzb accepts cause a refetch; any other failure
                    // returns the original task.
                    if (zzach.zzb(e)) {
                        val tenants = serviceProvider as String?
                        if (Log.isLoggable("RecaptchaCallWrapper", Log.INFO)) {
                            Log.i(
                                "RecaptchaCallWrapper",
                                "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant $tenants"
                            )
                        }
                        (warmUpTask as RetrofitBuilder).run {
                            // The refetch passes true where the type-2 path passed false. The
                            // stored continuation then runs on the new token task.
                            fetchToken(
                                tenants,
                                true,
                                stateAccess as RecaptchaAction?
                            )
                        }.continueWithTask(tasks as Continuation<Any?, Task<Any?>>?)
                    } else {
                        task
                    }
                }
            }
        }
    }
}
