/*
 * Fetches delivery-option hints for a country through the use case and posts each successful
 * result to the hints LiveData; this code does not change hints on failure.
 */
package app.delivery.options

import androidx.lifecycle.MutableLiveData
import app.presentation.base.BaseViewModel
import com.elmelix.meestcreateparcel.domain.model.taxes.TaxesUIModel
import com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions.GetDeliveryOptionsHintsUseCase

class DeliveryOptionsHintsViewModel(
    private val getDeliveryOptionsHintsUseCase: GetDeliveryOptionsHintsUseCase
) : BaseViewModel() {

    val hints = MutableLiveData<TaxesUIModel>()

    internal fun getHints(countryId: Long) {
        // The use case reads countryId as a property, so it has to be set before execute.
        getDeliveryOptionsHintsUseCase.countryId = countryId
        getDeliveryOptionsHintsUseCase.execute {
            onSuccess { result ->
                hints.value = result
            }
        }
    }
}
