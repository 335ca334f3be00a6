/*
 * Handles one typed result for a ChangeLocationActivity, chosen by kind, and casts p1 to the type
 * that kind expects. A mismatched type throws ClassCastException. The kinds cover a picked city
 * place, a city text to show, a picked country, opening the city search dialog, finishing with
 * RESULT_OK and enabling the save button. By default it opens the country selection dialog. The
 * dialogs it opens are wired back to this handler and to ChangeLocationAction, so city picks come
 * back here as kind 1 and cancelling the country dialog resets the country field.
 */
package changelocation

import android.app.Activity
import misanor.callbacks.DispatchFunction2
import com.elmelix.meestcore.domain.model.CountryDataTransitionModel
import com.elmelix.meestcore.domain.model.SearchPlaceUI
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.DialogType
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meesthome.presentation.scene.activity.location.changeLocation.ChangeLocationActivity
import com.elmelix.meesthome.presentation.scene.activity.location.changeLocation.CountryPickTransitionUi
import app.createparcel.handlers.StringActionCallback
import navigation.ActivityNavigator
import searchdialog.SearchPlaceDialogFactory
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog as ServiceFactory

class ChangeLocationHandler(private val activity: ChangeLocationActivity, private val kind: Int) : Function1<Any?, Unit> {

  override operator fun invoke(p1: Any?) {
      when(kind){
          1 -> activity.run { (p1 as SearchPlaceUI).let { place ->
              val isCleared = place.city.isEmpty()
              // This compares zip codes: a place with the same zipCode as the current model counts
              // as no change.
              val isNotCountryChange = viewModel.transitionModelFlow.value?.zipCode == place.zipCode
              // Say the current zipCode is "100". A place with city "A" and zipCode "200" updates
              // the model. An empty city, or zipCode "100", leaves the model unchanged.
              val isModelChanged = !isCleared && !isNotCountryChange
              viewModel.apply {
                  if (isModelChanged) {
                      transitionModelFlow.value = transitionModelFlow.value?.copy(
                              city = place.city,
                              zipCode = place.zipCode
                      )
                  }
                  // Fires on every pick, and carries false when the model was left unchanged.
                  cityChangedEvent.value = isModelChanged
              }
          }}
          // A null city clears the field instead of setting a value.
          2 -> activity.run { (p1 as String?)?.let { city ->
              binding!!.cityField.setValue(city, true)
          } ?: binding!!.cityField.clear() }
          0 -> activity.run { (p1 as SelectableDataUi).let { result ->
              binding!!.countryField.setData(result)
          } }
          3 -> activity.run { (p1 as CountryDataTransitionModel).let{ model ->
              val title = model.city
              val parent = model.selectableDataUi.contentExtra
              // The dialog's title is the current city, and its parent is the country's
              // contentExtra.
              val dialog = SearchPlaceDialogFactory.create(title, DialogType.TYPE_CITY_SEARCH, parent).also { pickerDialog ->
                  pickerDialog.apply {
                      onPlaceSelected = ChangeLocationHandler(this@ChangeLocationHandler.activity, 1)
                      // Each query change resets the city field through ChangeLocationAction kind
                      // 1.
                      onQueryChanged = StringActionCallback(ChangeLocationAction(this@ChangeLocationHandler.activity, 1), 1)
                  }
              }
              dialog.show(supportFragmentManager, "tag1")
          } }
        4 -> activity.run { (p1 as Unit).let { ActivityNavigator.setResult(this, Activity.RESULT_OK) } }
        5 -> activity.run { (p1 as Boolean).let {
              binding!!.saveButton.isEnabled = it} }
        else -> activity.run { (p1 as CountryPickTransitionUi?)!!.let { ui ->
              ServiceFactory.newSelectionDialog(SelectionType.COUNTRY,
                      ui.selectableCountries, ui.selectedCountry)
                      .apply {
                          confirmCallback = DispatchFunction2(this@ChangeLocationHandler.activity, 4)
                          // Cancelling resets the country field through ChangeLocationAction kind
                          // 0.
                          onCancelCallback = ChangeLocationAction(this@ChangeLocationHandler.activity, 0)
                      }.show(supportFragmentManager, "tag2")
          }  }
     }
  }

}
