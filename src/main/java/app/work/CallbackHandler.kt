/*
 * Routes many unrelated framework callbacks through one class: each interface method casts source
 * and listener to the types its branch expects and acts on them, and onRefresh, onComplete, purge
 * and create also pick a branch by kind. apply loads a batch of persisted events for one context,
 * tops the batch up from the other priorities until batchLimit is reached, then attaches each
 * event's rows from event_metadata. The other methods pass refresh, task, failure, provider, purge
 * and factory callbacks on to the objects held in source and listener. A wrong pairing of kind,
 * source and listener shows up only as a ClassCastException when the callback fires.
 */
package app.work

import accountui.AccountSettingsAction
import app.callbacks2.AccountSettingsViewModel
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import collection.IndexedMap
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceModel
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceViewModel
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.fragment.prireTo.PrireToFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettings.AccountSettingsFragment
import errors.ErrorReporter
import parcelui.PrireToBinding
import persistence.DatabaseFunction
import persistence.EventStore
import persistence.MetadataEntry
import persistence.PersistedEvent
import platform.VersionEntry
import providers.ProviderHandler
import providers.ValueProvider
import refresh.RefreshListener
import review.ReviewCompleteListener
import runtime.EventContext
import settingsui.AccountSettingsBinding
import sync.CriticalSection
import upload.EventUploader
import versioning.VersionExtractor
import java.util.HashMap
import java.util.HashSet

/**
 * Shared callback whose behaviour is selected by [kind].
 */
