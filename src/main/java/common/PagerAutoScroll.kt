/*
 * One smooth banner pager step per run.
 */
package common

/**
 * The banner pager's automatic step: the next page, or back to the first from the last but one
 * (the last page repeats the first).
 */
class PagerAutoScroll(private val mediator: TabPagerMediator) : Runnable {
    override fun run() {
        val pager = mediator.viewPager
        val nextPage = pager.currentItem + 1
        val adapter = mediator.adapter
        // Example: with 5 pages, page 2 moves to 3; from page 3 the next, 4, is not below 4, so it
        // goes back to 0; no adapter always gives 0.
        val targetPage = if (adapter != null && nextPage < adapter.itemCount - 1) nextPage else 0
        pager.setCurrentItem(targetPage, true)
    }
}
