/*
 * Acts as the result callback for the view model's repository and use case calls, chosen by kind.
 * Kinds 2, 0 and 1 receive a ResultBuilder and attach success and error handlers. These handlers
 * are a ChangeLocationFlowObserver or new CountryPickCallback instances of kinds 3 to 6. On
 * success, the country list (3) fills countryPickState and hides the loading, and a save (5) fires
 * countryPickEvent. Both error kinds pass the exception to handleError.
 */
package changelocation

import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meesthome.presentation.scene.activity.location.changeLocation.ChangeLocationFlowObserver
import com.elmelix.meesthome.presentation.scene.activity.location.changeLocation.CountryPickTransitionUi
import usecase.ResultBuilder
import com.elmelix.meestcore.domain.model.CountryDataTransitionModel
import kotlinx.coroutines.flow.Flow

class CountryPickCallback(private val viewModel: ChangeLocationViewModel, private val kind : Int) : Function1<Any?, Unit> {

  override fun invoke(p1: Any?) {
      when(kind){
          2 -> (p1 as ResultBuilder<Flow<CountryDataTransitionModel>>).apply  {
          onSuccess = ChangeLocationFlowObserver(this@CountryPickCallback.viewModel)
      }
          0 -> (p1 as ResultBuilder<List<SelectableDataUi>>).apply  {
          onSuccess =  CountryPickCallback(this@CountryPickCallback.viewModel, 3)
          onError = CountryPickCallback(this@CountryPickCallback.viewModel, 4)
      }
        3 -> (p1 as List<SelectableDataUi>).let { dataUi ->
            val vm = this@CountryPickCallback.viewModel
            // Preselects the current model's content, or an empty string when no model is loaded.
            val content = vm.transitionModelFlow.value?.selectableDataUi?.content.orEmpty()
            vm.countryPickState.value = CountryPickTransitionUi(
                    selectableCountries = dataUi,
                    selectedCountry = content
            )
            vm.hideLoading()
        }
        4 -> (p1 as Exception).let { exception ->
          (this@CountryPickCallback.viewModel).apply {
            handleError(exception)
        } }
        // Sets up the save request that ChangeLocationAction kind 2 starts.
        1 -> (p1 as ResultBuilder<Any?>).apply {
          onSuccess = CountryPickCallback(this@CountryPickCallback.viewModel, 5)
          onError = CountryPickCallback(this@CountryPickCallback.viewModel, 6)
      }
        // countryPickEvent is the success signal of the location save (its observer takes Unit).
        5 -> (p1 as Unit).run { this@CountryPickCallback.viewModel.countryPickEvent.value = this }
        else -> (p1 as Exception).let { exception ->
            (this@CountryPickCallback.viewModel).apply {
                handleError(exception)
            } }
     }
  }
}
