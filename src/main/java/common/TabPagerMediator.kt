/*
 * Keeps the banner tab dots, the ViewPager2 and their listeners together so they can be detached
 * in one call. The hook fields start null and are filled from outside; destroy() removes each
 * registered one from the view it was added to and then nulls it.
 */
package common

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.scroll.ScrollHandler
import com.google.android.material.tabs.TabLayout

/**
 * Links the dot tabs to the banner pager. The callbacks and the scroll handler are set once the
 * banners arrive; destroy() takes them off again.
 */
class TabPagerMediator(
    val tabLayout: TabLayout,
    val viewPager: ViewPager2,
    val adapter: RecyclerView.Adapter<*>?
) {
    var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    var scrollHandler: ScrollHandler? = null

    fun destroy() {
        pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
        tabSelectedListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        tabSelectedListener = null
        // Removing the pending runnable stops further auto steps after teardown.
        scrollHandler?.let { it.handler?.removeCallbacks(it.runnable) }
        scrollHandler = null
    }
}
