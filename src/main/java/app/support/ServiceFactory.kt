/*
 * Puts many small adapters behind one class, where a kind code picks the object newItem creates
 * and whether a media source is read as an asset slice or as a whole parcel descriptor. The
 * companion builds a one-hour default cache policy, which buildPolicy also returns, and
 * preconfigured selection dialogs. Other methods build SQLite open helpers and Glide request
 * managers, choose between local and remote module versions, and shorten stack traces by
 * collapsing repeated runs of frames. Several overrides ignore their input and either return fixed
 * values or do nothing, and kind is the only per-instance state.
 */
package app.support

import actions.Action
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import androidx.fragment.app.d0_2
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import buffers.Bytes
import callbacks.Callback
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.gms.common.api.r_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import config.ConfigSource
import events.EventListener
import factories.Factory
import holders.Holder
import imaging.GlideRequestManager
import io.michaelrocks.libphonenumber.android.Phonemetadata
import listeners.RequestListener
import logging.Logger
import navigation.ActivityNavigator
import navigation.ArgumentSource
import navigation.VersionProvider
import observers.Observer
import org.json.JSONObject
import permissions.PermissionHandler
import policy.CachePolicy
import policy.CachePolicyFlags
import policy.PolicyProvider
import pools.Pool
import requests.ManagerHook
import requests.RequestLifecycle
import requests.RequestManagerFactory
import requests.RequestTreeNode
import results.DigestHolder
import results.VersionResult
import sinks.Sink
import spans.StyledText
import db.sqlite.DatabaseOpenHelper
import db.sqlite.OpenHelperCallback
import tuples.ValueTuple
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Only newItem, initializeRetriever and initializeExtractor read kind. Kinds 9, 11 and 12 select
 * special cases, and every other value takes the default branch.
 */
