/*
 * Reads the mediator's pager, tab row and scroll handler on each page change; without a scroll
 * handler, only the tab moves.
 */
package app.scroll

import androidx.viewpager2.widget.ViewPager2
import common.TabPagerMediator

/**
 * Keeps the dot tabs on the page shown and restarts the automatic scrolling on every page change.
 * lastIndex is the repeated first page after the last one: reaching it jumps back to the first
 * page without animation, so the pages seem to go round.
 */
class PageChangeCallback(
    private val mediator: TabPagerMediator,
    private val lastIndex: Int
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (position == lastIndex) {
            // The jump fires onPageSelected again with 0, which selects the first tab and restarts
            // the timer.
            mediator.viewPager.setCurrentItem(0, false)
            return
        }
        mediator.tabLayout.getTabAt(position)?.select()
        val scrollHandler = mediator.scrollHandler
        if (scrollHandler != null) {
            // Removing before posting leaves a single pending scroll, so the full delay starts
            // again.
            scrollHandler.handler?.removeCallbacks(scrollHandler.runnable)
            scrollHandler.handler?.postDelayed(scrollHandler.runnable, scrollHandler.delayMillis)
        }
    }
}
