/*
 * Wires step one. onViewCreated observes the fragment-scoped ParcelRoutViewModel and writes each
 * country, zip, size, insurance and validation value into the form's views, and the form's edits
 * go back into the view model's setters and flows. Step changes go to the activity-scoped
 * ParcelCreateViewModel through pushStep and goBack. Several observers and clicks are delegated to
 * handler objects built with this fragment or the view model and a number. The country picker and
 * the zip address search open through the two dialog helpers here, and a picked place is written
 * back into the zip and city flows.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.skydoves.balloon.Balloon
import app.binding.ParcelFormBinding
import app.createparcel.handlers.FirstStepCallbacks
import app.createparcel.handlers.ParcelRoutThunk
import app.createparcel.handlers.ParcelRoutConsumer
import app.createparcel.handlers.ParcelRoutUiObserver
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.filterNotNull
import app.createparcel.handlers.SelectionCallbackAdapter
import app.presentation.base.BaseFragment
import app.ui.util.viewSafeClick
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.DialogType
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.ParcelParamsModel
import createparcel.callbacks.ParcelCreateViewModel
import kotlinx.coroutines.launch
import observers.observe
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

/**
 * Step one of the wizard: sender and destination countries, the zip (address search) on each
 * side, the parcel's sizes and weight, and the domestic insurance value. Next validates, saves the
 * draft and hands the next step to the wizard.
 */
class ParcelRoutFragment : BaseFragment<ParcelFormBinding>() {

    /**
     * Without the rename, the property's getter would have the JVM signature getViewModel() and
     * clash with the getViewModel() function below.
     */
    @get:JvmName("routViewModel")
    val viewModel: ParcelRoutViewModel by koinViewModel()
    /**
     * Activity-scoped, so the same instance is shared with every other fragment that asks for it
     * in the same activity.
     */
    private val activityViewModel: ParcelCreateViewModel by activityViewModel()

    /** The info balloon beside the sizes, built once on first use (ParcelRoutThunk 1). */
    val infoBalloon = lazy { ParcelRoutThunk(this, 1).invoke() as Balloon }

    /**
     * This and getViewModel() both return the same instance as the property.
     */
    fun viewModel(): ParcelRoutViewModel = viewModel

    fun getViewModel(): ParcelRoutViewModel = viewModel

    fun parcelCreateViewModel(): ParcelCreateViewModel = activityViewModel

