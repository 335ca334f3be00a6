/*
 * Handles search results for the change-country screen and opens its search dialog, chosen by
 * index, each taking one untyped argument. Index 4 opens a SearchPlaceDialog seeded from a
 * CountriesTransitionModelUi. It wires that dialog's place callback back to index 0 of this class
 * and wraps ChangeCountryActionHandler index 3, which clears the first field, in a
 * StringActionCallback for its city callback. Indices 1 to 3 update the
 * LinearSelectableFieldsBinding, and any index above 4 finishes the activity with -1.
 */
package country.callbacks

import com.elmelix.meestcore.domain.model.SearchPlaceUI
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.DialogType
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialog
import com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry.ChangeCountryActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.CountriesTransitionModelUi
import app.binding.LinearSelectableFieldsBinding
import extensions.buildBundle
import extensions.finishWithResult
import app.createparcel.handlers.StringActionCallback

class ChangeCountrySearchHandler
    (val activity: ChangeCountryActivity, val index: Int) : (Any?) -> Unit {


    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                val place = p1 as SearchPlaceUI
                val viewModel = activity.getViewModel()
                // A blank city leaves cityQuery alone, but zipCode is overwritten either way.
                if (place.city.isNotEmpty()) viewModel.cityQuery.l(place.city)
                viewModel.zipCode = place.zipCode
                // Gets true only when the chosen place has a city.
                viewModel.errorEvent.j(place.city.isNotEmpty())

            }

            1 -> {
                val place = p1 as SelectableDataUi
                val countryBinding = activity.binding as LinearSelectableFieldsBinding
                countryBinding.secondField.setData(place)
                // Once a value is shown, the second field is disabled so it can't be edited.
                countryBinding.secondField.setEnabledView(false)
            }

            2 -> {
                // A null argument leaves the first field unchanged.
                p1?.let {
                    val countryBinding = activity.binding as LinearSelectableFieldsBinding
                    countryBinding.firstField.setText(it as String, true)
                }
            }

            3 -> {
                val isEnabled = p1 as Boolean
                val countryBinding = activity.binding as LinearSelectableFieldsBinding
                countryBinding.button.isEnabled = isEnabled
            }

            4 -> {
                val places = p1 as CountriesTransitionModelUi
                SearchPlaceDialog().apply {
                    arguments = buildBundle(
                        "arg2" to DialogType.TYPE_CITY_SEARCH,
                        "arg1" to places.city,
                        "arg3" to places.countryCode,
                        "arg4" to places.shouldShowZip,
                        )
                    // The qualified this is needed because inside apply, this refers to the
                    // dialog.
                    onPlaceSelected = ChangeCountrySearchHandler(this@ChangeCountrySearchHandler.activity, 0)
                    onCitySelected = StringActionCallback(ChangeCountryActionHandler(this@ChangeCountrySearchHandler.activity, 3), 2)
                }.p(activity.supportFragmentManager, "tag1")
            }

            else -> activity.finishWithResult(-1)
        }
    }


}
