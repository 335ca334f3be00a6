/*
 * Runs one of the change-country screen's actions as a no-argument callback, chosen by index.
 * Index 0 saves the zip code and client type through saveParcelZipUseCase and passes
 * ChangeCountryRequestHandler index 1 to execute, which sends success on to index 2 and errors to
 * index 3 of that class. Index 1 finishes the activity with result 0, index 2 builds a country
 * transition from the current parcel state, and any other index clears the binding's first field.
 */
package country.callbacks

import com.elmelix.meestcore.common.extensions.currentValue
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry.ChangeCountryActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.CountriesTransitionModelUi
import app.binding.LinearSelectableFieldsBinding
import extensions.finishWithResult
import changelocation.clear

class ChangeCountryActionHandler
    (val activity: ChangeCountryActivity, val index: Int) : () -> Unit {


    override fun invoke() {
        when(index){
            0 -> {

                val viewModel = activity.getViewModel()
                val zipCode = viewModel.zipCode
                viewModel.saveParcelZipUseCase.apply {
                    postalCode = zipCode
                    // The client type is read at the moment the action runs, so a null state is
                    // saved as null.
                    parcelClientType = viewModel.clientTypeState.value as ParcelClientType?
                }.execute(ChangeCountryRequestHandler(viewModel,1))
            }
            1 -> {activity.finishWithResult(0)}
            2 -> {
                val viewModel = activity.getViewModel()
                val parcelInfo = viewModel.parcelCreationState.currentValue() as ParcelCreationEntity?
                if (parcelInfo != null) {
                    // Only SENDER reads the courier-from country code; any other client type, null
                    // included, reads courier-to.
                    val countryCode = if(viewModel.clientTypeState.value == ParcelClientType.SENDER) parcelInfo.deliveryDetailsCourierFrom?.countryCode else parcelInfo.deliveryDetailsCourierTo?.countryCode
                    // A null search query is sent as an empty string.
                    viewModel.countrySelectedEvent.j(CountriesTransitionModelUi(countryCode,true,viewModel.searchQueryState.d() as String? ?: ""))
                }
            }
            else -> {
                val countryBinding = activity.binding as LinearSelectableFieldsBinding
                countryBinding.firstField.clear()
            }
        }
    }


}
