/*
 * Turns a picked place into the sender screen's address data. Without components, it posts a bare
 * model whose two fields both hold description. With components, it builds a transition model from
 * them, from the view model's current state rules and from description. It sets that model on the
 * address use case, then runs the use case with SenderDetailsCallbacks for the same step.
 */
package app.createparcel.senderdetails

import com.google.android.libraries.places.api.model.AddressComponents
import com.elmelix.meestcore.domain.model.googleAutocomplete.AddressAutocompleteTransitionModel
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestcore.domain.model.googleAutocomplete.BaseAutocompleteAddressModelUi
import com.elmelix.meestcore.domain.model.googleAutocomplete.StateTransitionModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragmentViewModel

/**
 * Fetched place details of the sender's street search: the address use case turns them into the
 * address model (with the picked description as the full street), posted by the view model
 * callback [step] (5 the courier block, 2 the home address block). Without components the
 * description alone is posted.
 */
class SenderPlaceDetailsCallback(
    val viewModel: SenderDetailsFragmentViewModel,
    val description: String,
    val step: Int,
) : (AddressComponents?) -> Unit {
    override fun invoke(components: AddressComponents?) {
        if (components == null) {
            val address = AutocompleteAddressDataUi.SenderReceiverAddressDataUi(BaseAutocompleteAddressModelUi(description, description))
            // Only step 5 picks the sender event; every other step, including 2, posts to the
            // receiver event. postValue lets this run off the main thread.
            val event = if (step == 5) viewModel.autocompleteSenderAddressDataUi else viewModel.autocompleteReceiverAddressDataUi
            event.postValue(address)
            return
        }
        val stateData = viewModel.stateNameFlow.value?.stateDataEntity
        val useCase = viewModel.getAutocompleteAddressModelUseCase
        // With no state data, the input type falls back to INPUT_SELECT's api code and the state
        // list is empty.
        useCase.transitionModel = AddressAutocompleteTransitionModel.SenderReceiverTransitionModel(
            description,
            components,
            stateData?.stateFromInputType ?: com.elmelix.meestcore.domain.model.serverDriven.ViewRulesType.INPUT_SELECT.apiCode,
            stateData?.statesFromList.orEmpty().map { StateTransitionModel(it.stateName, it.stateCodes) }
        )
        useCase.execute(SenderDetailsCallbacks(viewModel, step))
    }
}
