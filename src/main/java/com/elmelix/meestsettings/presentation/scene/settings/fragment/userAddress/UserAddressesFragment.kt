package com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress

import address.adapter.AddressListAdapter
import livedata.LiveDataObserver
import binding.ViewBinding
import address.ui.UserAddressesViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.presentation.base.BaseFragment
import app.ui.util.ViewUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.UserAddressesBinding

class UserAddressesFragment : BaseFragment<UserAddressesBinding>() {

    private val viewModel by viewModel<UserAddressesViewModel>()
    private val adapter by lazy {
        // Editing passes the chosen item as a Parcelable under KEY_SENDER_ADDRESS; the delete
        // callback ignores its item.
        AddressListAdapter(onEdit = { item ->
            navigateToNewAddressFragment( Bundle().apply { putParcelable(KEY_SENDER_ADDRESS, item) })
        }, delete = { item -> })
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return UserAddressesBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is attached before the adapter and observers are set up.
        attachViewModel(viewModel)

        binding.rvAddress.adapter = adapter


        ViewUtils.setOnClick(binding.btnAddNewAddress) {
            navigateToNewAddressFragment()
        }

        // An empty list shows the default layout and hides the list; any entries swap the two.
        LiveDataObserver.observe(this, viewModel.addressesLiveData) { user ->
            binding.defaultLayout.isGone = user.isNotEmpty()
            binding.rvLayout.isVisible = user.isNotEmpty()
        }

    }
}
