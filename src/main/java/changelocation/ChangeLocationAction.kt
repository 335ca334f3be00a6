/*
 * Runs one no-argument action on a ChangeLocationActivity, chosen by kind. Kinds 0 and 1 reset the
 * country or city field, 2 saves the current model, 3 cancels the result, and 4 emits saveEvent.
 * Any other kind loads or refreshes the country picker state. Use case results come back through
 * CountryPickCallback.
 */
package changelocation

import android.app.Activity
import com.elmelix.meesthome.presentation.scene.activity.location.changeLocation.ChangeLocationActivity
import navigation.ActivityNavigator

class ChangeLocationAction(private val activity: ChangeLocationActivity, private val kind : Int) : Function0<Unit> {

  override operator fun invoke() {
      when(kind){
          0 -> activity.run {
                 binding!!.countryField.reset()
           }
          1 -> activity.run {
            binding!!.cityField.reset()
          }
          3 -> activity.run {
            ActivityNavigator.setResult(this, Activity.RESULT_CANCELED)
          }
          4 -> activity.run { with(viewModel){
            // Emits the current model, which is still null if nothing has been loaded.
            saveEvent.value = transitionModelFlow.value
          }}
          2 -> activity.run { with(viewModel){
            // While the model is null, nothing is saved.
            transitionModelFlow.value?.let {
                setChangeLocationUseCase.apply {
                    countryTransition = it
                }.execute(CountryPickCallback(this, 1))
            }
        } }
          else -> activity.run { with(viewModel){
            // empty countriesList
            if (countryPickState.value == null) {
                // Countries are fetched only while countryPickState is null. CountryPickCallback
                // kind 3 then stores the list and hides the loading.
                showLoading()
                getChangeLocationCountriesUseCase.execute(CountryPickCallback(this, 0))
            } else {
                // Once a list is loaded, only selectedCountry is refreshed from the current model,
                // with an empty string as the fallback.
                countryPickState.value?.let { ui ->
                    countryPickState.value = ui.copy(
                            selectedCountry = transitionModelFlow.value?.selectableDataUi?.content.orEmpty()
                    )
                }
            }
        }}
      }
  }
}