open class ServiceFactory(@JvmField val kind: Int) : Action, EventListener, SuccessContinuation<Void?, Boolean>,
    PermissionHandler, PolicyProvider, Sink, Observer, RequestListener, ActivityNavigator, Callback,
    RequestManagerFactory, ManagerHook, RequestTreeNode, Logger {

    companion object {
        /**
         * Starts as null, and no code in this class assigns it.
         */
        @JvmField
        var instance: ServiceFactory? = null

        @JvmStatic
        fun defaultPolicy(source: ConfigSource): CachePolicy {
            val bytes = Bytes(8, 0.toByte())
            val flags = CachePolicyFlags(true, false, false)
            val expiresAt = System.currentTimeMillis() + 3600000
            return CachePolicy(expiresAt, bytes, flags, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun newSelectionDialog(type: SelectionType, dataList: List<*>, currentData: String): SelectionDataDialog {
            val dialog = SelectionDataDialog()
            dialog.arguments = ArgumentSource.create(
                Pair("arg1", type), Pair("arg2", dataList),
                Pair("arg3", currentData), Pair("arg4", "")
            )
            return dialog
        }
    }

    /**
     * Both arguments are ignored, and the instance always gets kind 21, which takes the default
     * branch everywhere.
     */
    constructor(factory: Factory, manager: d0_2) : this(21)

    override fun onComplete() {
    }

    override fun getDescription(metadata: Phonemetadata.PhoneMetadata): Any? {
        return metadata.R
    }

    override fun resolve(name: String?, value: String?): String? {
        return null
    }

    override fun read(): String? {
        return null
    }

    override fun record(name: String?, value: Long) {
    }

    fun convert(result: r_2): Any? {
        return null
    }

    /**
     * Expects the tuple in this order: first is the database name, second is the Context and third
     * is the open-helper callback. Any other type in a slot throws ClassCastException before the
     * helper is built.
     */
    fun create(configuration: ValueTuple): DatabaseOpenHelper {
        val name = configuration.first as String
        val callback = configuration.third as OpenHelperCallback
        val context = configuration.second as Context
        return FrameworkSQLiteOpenHelper(context, name, callback)
    }

    override fun get(): Any {
        return Holder(0)
    }

    // 0 when neither version exists, -1 when the local one is at least as new, 1 otherwise.
    override fun select(context: Context, moduleId: String, versions: VersionProvider): VersionResult {
        val result = VersionResult()
        result.localVersion = versions.getLocalVersion(context, moduleId)
        var selection = 1
        // The remote version is fetched even when the local version is nonzero. Both values are
        // stored on the result whatever the selection turns out to be.
        val remoteVersion = versions.getRemoteVersion(context, moduleId, true)
        result.remoteVersion = remoteVersion
        var localVersion = result.localVersion
        if (localVersion == 0) {
            localVersion = 0
            if (remoteVersion == 0) {
                selection = 0
                result.selection = selection
                return result
            }
        }
        // Worked examples: local 3 and remote 5 give 1; local 5 and remote 5 give -1; local 0 and
        // remote 2 give 1, because 0 >= 2 is false.
        if (localVersion >= remoteVersion) {
            selection = -1
        }
        result.selection = selection
        return result
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        @Suppress("DEPRECATION")
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    override fun newItem(): Any {
        // Every call creates a new object: a Pool for kind 9, a holder wrapping a new SHA-256
        // digest for kind 11, and an empty list for any other kind.
        return when (kind) {
            9 -> Pool()
            11 -> try {
                DigestHolder(MessageDigest.getInstance("SHA-256"))
            } catch (e: NoSuchAlgorithmException) {
                // Java platforms must support SHA-256, so this wrapped rethrow is not reached on a
                // conforming runtime.
                throw RuntimeException(e)
            }
            else -> ArrayList<Any?>()
        }
    }

    // Collapses repeated runs of frames, keeping at most ten repetitions of a run.
    override fun trim(elements: Array<StackTraceElement>): Array<out StackTraceElement?> {
        // Maps each frame to the index where it was last seen as the start of a step. A repeat of
        // that frame marks a possible run whose length is the gap between the two indices.
        val lastIndices = HashMap<StackTraceElement, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var repeatCount = 1
        var size = 0
        var next: Int
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previous = lastIndices[element]
            var matched = false
            next = index
            if (previous != null) {
                val start: Int = previous
                val length = index - start
                // A candidate repetition that would run past the end of the trace is not checked,
                // so the frame is treated as unmatched.
                if (index + length <= elements.size) {
                    var offset = 0
                    while (offset < length && elements[start + offset] == elements[index + offset]) {
                        offset++
                    }
                    if (offset >= length) {
                        var count = index - previous
                        // repeatCount starts at 1 for the first occurrence, so at most nine
                        // further copies are added, ten in total. For A B A B A B, with no run
                        // near the limit, nothing is dropped and the input itself is returned.
                        if (repeatCount < 10) {
                            System.arraycopy(elements, index, trimmed, size, count)
                            size += count
                            repeatCount++
                        }
                        // Sets next to index + length - 1, so the loop resumes right after the
                        // repeated block. Once the limit is reached, later repeats are skipped
                        // without copying, and repeatCount is not reset until an unmatched frame
                        // arrives.
                        count--
                        next = count + index
                        matched = true
                    }
                }
            }
            // An unmatched frame is always kept, and repeatCount is reset so that a later run is
            // counted from one again.
            if (!matched) {
                trimmed[size] = elements[index]
                size++
                repeatCount = 1
                next = index
            }
            lastIndices[element] = index
            index = next + 1
        }
        val result = arrayOfNulls<StackTraceElement>(size)
        System.arraycopy(trimmed, 0, result, 0, size)
        // When no frame was dropped, the caller gets the original array instead of the copy.
        if (size < elements.size) {
            return result
        }
        return elements
    }

    override fun buildPolicy(source: ConfigSource, json: JSONObject): CachePolicy {
        // The JSON is not read, so every caller gets the same one-hour default policy.
        return defaultPolicy(source)
    }

    fun isStyledText(sequence: CharSequence): Boolean {
        return sequence is StyledText
    }

    override fun initializeRetriever(retriever: MediaMetadataRetriever, source: Any) {
        when (kind) {
            // For kind 12 the source must be an AssetFileDescriptor. Passing its start offset and
            // length limits reading to that asset's slice of the shared file.
            12 -> {
                val descriptor = source as AssetFileDescriptor
                retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            }

            else -> retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
        }
    }

    override fun build(
        glide: Glide,
        lifecycle: RequestLifecycle,
        treeNode: RequestTreeNode,
        context: Context,
    ): RequestManager {
        // Each call creates a new request manager tied to the given lifecycle and tree node.
        return GlideRequestManager(glide, lifecycle, treeNode, context)
    }

    @Throws(IOException::class)
    override fun initializeExtractor(extractor: MediaExtractor, source: Any) {
        // Uses the same kind rule and source types as initializeRetriever, and may also throw
        // IOException when the extractor cannot read the descriptor.
        when (kind) {
            12 -> {
                val descriptor = source as AssetFileDescriptor
                extractor.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            }

            else -> extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
        }
    }

    override fun then(result: Void?): Task<Boolean> {
        // Ignores the finished Void result and returns an already completed task holding true.
        return Tasks.forResult(true)
    }
}
