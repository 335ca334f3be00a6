package com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress

import address.adapter.AddressListAdapter
import livedata.LiveDataObserver
import androidx.viewbinding.ViewBinding
import address.ui.UserAddressesListLambda
import address.ui.UserAddressesNavLambda
import address.ui.UserAddressesViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.presentation.base.BaseFragment
import app.ui.util.ViewUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.UserAddressesBinding

class UserAddressesFragment : BaseFragment<UserAddressesBinding>() {

    private val viewModel by viewModel<UserAddressesViewModel>()
    // Built on first use; a tap on an address opens the edit screen.
    val adapterLazy = lazy(UserAddressesNavLambda(this, 0))


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return UserAddressesBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is attached before the adapter and observers are set up.
        attachViewModel(viewModel)

        val binding = binding!! as UserAddressesBinding
        binding.rvAddress.adapter = adapterLazy.value as AddressListAdapter


        ViewUtils.setOnClick(binding.btnAddNewAddress, UserAddressesNavLambda(this, 1))

        // The list gets the addresses; an empty list shows the empty state and hides the list.
        LiveDataObserver.observe(this, viewModel.addressesLiveData, UserAddressesListLambda(this, 0))

    }
}
