/*
 * Holds the taxes screen state and starts two loads. Each load first sets the use case's inputs
 * and then runs it with a TaxesActionHandler. That handler registers a success callback that
 * writes the result into taxesState, which taxesUiState exposes as LiveData.
 */
package app.taxes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import mapping.FlowWrapper
import com.elmelix.meestcreateparcel.domain.model.taxes.TaxesUIModel
import com.elmelix.meestcreateparcel.domain.usecase.GetNonCompensatedItemsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetTaxesDataUseCase
import kotlinx.coroutines.flow.MutableStateFlow

class TaxesViewModel(
    private val getTaxesDataUseCase: GetTaxesDataUseCase,
    private val getNonCompensatedItemsUseCase: GetNonCompensatedItemsUseCase
) : ViewModel() {

    val taxesState = MutableStateFlow<TaxesUIModel?>(null)
    val taxesUiState = FlowWrapper(taxesState, 1)
        .asLiveData()

    fun loadTaxes(countryCode: String?, cityId: Long) {
        getTaxesDataUseCase.countryCode = countryCode
        getTaxesDataUseCase.cityId = cityId
        // The inputs must be set before this call, because the use case reads them from its own
        // properties.
        getTaxesDataUseCase.execute(TaxesActionHandler(this, 0))
    }

    fun loadNonCompensatedItems(taxRateId: Long) {
        getNonCompensatedItemsUseCase.taxRateId = taxRateId
        // Both loads write the same taxesState, so whichever result arrives later replaces the
        // earlier one.
        getNonCompensatedItemsUseCase.execute(TaxesActionHandler(this, 1))
    }
}
