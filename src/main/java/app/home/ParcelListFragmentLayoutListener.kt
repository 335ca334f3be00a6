/*
 * A one-shot layout listener: after the next global layout it unregisters itself. It then expands
 * the app bar if the parcel list sits at its top, but only while the fragment is still added.
 */
package app.home

import android.view.View
import android.view.ViewTreeObserver
import com.elmelix.meesthome.presentation.scene.fragment.home.fragment.HomeFragment
import databinding.HomeParcelsLayoutBinding

class ParcelListFragmentLayoutListener(
    private val view: View,
    private val fragment: HomeFragment,
    private val binding: HomeParcelsLayoutBinding
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (fragment.isAdded && !binding.rvParcelList.canScrollVertically(-1))
            binding.appBarLayout.setExpanded(true)
    }
}
