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
            else -> {
                val pager = (target as TabPagerMediator).viewPager
                if (pager.currentItem != tab.position) pager.currentItem = tab.position
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