    /**
     * The layout is not attached here, because the fragment manager adds the fragment's view to
     * the container itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ParcelFormBinding =
        ParcelFormBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachViewModel(viewModel)
        with(viewModel) {
            // The default and the chosen countries feed the same selector, so whichever emits last
            // is shown.
            observe(defaultFromSelectable) { binding.sfCountryFrom.setData(it) }
            observe(defaultToSelectable) { binding.sfCountryTo.setData(it) }
            observe(countryFromLd) { binding.sfCountryFrom.setData(it) }
            observe(countryToLd) { binding.sfCountryTo.setData(it) }
            // Only the zip half of the pair is shown, and the city half is ignored.
            observe(cityZipCodeFromLd) { (zip, _) -> binding.sfZipCodeFrom.showContent(zip, false) }
            observe(cityZipCodeToLd) { (zip, _) -> binding.sfZipCodeTo.showContent(zip, false) }
            // The sender country list (ProcessSelectCountryFromAction) opens the sender picker.
            observe(countryToListState) { ParcelRoutUiObserver(this@ParcelRoutFragment, 4).invoke(it) }
            // A picked destination goes to ParcelRoutSelectionHandler 1, and closing without a
            // pick does nothing.
            observe(countryToListEvent) {
                showCountryList(it.countryList, it.currentCountry, it.dividerAfter, ParcelRoutSelectionHandler(this@ParcelRoutFragment, 1)) { }
            }
            // One flag shows or hides the domestic note, the insurance title and the insurance
            // view together.
            observe(domesticParcelElementsVisibility) { domestic ->
                binding.tvDomesticInfo.isVisible = domestic
                binding.llInsuranceTitle.isVisible = domestic
                binding.vInsurance.isVisible = domestic
            }
            observe(insuranceDataLd) { binding.vInsurance.setDomesticInfo(it) }
            // Each size result sets or clears the error on its own field.
            observe(weightResultEvent) { showResult(binding.ifvWeight, it) }
            observe(lengthResultEvent) { showResult(binding.ifvLength, it) }
            observe(widthResultEvent) { showResult(binding.ifvWidth, it) }
            observe(heightResultEvent) { showResult(binding.ifvHeight, it) }
            observe(validationCountryToResultEvent) { binding.sfCountryTo.showError(it.error, true) }
            // The result may be null, and the error line shows only when its text is non-empty, so
            // a null result or an empty error hides it.
            observe(volumeWeightResultState) {
                binding.tvVolumeWeightError.text = it?.error
                binding.tvVolumeWeightError.isVisible = !it?.error.isNullOrEmpty()
            }
            observe(insuranceLimitsResultEvent) { binding.vInsurance.setErrorState(it?.error) }
            // The destination step of Next is pushed to the activity view model.
            observe(nextNavigationEvent) { parcelCreateViewModel().pushStep(it) }
            // The route check's "no delivery limits" answer, the stored draft's sizes and zips, the
            // sender country's zip rule and the zip search requests go to the step's handlers.
            observe(noLimitsDialogEvent) { ParcelRoutUiObserver(this@ParcelRoutFragment, 2).invoke(it) }
            // The user's measure system (FirstStepCallbacks 6) titles the weight and size fields with their units.
            observe(userMeasureSystemLd) { ParcelRoutUiObserver(this@ParcelRoutFragment, 9).invoke(it) }
            // Null emissions are dropped before the flow becomes LiveData, so the handler only
            // ever gets non-null values.
            observe(parcelParamsFlow.filterNotNull().asLiveData()) { ParcelRoutUiObserver(this@ParcelRoutFragment, 7).invoke(it) }
            // These consumer objects are passed whole as the observer rather than wrapped in a
            // lambda.
            observe(parcelSettings.filterNotNull().asLiveData(), ParcelRoutConsumer(this@ParcelRoutFragment, 28))
            observe(openZipFromDialogEvent.asLiveData(), ParcelRoutConsumer(this@ParcelRoutFragment, 13))
            observe(openZipToDialogEvent.asLiveData(), ParcelRoutConsumer(this@ParcelRoutFragment, 15))
        }

        with(binding) {
            // Every text change is pushed to the view model, so its size state follows each edit.
            ifvWeight.setOnTextChangeListener { viewModel.setWeightText(it) }
            ifvLength.setOnTextChangeListener { viewModel.setLengthText(it) }
            ifvWidth.setOnTextChangeListener { viewModel.setWidthText(it) }
            ifvHeight.setOnTextChangeListener { viewModel.setHeightText(it) }
            // Text that is not a plain number clears the value: "12.5" gives 12.5, while "12,5" or
            // empty text gives null.
            vInsurance.onInsuranceChangeListener = { viewModel.declaredValueFlow.value = it.toDoubleOrNull() }
            sfCountryFrom.onSelectClickCallback = ParcelRoutClickHandler(this@ParcelRoutFragment, 1)
            // The destination list is fetched for the sender country's code, and with no sender
            // country picked the click does nothing.
            sfCountryTo.onSelectClickCallback = {
                viewModel.countryFromFlow.value?.countryCode?.let { from ->
                    viewModel.getDestinationCountriesBySenderUseCase.senderCountryCode = from
                    // The code is handed over as a property of the use case, so it is set before
                    // execute runs.
                    viewModel.getDestinationCountriesBySenderUseCase.execute(FirstStepCallbacks(viewModel, 3))
                }
            }
            // The sender search gets the field's current text and country, and shows zips as that
            // country's shouldShowZip says, defaulting to true when no sender country is set.
            sfZipCodeFrom.onSelectClickCallback = {
                showZipDialog(sfZipCodeFrom.getText(), viewModel.countryFromFlow.value?.countryCode, DialogType.TYPE_ZIP_CODE_FROM, viewModel.countryFromFlow.value?.shouldShowZip ?: true) { }
            }
            // The destination search always passes true for shouldShowZip.
            sfZipCodeTo.onSelectClickCallback = {
                showZipDialog(sfZipCodeTo.getText(), viewModel.countryToFlow.value?.countryCode, DialogType.TYPE_ZIP_CODE_TO, true) { }
            }
            contentBlock.btnBack.viewSafeClick { parcelCreateViewModel().goBack() }
            // Next is handled by ParcelRoutClickHandler 0, behind the same viewSafeClick wrapper
            // as Back.
            contentBlock.btnNext.viewSafeClick(ParcelRoutClickHandler(this@ParcelRoutFragment, 0))
            ivInfo.viewSafeClick { ParcelRoutThunk(this@ParcelRoutFragment, 9).invoke() }
        }
    }

    /** Writes stored sizes and weight (a draft's) into the four fields. */
    fun bindParams(params: ParcelParamsModel) {
        binding.ifvWeight.inputText = params.weight
        binding.ifvLength.inputText = params.length
        binding.ifvWidth.inputText = params.width
        binding.ifvHeight.inputText = params.height
    }

