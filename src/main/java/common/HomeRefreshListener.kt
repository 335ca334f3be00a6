/*
 * Swipe-to-refresh callback holding the home fragment, whose view model each pull asks for fresh
 * data.
 */
package common

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elmelix.meesthome.presentation.scene.fragment.home.fragment.HomeFragment

/**
 * Pull-to-refresh of the home screen (kind 17): the banners and the first page of parcels are
 * loaded again.
 */
class HomeRefreshListener(
    private val fragment: HomeFragment,
    private val kind: Int
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // Both reloads start on every pull, banners first.
        fragment.viewModel.loadBanners()
        fragment.viewModel.refresh()
    }
}
