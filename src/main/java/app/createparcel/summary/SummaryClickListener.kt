/*
 * Implements a no-argument callback for the summary fragment, with one listener instance per
 * action. On invoke it reads everything from the fragment at that moment. It either collects the
 * state of the confirmation checkboxes into the fragment's view model, asks the activity-level
 * view model to go back, or passes the value held in errorState to applyPromoCode after showing
 * loading. The fragment's binding must therefore exist whenever the collect action runs.
 */
package app.createparcel.summary

import app.binding.RalreTixBinding
import app.summary.SummaryCheckboxView
import com.elmelix.meestcreateparcel.domain.model.summary.CollectedCheckbox
import com.elmelix.meestcreateparcel.domain.model.summary.DynamicCheckbox
import com.elmelix.meestcreateparcel.presentation.scene.fragment.summary.SummaryFragment
import com.elmelix.meestcreateparcel.R

// id selects the action: 0 collects the checkboxes, 1 goes back, anything else applies the stored value
class SummaryClickListener(
    private val fragment: SummaryFragment,
    private val id: Int
) : Function0<Unit> {
    override fun invoke() {
        when (id) {
            0 -> {
                val viewModel = fragment.viewModel
                val summaryFragment = fragment
                // A linked map keeps the entries in layout child order. A later child with a
                // duplicate tag replaces the earlier entry's value but keeps its original
                // position.
                val checkboxes = linkedMapOf<String, CollectedCheckbox>()
                val binding = summaryFragment.binding
                // The !! throws if the binding is already gone, and the cast throws if the binding
                // is of any other type.
                val checkboxesLayout = (binding!! as RalreTixBinding).confirmCheckboxes
                val count = checkboxesLayout.childCount
                for (j in 0 until count) {
                    val child = checkboxesLayout.getChildAt(j)
                    // Children without a String tag or without a DynamicCheckbox under
                    // R.id.summaryCheckboxData are skipped silently.
                    val key = child.tag as? String? ?: continue
                    val checkbox = child.getTag(R.id.summaryCheckboxData) as? DynamicCheckbox? ?: continue
                    // A child that is not a SummaryCheckboxView, or that has no inner binding or
                    // checkbox, is still collected, but as unchecked.
                    val isChecked = (child as? SummaryCheckboxView?)?.binding?.checkBox?.isChecked == true

                    checkboxes[key] = CollectedCheckbox(
                        id = key,
                        isChecked = isChecked,
                        checkbox = checkbox
                    )
                }
                // This is called even when no child qualified, with an empty map.
                viewModel.onCheckboxesCollected(checkboxes)
            }
            1 -> {
                fragment.activityViewModel.value.goBack()
            }
            else -> {
                val viewModel = fragment.viewModel
                // A null value returns here without showing loading or calling applyPromoCode.
                val promoCode = viewModel.errorState.value ?: return
                viewModel.showLoading()
                viewModel.applyPromoCode(promoCode)
            }
        }
    }
}