    private fun showResult(field: InputFieldView, model: SimpleValidationModel) {
        field.setErrorOrRemoveErrorIfEmpty(model.error)
    }

    /**
     * Opens the country picker; a pick goes to [onSelect], closing it without one to [onCancel].
     */
    fun showCountryList(
        countries: List<SelectableDataUi>,
        currentCountry: String,
        dividerAfter: String,
        onSelect: (SelectableDataUi) -> Unit,
        onCancel: () -> Any?
    ) {
        val dialog = SelectionDataDialog()
        // The dialog gets its type, list, current country and divider under the positional keys
        // arg1 to arg4. The list is copied into an ArrayList so that bundleOf stores a
        // Serializable list whatever List the caller passed.
        dialog.arguments = bundleOf(
            Pair("arg1", SelectionType.COUNTRY),
            Pair("arg2", ArrayList(countries)),
            Pair("arg3", currentCountry),
            Pair("arg4", dividerAfter)
        )
        // A pick reaches onSelect through SelectionCallbackAdapter 0.
        dialog.confirmCallback = SelectionCallbackAdapter(0, onSelect)
        // The result of onCancel is discarded.
        dialog.onCancelCallback = { onCancel() }
        // Shown through the child fragment manager, so the dialog is tied to this fragment's
        // lifecycle.
        dialog.show(childFragmentManager, "tag1")
    }

    /**
     * Opens the address search for a zip; the picked place becomes the zip of that side.
     */
    fun showZipDialog(
        text: String,
        countryCode: String?,
        dialogType: DialogType,
        shouldShowZip: Boolean,
        onCancel: () -> Any?
    ) {
        val dialog = SearchPlaceDialog()
        dialog.arguments = bundleOf(
            Pair("arg1", text),
            Pair("arg2", dialogType),
            Pair("arg3", countryCode),
            Pair("arg4", shouldShowZip)
        )
        // The picked place is written inside a view model coroutine because the zip flows are set
        // with a suspending emit.
        dialog.onPlaceSelected = { place ->
            viewModel.createScope().launch {
                if (dialogType == DialogType.TYPE_ZIP_CODE_FROM) {
                    // An empty zip falls back to the place's full text, so zip "" with full text
                    // "Lviv" emits "Lviv".
                    viewModel.zipCodeFromFlow.emit(place.zipCode.ifEmpty { place.fullText })
                    viewModel.cityFromFlow.value = place.city
                } else {
                    viewModel.zipCodeToFlow.emit(place.zipCode.ifEmpty { place.fullText })
                    viewModel.countryFromSearchFlow.value = place.city
                }
            }
        }
        dialog.show(childFragmentManager, "tag2")
    }
}
