/*
 * Feeds a ViewPager2 with banner pages. items holds the banners, and each page is built as a
 * BannerViewHolder fragment whose arguments carry the banner's link, image and type.
 */
package pager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.banner.BannerViewHolder
import com.elmelix.meesthome.domain.model.banner.BannerUI

/**
 * Banner pages of the home screen, one BannerViewHolder fragment per banner.
 */
class HomePagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Assigning a new list here notifies the adapter of nothing by itself. Every element must be a
     * BannerUI.
     */
    var items: List<Any?> = emptyList()

    override fun getItemCount(): Int = items.size

    // The page reads its link from "arg1", its image from "arg2" and its kind from "arg3".
    override fun createFragment(position: Int): Fragment {
        // A null or non-BannerUI item throws ClassCastException here, when the pager first asks
        // for that page.
        val banner = items[position] as BannerUI
        return BannerViewHolder().apply {
            arguments = bundleOf(
                "arg1" to banner.redirectLinkUrl,
                "arg2" to banner.imageUrl,
                "arg3" to banner.type
            )
        }
    }
}
