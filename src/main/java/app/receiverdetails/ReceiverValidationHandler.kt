/*
 * A one-argument callback whose caseId selects what happens to arg. It can show a
 * SelectionDataDialog in the fragment's child fragment manager, pass a zip code to the view model,
 * or open a link. Any other id shows dynamic field errors and scrolls to the flagged field.
 */
package app.receiverdetails

import android.view.View
import app.binding.ParcelReceiverBinding
import navigation.ActivityNavigator
import app.ui.util.scrollPosition
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldErrorsModel
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsFragment

class ReceiverValidationHandler(
    private val fragment: ReceiverDetailsFragment,
    private val caseId: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (caseId) {
            0 -> (arg as SelectionDataDialog).show(fragment.childFragmentManager, "tag4")
            1 -> fragment.viewModel.onZipCodeChanged(arg as String)
            2 -> ActivityNavigator.openLink(fragment.requireActivity(), arg as String)
            else -> {
                // Errors are shown on all fields before any scroll, so they appear even when
                // nothing is scrolled to.
                val errors = arg as DynamicFieldErrorsModel
                (fragment.binding as ParcelReceiverBinding).receiverInfo.showErrors(errors.errorsList)
                // Scroll to the first field with an error, if it is on screen
                (errors.scrollTo)?.let {
                    (fragment.binding as ParcelReceiverBinding).receiverInfo.findViewWithTag<View>(it.id)?.let {
                        // The found view's scrollPosition goes to the activity view model; if
                        // scrollTo is null or no view has its id as tag, no scroll happens.
                        fragment.activityViewModel.scrollTo(it.scrollPosition())
                    }
                }
            }
        }
    }
}
