/*
 * Holds the archive screen's paging pieces: a handler factory that the view model passes to the
 * page-load use case, and a scroll listener that asks for the next page near the list's end.
 */
package app.parcels.archive

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import archive.ParcelArchiveViewModel
import com.elmelix.meesthome.domain.model.parcels.ParcelsHomeDataModel
import usecase.ResultBuilder

/**
 * The archive page load's callbacks for the archive screen's view model, by index as for
 * ParcelsArchiveViewModel: 10 wires a page load (success 1, error 2), 1 takes a page, else an error.
 */
@Suppress("UNCHECKED_CAST")
fun ArchiveResultHandler(viewModel: ParcelArchiveViewModel, index: Int): (Any?) -> Unit = { p1 ->
    when (index) {
        // Each call builds fresh lambdas, and onSuccess and onError are themselves products of
        // this factory, so index 10 only configures the builder.
        10 -> (p1 as ResultBuilder<ParcelsHomeDataModel>).apply {
            onSuccess = ArchiveResultHandler(viewModel, 1)
            onError = ArchiveResultHandler(viewModel, 2)
        }
        1 -> viewModel.onArchivePage(p1 as ParcelsHomeDataModel)
        else -> viewModel.onArchivePageError(p1 as Exception)
    }
}

/**
 * A scroll listener that runs [onLoadMore] when scrolling stops or starts a drag within six
 * items of the list's end (as the paging listener of the home list does).
 */
fun PaginationScrollListener(onLoadMore: () -> Unit): RecyclerView.OnScrollListener =
    object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Other states, such as settling after a fling, are ignored.
            if (newState != RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_DRAGGING) return
            val manager = recyclerView.layoutManager ?: return
            // A layout manager that is not linear counts the first visible position as 0. For
            // example, 10 children with first 20 and itemCount 36 give 10+20+6 = 36 ≥ 36, so a
            // load runs.
            val first = (manager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
            if (manager.childCount + first + 6 >= manager.itemCount) onLoadMore()
        }
    }
