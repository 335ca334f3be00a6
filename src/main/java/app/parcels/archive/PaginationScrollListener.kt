/*
 * Requests further pages of parcels when a RecyclerView nears its end, for either the archive
 * activity or the home fragment. The secondary constructors record the host in source and mark its
 * kind in sourceType: 0 for the activity, 1 for the fragment. The init block registers the
 * listener on the view and captures its layout manager. On each idle or dragging state, isLastPage
 * reads the host's paging metadata, and loadPage asks for page+1 when the end is close.
 * isLoadingMore blocks a second request until the end has moved away again.
 */
package app.parcels.archive

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmelix.meesthome.domain.model.parcels.ParcelsHomeDataModel
import com.elmelix.meesthome.presentation.scene.activity.parcelArchive.ParcelArchiveActivity
import com.elmelix.meesthome.presentation.scene.fragment.home.fragment.HomeFragment

class PaginationScrollListener(recyclerView: RecyclerView) : RecyclerView.OnScrollListener() {
    var source: Any? = null
    var sourceType: Int = 0
    var isLoadingMore = false
    /**
     * This is captured once in init, so a layout manager set on the view later is not seen here.
     */
    val layoutManager: RecyclerView.LayoutManager?
    var page = 1

    constructor(activity: ParcelArchiveActivity, view: RecyclerView) : this(view){
        sourceType = 0
        source = activity
    }

    constructor(fragment: HomeFragment, view: RecyclerView) : this(view){
        sourceType =1
        source = fragment
    }

    /**
     * The init block runs before the secondary constructor bodies, so registration happens while
     * sourceType and source still hold their defaults.
     */
    init {
        recyclerView.addOnScrollListener(this)
        layoutManager = recyclerView.layoutManager
    }

    /**
     * This counts as the last page when no state has been loaded yet (null), which stops loading.
     * It also counts as the last page when meta.page equals meta.pageCount, for example page 3 of
     * 3.
     */
    fun isLastPage(): Boolean{
        return when(sourceType){
            0->{
                val viewModel = (source as ParcelArchiveActivity).viewModel
                (viewModel.parcelsHomeState.value as ParcelsHomeDataModel?)?.let {
                    it.meta.page == it.meta.pageCount
                }?:true
            }
            else->{
                val model = (source as HomeFragment).viewModel.parcelsHomeState.value as ParcelsHomeDataModel?
                model?.let {
                    it.meta.page == it.meta.pageCount
                }?:true
            }
        }
    }

    /**
     * For the archive activity, this shows loading and runs the archive use case, with
     * ArchiveResultHandler code 10 taking the result. For the home fragment, it hands the page to
     * loadParcels.
     */
    fun loadPage(i:Int){
        when(sourceType){
            0->{
                (source as ParcelArchiveActivity).viewModel.apply {
                    showLoading()
                    getParcelsArchiveUseCase.apply {
                        page = i
                    }.execute(ArchiveResultHandler(this, 10))
                }
            }
            else->{
                val viewModel = (source as HomeFragment).viewModel
                viewModel.loadParcels(i)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // The check runs when scrolling stops or the user starts dragging. The settling state is
        // ignored.
        if(newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING){
            val l = layoutManager!!
            val childCount = l.childCount
            val itemCount = l.itemCount

            // GridLayoutManager extends LinearLayoutManager, so the first branch also catches
            // grids. Any other manager counts as starting at 0.
            val firstVisibleItemPosition = when(val manager = l){
                is LinearLayoutManager ->{
                    manager.findFirstVisibleItemPosition()
                }
                is GridLayoutManager->{
                    manager.findFirstVisibleItemPosition()
                }
                else -> 0
            }

            if(!isLastPage()){
                // request the next page when the end of the list is within 6 items
                if(childCount + firstVisibleItemPosition + 6 >= itemCount){
                    if(!isLoadingMore){
                        isLoadingMore = true
                        // The pre-increment advances page first, so the first load asks for page
                        // 2.
                        loadPage(++page)
                    }
                }else{
                    // The guard clears only after the end moves more than 6 items away, not when a
                    // load finishes.
                    isLoadingMore = false
                }
            }

        }
    }

}
