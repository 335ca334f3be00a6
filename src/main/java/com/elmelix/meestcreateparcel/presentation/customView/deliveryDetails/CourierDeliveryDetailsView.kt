/*
 * Implements a courier delivery address form as a ConstraintLayout that inflates its own fields
 * and keeps its data in a CourierDeliveryDetailsViewModel found through the view tree. Each
 * field's text changes go into the view model, and then the field validates itself. Once the view
 * is attached, it observes the view model's LiveData to refill the fields, show per-field results
 * and report overall validity through onFieldsValidationStateChanged. The host supplies callbacks
 * and data (setCourierDeliveryDetailsData, setClientType, setAutocompleteData) and calls
 * processNextScreenClick before moving on. The view model is resolved lazily, so anything that
 * reads it needs the view to sit in a tree with a ViewModelStoreOwner.
 */
package com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.setPadding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.deliveryDetails.DeliveryDetailsDataUI
import app.binding.CourierAddressFormBinding
import extensions.dimenPx
import observers.observe
import ui.deliverydetails.ValidationErrorHandler

class CourierDeliveryDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(
    context,
    attrs
) {
    /**
     * Inflated with this view as parent, so the layout's fields become this view's children; it is
     * public, so callers can reach the fields directly.
     */
    val binding = CourierAddressFormBinding.inflate(LayoutInflater.from(context), this)
    private val viewModel: CourierDeliveryDetailsViewModel by lazy {
        // Runs on first use, and the !! throws if no ViewModelStoreOwner is found in the view
        // tree. ViewModelProvider returns the instance already held in that owner's store, so
        // views sharing an owner share this state.
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!)[CourierDeliveryDetailsViewModel::class.java]
    }

    init {

        setBackgroundResource(R.drawable.bg_white_12dp_radius)
        setPadding(context.dimenPx(R.dimen.spacing_16dp))

        with(binding) {
            buildingInput.setOnTextChangeListener { building ->
                onBuildingChanged(
                    building
                )
            }
            streetInput.setOnTextChangeListener { street -> onStreetChanged(street) }
            cityInput.setOnTextChangeListener { city -> onCityChanged(city) }
            provinceInput.setOnTextChangeListener { state -> onProvinceStateChanged(state) }
            zipInput.setOnTextChangeListener(::onZipCodeEntered)
            // The callback properties are read when the click happens rather than here, so
            // callbacks assigned after construction still fire.
            addressSearchSelect.setOnSelectClickCallback { onStreetSearchClick?.invoke() }
            provinceSelect.setOnSelectClickCallback { onChangeRegionClick?.invoke() }
            apartmentInput.setOnTextChangeListener { apartment ->
                onApartmentChanged(
                    apartment
                )
            }

            // Apply length limits to input fields (100/10/10/10 chars)
            cityInput.applyLengthFilters(maxLength = 100)
            zipInput.applyLengthFilters(maxLength = 10)
            buildingInput.applyLengthFilters(maxLength = 10, false)
            apartmentInput.applyLengthFilters(maxLength = 10, true)
        }
    }

    /**
     * The JvmName renames on these accessors keep their JVM names from clashing with the explicit
     * setOn... and setClientType functions further down.
     */
    @set:JvmName("assignOnStreetSearchClick")
    var onStreetSearchClick: (() -> Unit)? = null

    @set:JvmName("assignOnZipCodeChanged")
    var onZipCodeChanged: ((String) -> Unit)? = null

    /**
     * Copied from DeliveryDetailsDataUI.isSelectableState on each bind; it decides whether the
     * province is read from and written to the select or the text input.
     */
    var selectableState = false
    var onFieldsValidationStateChanged: ((Boolean) -> Unit)? = null
    @set:JvmName("assignOnChangeRegionClick")
    var onChangeRegionClick: (() -> Unit)? = null
    fun updateValidationState() {
        // A null toast value and a null or empty error both count as no error.
        val hasNoError = viewModel.toastEvents.value?.error.isNullOrEmpty()
        if (hasNoError) {
            binding.provinceSelect.setError(null, false)
        } else {
            // Only the container background is switched to the error drawable here; no message
            // text is set on the select.
            binding.provinceSelect.binding.container.setBackgroundResource(R.drawable.bg_field_error)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers are registered at attach time because the lifecycle owner can only be found
        // once the view is in a tree; if none is found, nothing is observed.
        observeState()
    }

    private fun observeState() {
        findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
            lifecycleOwner.observe(viewModel.deliveryDetailsFieldsState) { state ->
                bindDeliveryDetailsData(state)
            }
            // The emitted client type is ignored; any change simply re-runs the province error
            // check.
            lifecycleOwner.observe(viewModel.clientTypeState) { _ ->
                updateValidationState()
            }
            lifecycleOwner.observe(viewModel.deliveryDetailsFieldsState) { state ->
                setupOptionFields(state)
            }
            // The address check's result per field is shown on that field (ValidationErrorHandler).
            lifecycleOwner.observe(viewModel.navigationEvents) {
                ValidationErrorHandler(this@CourierDeliveryDetailsView, 10)(it)
            }
            lifecycleOwner.observe(viewModel.toastEvents) {
                updateValidationState()
                // The region's result is shown on the region field that is in use (select or input).
                ValidationErrorHandler(this@CourierDeliveryDetailsView, 11)(it)
            }
            lifecycleOwner.observe(viewModel.errorEvents) { cityResult ->
                ValidationErrorHandler(this@CourierDeliveryDetailsView, 0)(cityResult)
            }
            lifecycleOwner.observe(viewModel.loadingState) { zipResult ->
                ValidationErrorHandler(this@CourierDeliveryDetailsView, 1)(zipResult)
            }
            lifecycleOwner.observe(viewModel.countryEvents) { streetResult ->
                ValidationErrorHandler(this@CourierDeliveryDetailsView, 12)(streetResult)
            }
            lifecycleOwner.observe(viewModel.provinceEvents) { buildingResult ->
                ValidationErrorHandler(this@CourierDeliveryDetailsView, 2)(buildingResult)
            }
            // The emitted value is nullable, so it is turned into an empty string before being
            // handed over.
            lifecycleOwner.observe(viewModel.cityEvents) { apartmentError ->
                ValidationErrorHandler(this@CourierDeliveryDetailsView, 3)(apartmentError.orEmpty())
            }
            // Only a true value clears the error; false leaves whatever error is already shown.
            lifecycleOwner.observe(viewModel.countryValidState) { isValid ->
                if (isValid) binding.countrySelect.setError(null, false)
            }
            lifecycleOwner.observe(viewModel.addressValidState) { isValid ->
                if (isValid) binding.addressSearchSelect.setError(null, false)
            }
            lifecycleOwner.observe(viewModel.fieldsValidState) { isValid ->
                onFieldsValidationStateChanged?.invoke(isValid)
            }
        }
    }

    /**
     * For example, with isSelectableState true and region "X", the select is shown, the input is
     * hidden and the selection is applied. Both province widgets get the region text regardless of
     * mode.
     */
    private fun bindDeliveryDetailsData(dataUI: DeliveryDetailsDataUI) {
        with(binding) {
            countrySelect.setData(SelectableDataUi(dataUI.country, dataUI.emojiFlag))
            provinceSelect.visibility = if (dataUI.isSelectableState) VISIBLE else GONE
            provinceInput.visibility = if (!dataUI.isSelectableState) VISIBLE else GONE
            selectableState = dataUI.isSelectableState
            if (dataUI.isSelectableState && dataUI.region.isNotEmpty()) {
                provinceSelect.applySelection()
            }
            buildingInput.setInputText(dataUI.building)
            streetInput.setInputText(dataUI.street)
            cityInput.setInputText(dataUI.city)
            provinceInput.setInputText(dataUI.region)
            provinceSelect.setSelectedText(dataUI.region, true)
            // Validation is reset after the texts are set, so this programmatic fill leaves no
            // error states on the fields.
            provinceInput.resetValidation()
            provinceSelect.resetValidation()
            streetInput.resetValidation()
            buildingInput.resetValidation()
            cityInput.resetValidation()
            // Without zip autocompletion the view model zip and the zip field are both cleared.
            if (!dataUI.shouldAutocompleteZip) {
                viewModel.setZipCode("")
                zipInput.setInputText("")
            }
            // The post code is shown only when zip autocompletion is on; otherwise the field stays
            // cleared.
            if (dataUI.shouldAutocompleteZip) {
                zipInput.setInputText(dataUI.postCode)
            }
            zipInput.resetValidation()
            // The apartment text is also set by the second fieldsState observer, so it is written
            // twice per emission.
            setupOptionFields(dataUI)
            // The country is displayed but can never be edited from this form.
            countrySelect.setEnabledView(false)
        }
    }

    fun setZipError(message: String?) {
        binding.zipInput.setError(message.orEmpty())
        // Remembers the zip field as the scroll target that the host reads through
        // getScrollToView; a null message becomes an empty error.
        scrollToView = binding.zipInput
    }

    fun setAddressSearch(address: String) {
        viewModel.updateAddressSearch(address)
    }

    fun getFullAddress(): String {
        val fullAddress = viewModel.addressSearch.value
        return fullAddress
    }

    fun setClientType(type: ParcelClientType) {
        viewModel.setClientType(type)
    }

    /**
     * The data goes into the view model, and its observers then rebind the fields. The zip title
     * and warning text are set directly on the view.
     */
    fun setCourierDeliveryDetailsData(deliveryDetailsDataUI: DeliveryDetailsDataUI) {
        viewModel.setDeliveryDetailsData(deliveryDetailsDataUI)
        binding.zipInput.setTitle(deliveryDetailsDataUI.zipTitle)
        binding.zipWarningText.text = deliveryDetailsDataUI.zipWarningText
    }



    fun getTransitionData(): AddressTransitionData {
        return viewModel.getAddressData()
    }

    fun getProvinceState(): String {
        // Reads from whichever province widget the last bind made active.
        return if (selectableState) {
            binding.provinceSelect.getText()
        } else {
            binding.provinceInput.getInputText()
        }
    }

    @get:JvmName("scrollTarget")
    var scrollToView: View? = null

    fun getScrollToView(): View? = scrollToView






    fun applyProvinceState(provinceState: String) {
        if (provinceState.isNotEmpty()) {
            // postValue delivers on the main thread later, so the updateValidationState call below
            // still sees the previous toast value. The toastEvents observer runs
            // updateValidationState again when the value arrives. An empty state posts nothing.
            viewModel.toastEvents.postValue(SimpleValidationModel(ValidationResult.SUCCESS))
        }
        viewModel.setProvince(provinceState)
        binding.provinceSelect.setSelectedText(provinceState, true)
        binding.provinceSelect.applySelection()
        updateValidationState()
    }

    fun processNextScreenClick(onValidationComplete: (valid: Boolean) -> Unit) {
        // A hidden form reports itself valid at once, without asking the view model to validate.
        if (visibility == VISIBLE) {
            viewModel.processNextScreenClick(
                onValidationComplete
            )
        } else {
            onValidationComplete.invoke(true)
        }
    }

    private fun setState(value: String) {
        // In select mode the value is pushed to the view model here; in input mode only the field
        // text is set by this method.
        if (selectableState) {
            binding.provinceSelect.setSelectedText(value, true)
            binding.provinceSelect.applySelection()
            viewModel.setProvince(value)
        } else {
            binding.provinceInput.setInputText(value)
        }
    }

    private fun setBuilding(value: String) {
        binding.buildingInput.setInputText(value)
    }

    private fun setCity(value: String) {
        binding.cityInput.setInputText(value)
    }

    private fun setStreet(value: String) {
        binding.streetInput.setInputText(value)
    }

    private fun setZipCode(value: String) {
        binding.zipInput.setInputText(value)
    }

    /**
     * Only the apartment is filled here; the other fields are filled by bindDeliveryDetailsData.
     */
    private fun setupOptionFields(ui: DeliveryDetailsDataUI) {
        binding.apartmentInput.setInputText(ui.apartment)
    }



    private fun onApartmentChanged(apartment: String) {
        with(binding) {
            viewModel.updateApartment(apartment)
            // Validates without showing an error.
            apartmentInput.validate(shouldShowError = false)
        }
    }

    private fun onBuildingChanged(building: String) {
        with(binding) {
            viewModel.updateBuilding(building = building)
            // Unlike the other text fields, the building is checked for emptiness.
            buildingInput.validate(shouldShowError = true, checkEmpty = true)
        }
    }

    private fun onStreetChanged(street: String) {
        with(binding) {
            viewModel.setStreet(street)
            // A missing client type counts as SENDER, so isError is true only for RECEIVER. For
            // example, null gives SENDER and false, while RECEIVER gives true.
            val type = viewModel.clientType.value ?: ParcelClientType.SENDER
            streetInput.validate(
                shouldShowError = true,
                isError = type == ParcelClientType.RECEIVER,
            )
        }
    }

    private fun onCityChanged(city: String) {
        with(binding) {
            viewModel.updateCity(city)
            // Same client type rule as the street field: only RECEIVER passes isError true.
            val type = viewModel.clientType.value ?: ParcelClientType.SENDER
            cityInput.validate(
                shouldShowError = true,
                isError = type == ParcelClientType.RECEIVER,
            )
        }
    }

    private fun onProvinceStateChanged(state: String) {
        with(binding) {
            viewModel.setProvince(state)
            // Same client type rule as the street field; this handler runs only for the text
            // input, not the select.
            val type = viewModel.clientType.value ?: ParcelClientType.SENDER
            provinceInput.validate(
                shouldShowError = true,
                isError = type == ParcelClientType.RECEIVER,
            )
        }
    }

    /**
     * The view model gets the zip first, then the host callback fires, and only then is the field
     * validated.
     */
    private fun onZipCodeEntered(zipCode: String) {
        viewModel.setZipCode(zipCode)
        onZipCodeChanged?.invoke(zipCode)
        binding.zipInput.validate(shouldShowError = true)
    }

    fun setAutocompleteData(autocompleteData: AutocompleteAddressDataUi.SenderReceiverAddressDataUi) {
        // Each part is applied only when it is non-empty, so autocomplete never clears a field it
        // has no value for. For example, street "Main" with a null city changes only the street.
        // fullStreet goes to the view model's address search, not to a field.
        autocompleteData.baseModel.run {
            if (fullStreet.isNotEmpty()) setAddressSearch(fullStreet)
            if (!building.isNullOrEmpty()) setBuilding(building!!)
            if (!street.isNullOrEmpty()) setStreet(street!!)
            if (!city.isNullOrEmpty()) setCity(city!!)
            if (!region.isNullOrEmpty()) setState(region!!)
            if (!postCode.isNullOrEmpty()) setZipCode(postCode!!)
        }
    }

    fun setZipChangeWarningVisibility(isVisible: Boolean) {
        // GONE removes the warning group from layout instead of leaving an empty gap.
        binding.zipWarningGroup.visibility = if (isVisible) VISIBLE else GONE
    }

    // Save and restore only this view's own state, not its children's
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Children are not saved or restored, so their text is not brought back by the system; the
        // fields are refilled by the view model observers.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    // The client type of the form (a missing one counts as the sender).
    var clientType: ParcelClientType?
        get() = viewModel.clientType.value
        /**
         * Assigning null is ignored and leaves the view model's client type unchanged.
         */
        @JvmName("assignClientType") set(value) {
            if (value != null) setClientType(value)
        }

    fun setOnStreetSearchClick(callback: (() -> Unit)?) {
        onStreetSearchClick = callback
    }

    fun setOnZipCodeChanged(callback: ((String) -> Unit)?) {
        onZipCodeChanged = callback
    }

    fun setOnChangeRegionClick(callback: (() -> Unit)?) {
        onChangeRegionClick = callback
    }

    val transitionData: AddressTransitionData
        /**
         * Computed on every read by asking the view model again.
         */
        @JvmName("transitionDataOf") get() = getTransitionData()

    val provinceState: String
        /**
         * Computed on every read from whichever province widget is currently active.
         */
        @JvmName("provinceStateOf") get() = getProvinceState()

    // A state picked in the states dialog.
    fun setSelectedContent(content: String) = applyProvinceState(content)

    // The states dialog was cancelled: the province select loses its pressed state.
    fun clear() {
        binding.provinceSelect.clearFocusAndReset()
    }

    /**
     * Public entry point to the same binding that the fieldsState observer performs.
     */
    fun bindDeliveryDetails(dataUI: DeliveryDetailsDataUI) = bindDeliveryDetailsData(dataUI)

    companion object {
        // Marker the form's handlers read before touching a field; it carries no value.
        const val NO_VALUE = 0
    }
}
