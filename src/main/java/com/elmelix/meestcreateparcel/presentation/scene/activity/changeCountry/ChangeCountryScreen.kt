/*
 * Extension helpers for the change-country screen: read the stored countries, filter them by a
 * query, map them to selection rows, show them in a dialog whose pick goes back to the view model,
 * and mark the field's error state. Each helper is a thin call onto an existing API.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry

import android.app.Activity
import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.R
import com.elmelix.meestcore.data.local.model.AvailableCountryEntity
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import navigation.ActivityNavigator

// The change-country screen's names for its pieces.

// The countries the app may send between, as stored with the user's settings.
internal fun LocalPrefsStore.getCountries(): List<AvailableCountryEntity> = getAvailableCountries()

// The countries whose name or code contains the query (any case); an empty query keeps them all.
internal fun List<AvailableCountryEntity>.getSearchList(query: String): List<AvailableCountryEntity> =
    filter { it.localizedName.contains(query, ignoreCase = true) || it.code.contains(query, ignoreCase = true) }

// A country row: its name, its flag and its code as the extra.
internal fun AvailableCountryEntity.toSelectableDataUi(): SelectableDataUi =
    SelectableDataUi(localizedName, emojiCode, contentExtra = code)

// Shows the selected country with its flag.
fun SelectableField.setText(country: SelectableDataUi) = setData(country)

// Lists the countries loaded for the country field to pick one from; the one picked becomes the screen's country. The
// list is loaded anew on the field's next tap.
fun ChangeCountryActivity.showCountries(countries: List<SelectableDataUi>) {
    // Each showing starts with the view model's search query state reset to null.
    viewModel.searchQueryState.value = null
    // The selected country's content, or "" when none is selected, is passed as the preselected
    // value. Inside apply, this is the dialog, so the labelled this reaches the activity's view
    // model; the first callback argument is ignored. "tag2" is the dialog's tag in the activity's
    // fragment manager.
    SelectionDataDialog.newSelectionDialog(SelectionType.COUNTRY, countries, viewModel.selectedCountry.value?.content.orEmpty())
        .apply { confirmCallback = { _, country -> this@showCountries.viewModel.pickCountry(country) } }
        .show(supportFragmentManager, "tag2")
}

// Shows the empty-place error unless a city came back.
fun SelectableField.setError(cityFound: Boolean) {
    // A false flag shows the error_empty_country text; true clears any error.
    if (cityFound) clearError() else setErrorText(context.getString(R.string.error_empty_country), true)
}

// Leaves the screen.
fun ActivityNavigator.pop(activity: Activity) = activity.finish()
