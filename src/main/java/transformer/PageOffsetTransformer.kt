/*
 * Shifts ViewPager2 pages sideways so the neighbouring pages peek in.
 */
package transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Moves each page towards the one shown by pageMargin pixels a page, so the neighbouring banners
 * show at the edges.
 */
class PageOffsetTransformer(private val pageMargin: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // With pageMargin 40, position 1 gives -40 and position -1 gives 40, while the centred
        // page at 0 stays put.
        page.translationX = -pageMargin * position
    }
}