class CallbackHandler(
    @JvmField val kind: Int,
    @JvmField val source: Any?,
    @JvmField val listener: Any?
) : ProviderHandler, OnCompleteListener<Any?>, RefreshListener, OnFailureListener,
    Continuation<Any?, Any?>, InstanceFactory, CriticalSection, DatabaseFunction {

    /**
     * Needs input to be an open SQLiteDatabase, source an EventStore and listener the EventContext
     * to read; returns the same mutable list it loaded, with metadata merged into the events that
     * have any.
     */
    override fun apply(input: Any?): Any? {
        val db = input as SQLiteDatabase
        val this_ = this.source as EventStore

        val configuration = this_.config

        // The context's own priority is loaded first, so it may take the whole batchLimit before
        // other priorities get anything.
        val results= this_.loadEvents(
            db,
            listener as EventContext,
            configuration.batchLimit
        )

        // Fills the remaining room from the other priorities in enum order; e.g. batchLimit 100
        // with 60 events already loaded lets the next priority add at most 40, and the one after
        // it only what is still left.
        for (p in Priority.values()) {
            // The context's own priority is skipped because it was already loaded above.
            if (p != (listener as EventContext).priority) {
                val limit = configuration.batchLimit - results.size
                // Stops as soon as the batch is full, so later priorities are never queried.
                if (limit <= 0) break
                results.addAll(this_.loadEvents(
                    db,
                    (listener as EventContext).withPriority(p),
                    limit
                ))
            }
        }

        // Groups metadata rows by event id so each event is rebuilt once, however many rows it
        // has.
        val eventIdToMetadata = HashMap<Long, MutableSet<MetadataEntry>>()
        // Builds the IN clause from the loaded ids; e.g. ids 4, 7 and 9 give event_id IN (4,7,9),
        // with no comma after the last id.
        val sb = java.lang.StringBuilder("event_id IN (")
        for (i in results.indices) {
            sb.append((results[i] as PersistedEvent).id)
            if (i < results.size - 1) sb.append(',')
        }

        sb.append(')')

        val cursor = db.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            sb.toString(),
            null,
            null,
            null,
            null
        )

        // The finally block closes the cursor even when reading a row throws.
        try {
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                var set = eventIdToMetadata[id]
                if (set == null) {
                    set = HashSet()
                    eventIdToMetadata[id] = set
                }
                set.add(
                    MetadataEntry(
                        cursor.getString(1),
                        cursor.getString(2)
                    )
                )
            }
        } finally {
            cursor.close()
        }

        // A list iterator lets each event be replaced in place, keeping the batch order.
        val it = results.listIterator()
        while (it.hasNext()) {
            val original = it.next() as PersistedEvent
            // Events with no metadata rows are left exactly as loaded.
            if (!eventIdToMetadata.containsKey(original.id)) {
                continue
            }

            val richEvent = original.event.toBuilder()
            val metadata = eventIdToMetadata[original.id]!!
            for (entry in metadata) {
                richEvent.addMetadata(entry.name, entry.value)
            }
            val richEvent2 = richEvent.build()
            // The replacement keeps the original id and context; only the event carries the added
            // metadata.
            it.set(
                PersistedEvent(
                    original.id,
                    original.context,
                    richEvent2
                )
            )
        }

        return results
    }

    /**
     * kind 2 serves the account settings screen; every other kind assumes a PrireToBinding and
     * PrireToFragment. Both stop the spinner before asking their view model to refresh.
     */
    override fun onRefresh() {
        when (kind) {
            2 -> {
                (source as AccountSettingsBinding).swipeRefresh.isRefreshing = false
                // Reading viewModelLazy.value resolves the lazy view model if it has not been
                // created yet.
                val viewModel = (listener as AccountSettingsFragment).viewModelLazy.value as AccountSettingsViewModel
                viewModel.prepareRefresh()
                viewModel.dispatcher.dispatch(
                    AccountSettingsAction(viewModel,5)
                )
            }
            else -> {
                (source as PrireToBinding).swipeRefresh.isRefreshing = false
                (listener as PrireToFragment).getViewModel().refresh()
            }
        }
    }

    /**
     * kind 1 uses the task only when it succeeded, passing its ReviewInfo and the HomeActivity to
     * source and watching the returned task with a ReviewCompleteListener; a failed task is
     * dropped silently. Every other kind ignores the task and hands listener, as an Intent, to
     * source.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            1 -> {
                if (task.isSuccessful) {
                    val reviewInfo = task.result as ReviewInfo
                    (source as com.google.android.play.core.review.b_2).a(
                        listener as HomeActivity,
                        reviewInfo
                    ).addOnCompleteListener(ReviewCompleteListener(listener as HomeActivity))
                }
            }
            else -> {
                 (source as com.google.firebase.messaging.f_2).a(listener as Intent)
            }
        }
    }

    /**
     * Removes the entry for the string key from messaging's IndexedMap while holding the lock on
     * messaging, then returns the same task unchanged so the continuation chain carries its result
     * on.
     */
    override fun then(task: Task<Any?>): Any? {
        val messaging = source as com.google.firebase.messaging.i
        val key = listener as String
        return synchronized(messaging) {
            (messaging.b as IndexedMap<*, *>).remove(key)
            task
        }
    }

    /**
     * kind 9 deletes rows from events by id; every other kind records each map entry as dropped
     * events. Both branches return null.
     */
    override fun purge(): Any? {
        when (kind) {
            9 -> {
                val g = (source as EventUploader).eventStore as EventStore
                val ids = listener as Iterable<Long>
                // No statement is compiled when the id list is empty.
                if (ids.iterator().hasNext()) {
                    g.getDatabase().compileStatement(
                        "DELETE FROM events WHERE _id in " + EventStore.toIdList(
                            ids
                        )
                    ).execute()
                }
                return null
            }
            else -> {
                val g = source as EventUploader
                val it = (listener as Map<String, Int>).entries.iterator()
                while (it.hasNext()) {
                    // Each entry's value is recorded as the dropped count, its key passed along,
                    // with reason INVALID_PAYLOD.
                    val (key, value) = it.next()
                    (g.metricsStore as EventStore).recordDroppedEvent(
                        value.toLong(),
                        LogEventDropped.Reason.INVALID_PAYLOD,
                        key
                    )
                }
                return null
            }
        }
    }

    /**
     * The searchFinished call runs before the status check, so it happens on every failure. An
     * ApiException with status 7 returns there; any other failure is reported and the search is
     * rerun with the same searchValue.
     */
    override fun onFailure(exception: Exception) {
        val b = source as SearchPlaceViewModel
        b.searchFinished.j(Unit)
        if (exception is ApiException && exception.statusCode == 7) {
            return
        }
        ErrorReporter.report(b, exception)
        b.search((listener as SearchPlaceModel).searchValue)
    }

    /**
     * Fans one value out to two handlers, source first, then listener.
     */
    override fun forward(input: ValueProvider?) {
        (source as ProviderHandler).forward(input)
        (listener as ProviderHandler).forward(input)
    }

    /**
     * Any kind other than 6 builds the ComponentSpec's product inside a trace section named by
     * source; kind 6 reads a version through the VersionExtractor and pairs it with the source
     * string.
     */
    override fun create(repository: DependencyContainer): Any? {
        if (kind != 6) {
            val name = source as String
            val c: ComponentSpec = (listener) as ComponentSpec
            try {
                // endSection sits in finally, so the trace section is closed even when the factory
                // throws.
                Trace.beginSection(name)
                return c.factory.create(repository)
            } finally {
                Trace.endSection()
            }
        }
        val pkg = (source as String)
        val registration = listener as VersionExtractor
        // The repository must be able to supply a Context for kind 6.
        val context= (repository.get(Context::class.java) as Context)
        val controller = registration.extract(context)
        return VersionEntry(pkg, controller)
    }
}
