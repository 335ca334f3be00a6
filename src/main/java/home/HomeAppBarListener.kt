/*
 * Ties the home swipe refresh to the app bar's offset.
 */
package home

import com.google.android.material.appbar.AppBarLayout
import databinding.HomeParcelsLayoutBinding

/**
 * Pull-to-refresh works only while the app bar is fully expanded, so collapsing it by a drag does
 * not start a refresh.
 */
class HomeAppBarListener(
    private val binding: HomeParcelsLayoutBinding
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Offset 0 is full expansion; any negative value, such as -1 at the first pixel of
        // collapse, disables refresh.
        binding.swipeRefresh.isEnabled = verticalOffset == 0
    }
}
