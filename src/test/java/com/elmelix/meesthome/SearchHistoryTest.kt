/*
 * Adds eight queries through the add use case, then reads the stored history through
 * ParcelHistoryMapper.observe and checks trimming and removal. Every use case runs through run,
 * which blocks until the use case's callback reports an outcome.
 */
package com.elmelix.meesthome

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.domain.useCase.parcelHistory.AddSearchHistoryUseCase
import com.elmelix.meesthome.domain.useCase.parcelHistory.RemoveSearchHistoryUseCase
import history.ParcelHistoryMapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.settle

/** Parcel search keeps its last seven queries in the app's database, newest first. */
class SearchHistoryTest : AppTest() {

    @Test
    fun theNewestSevenQueriesAreKeptAndOneCanBeRemoved() {
        // The queries are PL10001 to PL10008; with seven kept, PL10001 is the one dropped.
        val queries = (1..8).map { "PL1000$it" }
        for (query in queries) run(get<AddSearchHistoryUseCase>().apply { setQuery(query) })
        val history = get<ParcelHistoryMapper>().observe()

        // Newest first: PL10008 down to PL10002.
        assertEquals(queries.drop(1).reversed(), runBlocking { history.first() })

        run(get<RemoveSearchHistoryUseCase>().apply { setQuery(queries[4]) })
        // Removing queries[4], PL10005, leaves the other six in the same order.
        assertEquals(queries.drop(1).reversed() - queries[4], runBlocking { history.first() })
    }

    /** Executes the use case as the screens do and waits for its outcome. */
    private fun run(useCase: BaseUseCase<Any?>) {
        // onSuccess and onError each set outcome; settle waits until one of them fires, and
        // getOrThrow rethrows a failure inside the test.
        var outcome: Result<Any?>? = null
        useCase.execute {
            onSuccess = { outcome = Result.success(it) }
            onError = { outcome = Result.failure(it) }
        }
        settle { outcome != null }
        outcome!!.getOrThrow()
    }
}
