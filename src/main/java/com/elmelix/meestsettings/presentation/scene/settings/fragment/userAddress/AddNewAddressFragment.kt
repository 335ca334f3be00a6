/*
 * Shows one address form that serves both adding and editing, chosen by the navigation arguments.
 * The view model is the single source of truth: observers copy its values into the views, and each
 * view's listener sends user input back through a view-model setter. After the observers and
 * listeners are attached, the arguments set the title, edit mode, default-address flags and, when
 * editing, every field. A success event from the view model closes the screen by popping the back
 * stack.
 */
package com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress

import address.ui.AddNewAddressFragmentArgs
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.presentation.base.BaseFragment
import app.ui.util.setOnClick
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.model.AddressScreenType
import observers.observe
import com.elmelix.meestsettings.presentation.customViews.setOnTextChangeListener
import com.elmelix.meestsettings.presentation.customViews.text
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.ProfileFormBinding

class AddNewAddressFragment : BaseFragment<ProfileFormBinding>() {

    /**
     * Koin supplies this view model, scoped to the fragment's lifecycle.
     */
    val viewModel by viewModel<AddNewAddressViewModel>()
    private val navArgs by navArgs<AddNewAddressFragmentArgs>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileFormBinding {
        return ProfileFormBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachViewModel(viewModel)
        observe(viewModel.showSuccessEvent) {
            findNavController().popBackStack()
        }

        observe(viewModel.title) { title ->
            binding!!.tvTitle.text = title
        }

        // The address search field appears only when adding; editing hides it.
        observe(viewModel.isEditMode) { isEditMode ->
            binding!!.scvAddressSearch.isVisible = !isEditMode
        }

        observe(viewModel.isDefaultCheckboxVisible) { visible ->
            binding!!.termsCheckbox.isVisible = visible
        }

        // This only sets the checkbox's displayed state; the user's choice goes to
        // isDefaultChecked through the listener below.
        observe(viewModel.isDefaultAddress) { isChecked ->
            binding!!.termsCheckbox.isChecked = isChecked
        }

        // One observer fills every form field from a single published address, so setting
        // addressData updates the whole form at once.
        observe(viewModel.addressData) { data ->
            with(binding!!) {
                ifvAddressName.text = data.addressName
                sfCountry.text = data.countryInfo.localizedName
                // Missing parts of the base address appear as empty text rather than null.
                ifvProvinceState.text = data.baseModel.region ?: ""
                ifvCity.text = data.baseModel.city ?: ""
                ifvZipCode.text = data.baseModel.postCode ?: ""
                ifvStreet.text = data.baseModel.street ?: ""
                ifvBuilding.text = data.baseModel.building ?: ""
                ifvApartment.text = data.apartment
                scvAddressSearch.text = data.addressSearch
            }
        }

        with(binding!!) {
            scvAddressSearch.setOnClick { viewModel.onAddressSearchClick() }
            // The checkbox writes straight into the view model's value rather than calling a
            // setter.
            termsCheckbox.setOnCheckedChangeListener { _, isChecked -> viewModel.isDefaultChecked.value = isChecked }
            ifvAddressName.setOnTextChangeListener { viewModel.setAddressName(it) }
            sfCountry.setOnSelectClickCallback { viewModel.onSelectCountry() }
            ifvProvinceState.setOnTextChangeListener { viewModel.setProvinceState(it) }
            scvAddressSearch.setOnTextChangeListener { viewModel.setAddress(it) }
            sfRegion.setOnSelectClickCallback { viewModel.onSelectRegion() }
            ifvCity.setOnTextChangeListener { viewModel.setCity(it) }
            ifvZipCode.setOnTextChangeListener { viewModel.setZipCode(it) }
            ifvStreet.setOnTextChangeListener { viewModel.setStreet(it) }
            ifvBuilding.setOnTextChangeListener { viewModel.setBuilding(it) }
            ifvApartment.setOnTextChangeListener { viewModel.setApartment(it) }

            btnAddNewAddress.setOnClick { }
        }

        // screenType and addressData come from the navigation arguments, so the screen's mode is
        // fixed when it is opened.
        val screenType = navArgs.screenType
        val addressData = navArgs.addressData
        val isEdit = screenType == AddressScreenType.EDIT
        // The title uses one of two string resources, picked by whether the screen type is EDIT.
        viewModel.title.value = viewModel.resourceProvider.getString(if (isEdit) 2131886263 else 2131886827)
        viewModel.isEditMode.value = isEdit
        // Prefill needs both EDIT and a non-null address. An EDIT with no address takes the else
        // branch, so it keeps the edit title and the hidden search field but gets add-mode
        // defaults.
        if (isEdit && addressData != null) {
            // Prefill the form with the address being edited
            val isDefault = addressData.isDefault
            viewModel.isDefaultChecked.value = isDefault
            viewModel.isDefaultAddress.value = isDefault
            // An address that is already the default gets no checkbox. A non-default address shows
            // the box, unchecked at first, so it can be made the default.
            viewModel.isDefaultCheckboxVisible.value = !isDefault
            viewModel.setAddressName(addressData.addressName)
            viewModel.setCountry(addressData.countryInfo.localizedName)
            viewModel.setProvinceState(addressData.baseModel.region ?: "")
            viewModel.setCity(addressData.baseModel.city ?: "")
            viewModel.setZipCode(addressData.baseModel.postCode ?: "")
            viewModel.setStreet(addressData.baseModel.street ?: "")
            viewModel.setBuilding(addressData.baseModel.building ?: "")
            viewModel.setApartment(addressData.apartment)
            viewModel.setAddress(addressData.addressSearch)
            // Publishing the address last fires the addressData observer, which copies these
            // values into the views.
            viewModel.addressData.value = addressData
        } else {
            // In add mode the default flag starts false and its checkbox stays hidden.
            viewModel.isDefaultChecked.value = false
            viewModel.isDefaultAddress.value = false
            viewModel.isDefaultCheckboxVisible.value = false
        }
    }
}
