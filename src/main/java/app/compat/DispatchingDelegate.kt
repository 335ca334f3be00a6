/*
 * Wraps one of many unrelated objects behind a single class that implements thirteen callback and
 * factory interfaces. The integer type set by each constructor decides which branch each method
 * takes and what class it casts the stored delegate to. Every interface method therefore assumes
 * the delegate matches its branch, and calling a method that does not fit the instance's role
 * fails at the cast. Roles cover Glide loader and fetcher factories, stream-to-file encoding,
 * window-insets handling, ContentInfo wrapping, HTTP result delivery, profile-installer reporting,
 * Crashlytics settings and crash handling, and preference clearing. The companion keeps one
 * process-wide instance built from the application context.
 */
package app.compat

import analytics.AnalyticsLoggerImpl
import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import app.work.TaskContinuation
import cache.CacheSource
import com.google.android.gms.tasks.Task
import config.ConfigSource
import coroutines.ResultSinkImpl
import coroutines.ResultTask
import crashhandling.ProcedureDelegate
import crashhandling.TaskAwaiter
import db.StoreRef
import delivery.DeliveryCallback
import encoding.DataEncoder
import encoding.EncodeOptions
import events.EventReceiver
import factories.ObjectFactory
import fonts.FontCallback
import holders.BoundaryHolder
import http.ApiCall
import http.ApiCallback
import http.ApiResponse
import inputcontent.PlatformInputContent
import insets.EdgeInsetsTarget
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.ArrayDeque
import java.util.concurrent.TimeoutException
import layout.ChildLayoutParams
import legacy.UriContentHolder
import loaders.AssetFetcherFactory
import loaders.Loader
import loaders.LoaderFactory
import loaders.MultiLoaderFactory
import loaders.ReportField
import loaders.SharedLoaderState
import loaders.UriFetcherFactory
import loaders.UriLoader
import loaders.WrappedLoader
import menu.MenuCallback
import menu.MenuModel
import org.json.JSONException
import org.json.JSONObject
import pools.ArrayBufferPool
import profiles.Observer
import remote.UrlLoader
import requests.DeliveryTask
import requests.HandlerExecutor
import requests.QueuedRequest
import requests.RequestResult
import app.support.ServiceFactory
import settings.CachePolicy
import settings.SettingsTransform
import tuples.ValuePair
import viewbinding.ViewBinding
import viewcompat.ContentInfoSource
import viewcompat.InsetsListener
import viewcompat.ViewRegistry
import viewcompat.WindowInsetsControllerHolder
import viewcompat.WindowInsetsWrapper

