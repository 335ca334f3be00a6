package com.elmelix.meesthome.presentation.scene.activity.receivers

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.collectLatest
import app.receivers.ReceiversViewModel
import sources.ReceiversPagingSource

/**
 * cachedIn keeps the loaded pages in the ViewModel scope, so collecting again after a
 * configuration change does not reload them; collectLatest drops a stale page set when a new one
 * arrives.
 */
suspend fun loadReceivers(
    config: PagingConfig,
    viewModel: ReceiversViewModel // Передаємо ViewModel параметром
) = Pager(
    config = config,
    // A new source for each load, as the pager takes none twice; it asks for what the screen's
    // source was given.
    pagingSourceFactory = {
        viewModel.pagingSource.run {
            ReceiversPagingSource(repository).also {
                it.articleId = articleId
                it.articleTitle = articleTitle
                it.errorHandler = errorHandler
            }
        }
    }
).flow.cachedIn(viewModel.createScope()).collectLatest { pagingData ->
    viewModel.errors.value = pagingData
}
