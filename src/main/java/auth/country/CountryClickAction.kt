/*
 * One instance serves one clickable element. invoke reads the activity's view model at click time,
 * so it uses whichever view model the activity holds then.
 */
package auth.country

import com.elmelix.meestauth.presentation.scene.countries.ChooseCountryActivity
import databinding.ActivityChooseCountryBinding

/**
 * Click callbacks of [ChooseCountryActivity], selected by [kind]: 0 is the country field, 1 the
 * cancel of the country list, any other kind the continue button.
 */
class CountryClickAction(
    private val activity: ChooseCountryActivity,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val viewModel = activity.viewModel
        when (kind) {
            0 -> {
                // Selecting the current country again with notify opens the list with it on top.
                val selected = viewModel.selectedCountryLiveData.value
                // With no country selected yet, a tap on the field does nothing.
                if (selected != null) {
                    viewModel.selectCountry(selected, true)
                }
            }

            // binding!! throws NullPointerException if the activity has no binding yet.
            1 -> {
                (activity.binding!! as ActivityChooseCountryBinding).countryPickerField.clearFocusAndReset()
            }

            else -> {
                // The country is saved and sign-in starts only once a connection is confirmed
                // (DeferredAction kinds 16 and 4).
                viewModel.showLoading()
                // Loading is shown first, so the wait is visible while the connection check runs.
                viewModel.checkInternetConnectionUseCase.execute(DeferredAction(viewModel, 16))
            }
        }
    }
}
