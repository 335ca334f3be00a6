/*
 * Serves tutorial pages to a ViewPager2. The page count follows items, and each position gets a
 * new fragment built from the model at that index. Assigning items does not notify the adapter, so
 * items must be set before pages are requested.
 */
package adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elmelix.meesthome.domain.model.tutorial.TutorialPagerUiModel
import com.elmelix.meesthome.presentation.scene.fragment.tutorial.TutorialFragment

/**
 * Tutorial pages, one TutorialFragment per page model.
 */
class HomePagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    var items: List<TutorialPagerUiModel> = emptyList()

    override fun getItemCount(): Int = items.size

    // The page reads its model from "arg1".
    override fun createFragment(position: Int): Fragment =
        TutorialFragment().apply {
            // The bundled model must be a type bundleOf accepts, such as Parcelable or
            // Serializable; otherwise bundleOf throws IllegalArgumentException.
            arguments = bundleOf("arg1" to items[position])
        }
}
