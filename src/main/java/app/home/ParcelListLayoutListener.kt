/*
 * After the next global layout it unregisters itself. It expands the app bar when the parcel list
 * cannot scroll further up, which means the list is at its top.
 */
package app.home

import android.view.View
import android.view.ViewTreeObserver
import databinding.HomeParcelsLayoutBinding

class ParcelListLayoutListener(
    private val view: View,
    private val binding: HomeParcelsLayoutBinding,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (!binding.rvParcelList.canScrollVertically(-1))
            binding.appBarLayout.setExpanded(true)
    }
}
