/*
 * Registered on the tab row's view tree observer, it acts on the first pre-draw, after layout has
 * placed the tabs.
 */
package app.tabs

import android.view.ViewTreeObserver
import layoutbinding.TabLayoutBinding

/**
 * Once the tabs are laid out, scrolls the tab row so that the selected tab is in view; runs once.
 */
class TabLayoutPreDrawListener(
    private val binding: TabLayoutBinding,
    private val selectedTabPosition: Int,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val tabLayout = binding.tabLayout
        // Removing the listener first makes it run only once; removing it from an observer that is
        // no longer alive would throw.
        if (tabLayout.viewTreeObserver.isAlive) {
            tabLayout.viewTreeObserver.removeOnPreDrawListener(this)
        }
        // An out-of-range position, such as -1 for no selection, skips the scroll.
        if (selectedTabPosition in 0 until tabLayout.tabCount) {
            tabLayout.setScrollPosition(selectedTabPosition, 0f, true)
        }
        // Returning true lets this frame draw.
        return true
    }
}
