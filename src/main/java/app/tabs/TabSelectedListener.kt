/*
 * target is cast according to kind, so kind 0 needs a TabLayoutView and any other kind a
 * TabPagerMediator, or the cast throws.
 */
package app.tabs

import com.google.android.material.tabs.TabLayout
import common.TabPagerMediator

/**
 * kind 1: a dot tab of the home banners shows its page. (kind 0, the middle-mile tabs of a
 * TabLayoutView, is added by the owner of TabLayoutView once that view compiles.)
 */
class TabSelectedListener(
    private val target: Any,
    private val kind: Int
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        when (kind) {
            // A middle-mile tab of the delivery options header: reported unless the adapter is
            // selecting the initial tab itself.
            0 -> {
                val view = target as com.elmelix.meestcreateparcel.presentation.customView.deliveryOptions.TabLayoutView
                if (view.notifySelection) view.onMiddleMiddleSelected?.invoke(tab.position)
            }
            else -> {
                val pager = (target as TabPagerMediator).viewPager
                // Setting the page only when it differs skips a redundant setCurrentItem when the
                // tab change came from the pager's own page callback.
                if (pager.currentItem != tab.position) pager.currentItem = tab.position
            }
        }
    }

    /**
     * Unselect and reselect are ignored for both kinds.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
