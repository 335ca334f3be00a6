/*
 * Starts saving the parcel-content step: it shows the loader first, then reports through a
 * callback built on the view model.
 */
package validation

import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorViewModel
import misanor.callbacks.MisaNorCallback2

/**
 * Runs once the parcel content passed validation: sends the parcel-content step, whose next
 * navigation goes to the view model's navigation event.
 */
class ValidationAction(
    private val viewModel: MisaNorViewModel,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        viewModel.showLoading()
        val useCase = viewModel.saveParcelCreationStepDataUseCase
        // The view model holds the use case, which keeps whatever an earlier run left in it, so
        // both settings are made on every run before execute.
        useCase.stepData = null
        useCase.navigationStep = NavigationStep.PARCEL_CONTENT
        useCase.execute(MisaNorCallback2(viewModel, 5))
    }
}
