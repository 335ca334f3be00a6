/*
 * A single handler class implements several unrelated callback interfaces, and each method casts
 * target to the one type it needs. The key-value methods expect SharedPreferences, construct
 * expects a Class, Type or Constructor chosen by mode, perform expects a SwipeDismissBehavior, and
 * onApplyWindowInsets expects a CollapsingToolbarLayout. onFailure expects a TokenRefreshManager,
 * and then expects a RecaptchaAction. Only construct reads mode. A caller must pass a target whose
 * type matches the interface it invokes, or the cast throws ClassCastException.
 */
package support

import accessibility.ViewCommand
import compat.ResultListener
import compat.WindowInsetsCompat
import dismiss.BoundaryHolder
import reflection.ReflectionUtils
import prefs.KeyValueStore
import token.TokenRefreshManager
import token.TokenRefresher

import android.content.SharedPreferences
import android.util.Log
import android.view.View

import com.google.android.gms.common.internal.G_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.internal.zzbr
import com.google.gson.JsonIOException

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.Objects

class MultiModeHandler: ViewCommand, ResultListener, InstanceFactory, KeyValueStore, OnFailureListener,
    Continuation<Any?, Any?> {
    val mode:Int
    val target:Any?

    constructor(sharedPreferences:SharedPreferences) {
        // The SharedPreferences constructor sets mode 7, which construct does not handle as a case
        // of its own.
        this.mode = 7
        this.target = sharedPreferences
    }

    constructor(target: Any?, mode: Int) {
        this.mode = mode
        this.target = target
    }

    override fun remove(key: String) {
        val sp = target as SharedPreferences
        val editor = sp.edit()
        // commit writes synchronously, and its Boolean result is dropped here, unlike in putLong.
        editor.remove(key).commit()
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        val sp = target as SharedPreferences
        return sp.getLong(key, defaultValue)
    }

    override fun putLong(key: String, value: Long): Boolean {
        val sp = target as SharedPreferences
        val editor = sp.edit()
        // Returns commit's result, which is true only if the value was written to storage.
        return editor.putLong(key, value).commit()
    }

    override fun construct(): Any {
        when(mode) {
            0 -> {
                val rawType = target as Class<*>
                try {
                    // Mode 0 allocates an instance of the raw class through InstanceAllocator and
                    // wraps any failure with advice on registering a creator or adapter.
                    return InstanceAllocator.instance.newInstance(rawType)
                } catch (e:Exception) {
                    throw RuntimeException("Unable to create instance of $rawType. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }
            }
            1 -> {
                val type = target as Type
                if (type !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumMap type: $type")
                } else {
                    // Mode 1 needs a parameterized type such as EnumMap<Color, V>; its first type
                    // argument, Color, must be a plain Class to serve as the key type.
                    val keyType = type.actualTypeArguments[0]
                    if (keyType !is Class<*>) {
                        throw JsonIOException("Invalid EnumMap type: $type")
                    } else {
                        return EnumMap<Nothing, Any?>(keyType as Class<Nothing>)
                    }
                }
            }
            else -> {
                // Any other mode treats target as a no-argument Constructor.
                val  constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionUtils.constructorToString(constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    // Rethrows the exception's cause so the error the constructor itself threw is
                    // the one reported.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionUtils.constructorToString(constructor) + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
                }
            }
        }
    }

    override fun perform(child: View): Boolean {
        val dm = target as SwipeDismissBehavior<*>
        // Acts only when dm.w(child) returns true; otherwise it returns false and leaves the child
        // alone.
        return if (dm.w(child)) {
            // Layout direction 1 is right-to-left in View's constants, so originalDirection is
            // true for RTL children.
            val originalDirection: Boolean = when (child.layoutDirection) {
                1 -> true
                else -> false
            }
            // Slides the child a full width left when dm.e is 0 with RTL or 1 with LTR, and right
            // otherwise; for example, width 300, LTR, dm.e 0 gives an offset of +300.
            if (dm.e == 0 && originalDirection || dm.e == 1 && !originalDirection) {
                val width: Int = child.width
                child.offsetLeftAndRight(-width)
            } else {
                val offset = child.width
                child.offsetLeftAndRight(offset)
            }
            // Makes the child invisible after it moves, then notifies dm.b if one is set.
            child.alpha = 0.0f
            val listener: BoundaryHolder? = dm.b
            listener?.onDismiss(child)
            true
        } else {
            false
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val clt = target as CollapsingToolbarLayout
        // Keeps the insets only when the toolbar layout fits system windows; otherwise it stores
        // null.
        val isValue = when(clt.fitsSystemWindows) {
            true -> insets
            else -> null
        }
        // Calls requestLayout only when the stored value changes, which avoids extra layout passes
        // for repeated identical insets.
        if (!Objects.equals(clt.J_3, isValue)) {
            clt.J_3 = isValue
            clt.requestLayout()
        }
        // Consumes the system window insets, so views below this one do not receive them.
        return insets.impl.consumeSystemWindowInsets()
    }

    override fun onFailure(error: Exception) {
        // Only network failures reschedule a refresh; any other exception is ignored here.
        if (error is FirebaseNetworkException) {
            TokenRefresher.logger.log("Failure to refresh token; scheduling refresh after failure")
            val manager = (target as TokenRefreshManager).refresher as TokenRefresher
            // Doubles the retry delay up to 960 seconds, otherwise starts again at 30 seconds
            val delaySeconds = when (manager.retryDelaySeconds.toInt()) {
                // For example, 120 becomes 240, 480 becomes 960, and a value such as 45 or 0
                // resets to 30.
                30, 60, 120, 240, 480 -> 2.toLong() * manager.retryDelaySeconds
                960 -> 960.toLong()
                else -> 30.toLong()
            }

            manager.retryDelaySeconds = delaySeconds
            val currentTimeMillis = System.currentTimeMillis()
            // Stores the absolute due time: a 240 s delay at time t gives t + 240000 ms.
            manager.nextRefreshTimeMillis = (manager.retryDelaySeconds * 1000) + currentTimeMillis
            TokenRefresher.logger.log("Scheduling refresh for " + manager.nextRefreshTimeMillis)
            // Posts the same runnable on the manager's handler after the delay, in milliseconds.
            manager.handler.postDelayed(manager.refreshRunnable, manager.retryDelaySeconds * 1000)
        }
    }

    override fun then(task: Task<Any?>): Any {
        if (task.isSuccessful) {
            // On success the result must be a RecaptchaTasksClient, which runs target as the
            // action.
            val client: RecaptchaTasksClient? = task.result as RecaptchaTasksClient?
            return client!!.executeTask(target as RecaptchaAction)
        }
        val exception: Exception? = task.getException()
        G_2.j(exception)
        // A zzbr failure is logged only when INFO logging is enabled for the tag, and it becomes a
        // completed task, so the chain does not fail.
        if (exception is zzbr) {
            if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
                Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - ${exception.message}")
            }
            return Tasks.forResult("")
        }
        // Every other failure is passed on as a failed task with the same exception.
        return Tasks.forException<Any?>(exception!!)
    }
}
