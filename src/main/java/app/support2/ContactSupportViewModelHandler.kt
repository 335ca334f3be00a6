/*
 * Wires result callbacks for ContactSupportViewModel by kind. Kind 0 registers kind 4 as the
 * success handler on a ResultBuilder, and kinds 1 and 2 register kinds 5 and 3 as failure
 * handlers. Kind 4 stores the links model, and kind 3 and every other kind pass the exception to
 * handleError.
 */
package app.support2

import app.presentation.base.BaseViewModel
import usecase.ResultBuilder

import com.elmelix.meestcreateparcel.presentation.scene.activity.contactSupport.model.SupportLinksUI

/** Handles the contact support view model's result callbacks, selected by [kind]. */
class ContactSupportViewModelHandler(
    val viewModel: ContactSupportViewModel,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (p1 as ResultBuilder<*>).onSuccess(ContactSupportViewModelHandler(viewModel, 4))

            1 -> (p1 as ResultBuilder<*>).onFailure(ContactSupportViewModelHandler(viewModel, 5))

            2 -> (p1 as ResultBuilder<*>).onFailure(ContactSupportViewModelHandler(viewModel, 3))

            3 -> viewModel.handleError(p1 as Exception)
            // Assigning the value pushes it to linksLiveData. A StateFlow drops a value equal to
            // the current one, so repeating the same model emits nothing.
            4 -> viewModel.linksState.value = p1 as SupportLinksUI
            else -> viewModel.handleError(p1 as Exception)
        }
    }
}