// [type] selects the role this instance plays; [delegate] holds the object that role works on.
class DispatchingDelegate :
    ViewBinding, InsetsListener, ObjectFactory, EventReceiver, FontCallback, ApiCallback, MenuCallback, Observer,
    ContentInfoSource, LoaderFactory, AssetFetcherFactory, DataEncoder, UriFetcherFactory {

    /**
     * Role selector fixed at construction; every method's when branches on these numbers, and
     * numbers not listed fall to the else branch.
     */
    val type: Int
    /**
     * Object the role works on. Every constructor sets it except the (type, withoutDelegate) one,
     * which leaves it null, so such an instance needs it assigned before any method casts it.
     */
    var delegate: Any? = null

    constructor(type: Int) {
        this.type = type
        // Type 24 gets a SharedLoaderState, which build's WrappedLoader branch expects. Type 27
        // gets a BoundaryHolder, and any other number gets an empty ArrayDeque.
        delegate = when (type) {
            24 -> SharedLoaderState(7)
            27 -> BoundaryHolder(23)
            else -> ArrayDeque<Any>()
        }
    }

    /**
     * Leaves delegate null; the flag only selects this overload.
     */
    constructor(type: Int, withoutDelegate: Boolean) {
        this.type = type
    }

    /**
     * Type 0 preferences role, used by getInstance with the application context; clearPreferences
     * later casts delegate back to this PreferenceStore.
     */
    constructor(context: Context) {
        type = 0
        val store = PreferenceStore.from(context)
        delegate = store
        store.initialize()
        store.syncState()
    }

    constructor(uri: Uri, description: ClipDescription, linkUri: Uri?) {
        type = 28
        // On API 25 and above the platform-backed PlatformInputContent is used, below it
        // UriContentHolder; both receive the same uri, description and optional link.
        delegate = if (Build.VERSION.SDK_INT >= 25)
            PlatformInputContent(uri, description, linkUri)
        else
            UriContentHolder(uri, description, linkUri, 15)
    }

    constructor(handler: Handler) {
        type = 11
        // Type 11: postResponse hands its DeliveryTask to this executor.
        delegate = HandlerExecutor(handler, 0)
    }

    constructor(info: ContentInfo) {
        type = 19
        // Type 19: clip, source, flags, wrapped and toString all read this ContentInfo.
        delegate = info
    }

    constructor(view: View) {
        type = 20
        val holder: BoundaryHolder
        // From API 30 a controller holder bound to the view is used, older releases get a
        // BoundaryHolder for the view; both cases are type 20.
        if (Build.VERSION.SDK_INT >= 30) {
            val controllerHolder = WindowInsetsControllerHolder(view, 19)
            holder = controllerHolder
            controllerHolder.targetView = view
        } else {
            holder = BoundaryHolder(view, 19)
        }
        delegate = holder
    }

    constructor(root: View, list: RecyclerView) {
        type = 1
        // Type 1: getRoot returns this root view.
        delegate = root
    }

    constructor(controller: WindowInsetsController) {
        type = 20
        // Also type 20, but built around an existing controller with no view attached.
        val holder = WindowInsetsControllerHolder(null, 19)
        holder.insetsController = controller
        delegate = holder
    }

    /**
     * General form for roles whose delegate the caller builds; the argument order is delegate then
     * type.
     */
    constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    companion object {
        @JvmField
        var instance: DispatchingDelegate? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DispatchingDelegate {
            val applicationContext = context.applicationContext
            synchronized(DispatchingDelegate::class.java) {
                return instance ?: DispatchingDelegate(applicationContext).also { instance = it }
            }
        }
    }

    /**
     * Picks the loader by role. Type 26 passes this object to UriLoader, 24 wraps the
     * SharedLoaderState, and 23 reads delegate as an AssetManager. Any other type expects a
     * BoundaryHolder.
     */
    override fun build(factory: MultiLoaderFactory?): Loader {
        return when (type) {
            26 -> UriLoader(this)
            24 -> WrappedLoader(delegate as SharedLoaderState, 1)
            23 -> ReportField(0, delegate as AssetManager, this)
            else -> UrlLoader(delegate as BoundaryHolder)
        }
    }

    override fun create(): Any {
        // Delegate must be a ValuePair whose first is a CacheSource and second a StoreRef; both go
        // to the Glide engine constructor.
        with(delegate as ValuePair) {
            return com.bumptech.glide.load.engine.a_2(first as CacheSource, second as StoreRef)
        }
    }

    /**
     * Copies the InputStream into the file and returns true once the stream ends and the file is
     * closed. It returns false on any IOException, which is logged only when the StreamEncoder tag
     * is debug-loggable.
     */
    override fun encode(data: Any?, file: File, options: EncodeOptions?): Boolean {
        val inputStream = data as InputStream
        var fileOutputStream: OutputStream? = null
        // A 64 KiB buffer is borrowed from the pool rather than allocated per call; the finally
        // block returns it whether the copy succeeds or fails.
        val byteArray = (delegate as ArrayBufferPool).obtain(
            ByteArray::class.java, 65536
        ) as ByteArray
        return try {
            fileOutputStream = FileOutputStream(file)
            var read: Int
            // read gives -1 only at end of stream, and each pass writes exactly the bytes read;
            // for example, a 100000-byte stream goes out as 65536 then 34464.
            while (inputStream.read(byteArray).also { read = it } != -1) {
                fileOutputStream.write(byteArray, 0, read)
            }
            fileOutputStream.close()
            true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            false
        } finally {
            // Closes again on the error path, where the stream may still be open; an IOException
            // here is swallowed so it cannot replace the returned result.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            (delegate as ArrayBufferPool).release(byteArray)
        }
    }


    override fun buildUriFetcher(uri: Uri?): com.bumptech.glide.load.data.e_2 {
        // Builds a Glide fetcher that reads the uri through the ContentResolver held as delegate.
        return com.bumptech.glide.load.data.a_2(delegate as ContentResolver, uri, 1)
    }

    override fun getRoot(): View {
        // Type 1 returns the root view from the (root, list) constructor; every other role must
        // hold an ImageView.
        return when (type) {
            1 -> delegate as View
            else -> delegate as ImageView
        }
    }

    override fun clip(): ClipData {
        return (delegate as ContentInfo).clip
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper?): WindowInsetsWrapper? {
        // Both branches return the insets unchanged and dereference them, so a null insets
        // argument throws.
        when (type) {
            2 -> {
                val coordinatorLayout = (delegate as CoordinatorLayout)
                // Skips all work when equal insets arrive again, avoiding a repeated relayout.
                if (coordinatorLayout.w != insets) {
                    coordinatorLayout.w = insets
                    val hasTopInset = insets!!.top() > 0
                    coordinatorLayout.x = hasTopInset
                    // The layout only needs to draw with a top inset or a background; for example,
                    // top 0 and no background sets willNotDraw to true.
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.background == null)

                    val impl = insets.impl
                    // Children are only examined while the insets are unconsumed. The loop stops
                    // at the first child that fits system windows, has a behavior, and sees the
                    // insets consumed.
                    if (!impl.isConsumed()) {
                        val childCount = coordinatorLayout.childCount
                        for (i in 0 until childCount) {
                            val childAt = coordinatorLayout.getChildAt(i)
                            val viewMap = ViewRegistry.views
                            if (childAt.fitsSystemWindows && (childAt.layoutParams as ChildLayoutParams).behavior != null && impl.isConsumed()) {
                                break
                            }
                        }
                    }
                    // Requested on every change so children lay out against the new insets.
                    coordinatorLayout.requestLayout()
                }
                return insets
            }

            else -> {
                val bottom = insets!!.bottom()
                val left = insets.left()
                val right = insets.right()

                // Only bottom, left and right are forwarded; applyInsets runs after all three are
                // set so it sees one consistent set.
                with(delegate as EdgeInsetsTarget) {
                    insetBottom = bottom
                    insetLeft = left
                    insetRight = right
                    applyInsets()
                }

                return insets
            }
        }
    }

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    @Throws(JSONException::class)
    fun parseSettings(jsonObject: JSONObject): CachePolicy? {
        // getInt throws JSONException when settings_version is missing or not an integer.
        val settingsVersion = jsonObject.getInt("settings_version")
        val policyVersion = 3

        // Only version 3 uses the ConfigSource transform; any other version logs an error and
        // falls back to ServiceFactory(7). Either transform reads the ConfigSource held as
        // delegate.
        val transform: SettingsTransform = if (settingsVersion != policyVersion) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " +
                        settingsVersion +
                        ". Using default settings values.",
                null
            )
            ServiceFactory(7)
        } else {
            ConfigSource()
        }
        return transform.fromJson(delegate as ConfigSource, jsonObject)
    }

    /**
     * Runs on the crashing thread under the delegate's monitor. It queues a ProcedureDelegate
     * carrying the event time, throwable, thread and settings, then blocks until that work
     * finishes. Timeouts and other exceptions are logged rather than rethrown.
     */
    fun handleUncaughtException(
        settings: com.google.firebase.crashlytics.internal.settings.a_2?,
        thread: Thread,
        ex: Throwable
    ) {
        with(delegate as com.google.firebase.crashlytics.internal.common.a_2) {
            synchronized(this) {
                val FIREBASE_CRASHLYTICS_TAG = "FirebaseCrashlytics"
                val msg =
                    "Handling uncaught exception \"" + ex + "\" from thread " + thread.name
                if (Log.isLoggable(FIREBASE_CRASHLYTICS_TAG, Log.DEBUG)) {
                    Log.d(FIREBASE_CRASHLYTICS_TAG, msg, null)
                }
                // Taken before queuing, so the recorded time is when the crash was handled rather
                // than when the queued task runs.
                val eventTime: Long = System.currentTimeMillis()

                val dispatcher = e.a

                // This local shadows the delegate property for the rest of the block.
                val delegate = ProcedureDelegate(
                    this,
                    eventTime,
                    ex,
                    thread,
                    settings
                )

                val queueTail: Task<*>
                // Appending under the dispatcher lock keeps the chain ordered: the new task starts
                // only after the previous tail completes, and queueTail is exactly the link added
                // here.
                synchronized(dispatcher.lock) {
                    dispatcher.tail = dispatcher.tail.continueWithTask(
                        dispatcher.executor, TaskContinuation(delegate, 6)
                    )
                    queueTail = dispatcher.tail
                }

                try {
                    // Waiting on the new tail means this crash's work, and everything queued
                    // before it, is finished before the handler returns.
                    TaskAwaiter.await(queueTail)
                } catch (e: TimeoutException) {
                    Log.e(
                        FIREBASE_CRASHLYTICS_TAG,
                        "Cannot send reports. Timed out while fetching settings.",
                        null
                    )
                } catch (e: Exception) {
                    Log.e(FIREBASE_CRASHLYTICS_TAG, "Error handling uncaught exception", e)
                }
            }
        }
    }

    fun postResponse(request: QueuedRequest, response: RequestResult?, callback: DeliveryCallback?) {
        // The request is marked delivered and tagged before the DeliveryTask carrying the response
        // and callback is queued on the HandlerExecutor.
        request.markDelivered()
        request.addMarker("post-response")
        val task = DeliveryTask(request, response, callback, 0)
        (delegate as HandlerExecutor).execute(task)
    }

    @Synchronized
    fun clearPreferences() {
        (delegate as PreferenceStore).also {
            it.lock.lock()
            try {
                it.preferences.edit().clear().apply()
            } finally {
                it.lock.unlock()
            }
        }
    }

    override fun onFontApplied(typeface: Typeface?) {
        with(delegate as com.google.android.material.internal.b_2) {
            if (m(typeface)) {
                i(false)
            }
        }
    }

    override fun toString(): String {
        // Type 19 prints the wrapped ContentInfo; other roles use the default Object string.
        return if (type == 19)
            "ContentInfoCompat{${delegate as ContentInfo}}"
        else
            super.toString()
    }

    override fun onMenuItemSelected(menu: MenuModel?, item: MenuItem?): Boolean {
        delegate as com.google.android.material.navigation.d_2
        return false
    }

    override fun wrapped(): ContentInfo {
        return delegate as ContentInfo
    }

    override fun source(): Int {
        return (delegate as ContentInfo).source
    }

    override fun flags(): Int {
        return (delegate as ContentInfo).flags
    }

    override fun onFailure(call: ApiCall, t: Throwable) {
        // Type 7 completes a ResultSinkImpl; any other type resumes a ResultTask. onResponse
        // routes the same way, so a role is either a sink or a task for both outcomes.
        when (type) {
            7 -> (delegate as ResultSinkImpl).completeExceptionally(t)
            else -> (delegate as ResultTask).resumeWith(Result.failure(t))
        }
    }

    override fun onResponse(call: ApiCall, response: ApiResponse) {
        when (type) {
            7 -> (delegate as ResultSinkImpl).complete(response)
            else -> (delegate as ResultTask).resumeWith(Result.success(response))
        }
    }

    override fun onMenuModeChange(menu: MenuModel?) {
    }

    override fun onResultReceived(code: Int, data: Serializable?) {
        // Maps the profile installer code to its name. Codes 6, 7 and 8 are logged as errors with
        // data cast to Throwable, others at debug; an unlisted code such as 9 logs an empty
        // message. The raw code is set on the receiver in every case.
        val resultCode2 = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code == 6 || code == 7 || code == 8) {
            Log.e(
                "ProfileInstaller",
                resultCode2,
                (data as Throwable?)
            )
        } else {
            Log.d("ProfileInstaller", resultCode2)
        }
        (delegate as ProfileInstallReceiver).setResultCode(code)
    }

    override fun buildAssetFetcher(manager: AssetManager?, path: String?): com.bumptech.glide.load.data.e_2 {
        // Ignores delegate and builds the fetcher straight from the given manager and path.
        return com.bumptech.glide.load.data.j(manager, path, 0)
    }

    override fun onEvent(bundle: Bundle?) {
        (delegate as AnalyticsLoggerImpl).logEvent("clx", "_ae", bundle)
    }

}
