/*
 * Shows a parcel's full status history from the activity-scoped view model and lets the user pull
 * to reload it. Both the data stream and the load-error event stop the refresh spinner, so a
 * finished or failed reload does not leave it spinning.
 */
package com.elmelix.meesthome.presentation.scene.fragment.prireTo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.presentation.base.BaseFragment
import databinding.ParcelDetailsHistoryBinding
import observers.observe
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.ui.util.viewSafeClick
import app.prireto.PrireToViewModel

class PrireToHistoryFragment : BaseFragment<ParcelDetailsHistoryBinding>() {
    /**
     * Scoped to the activity, so this fragment sees the same parcelId and loaded data as other
     * fragments of that activity.
     */
    private val viewModel: PrireToViewModel by activityViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ParcelDetailsHistoryBinding {
        return ParcelDetailsHistoryBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observe(viewModel.loadErrorEvent) {
            binding.swipeRefresh.isRefreshing = false
        }
        observe(viewModel.prireToData) { prireTo ->
            binding.swipeRefresh.isRefreshing = false
            binding.fullStatusHistoryView.setPrireTo(prireTo)
        }
        binding.ivBack.viewSafeClick { requireActivity().onBackPressed() }
        binding.swipeRefresh.setOnRefreshListener {
            val parcelId = viewModel.parcelId
            // Without a parcel id there is nothing to reload, so the spinner is stopped at once.
            if (parcelId != null)
                viewModel.loadPrireTo(parcelId)
            else
                binding.swipeRefresh.isRefreshing = false
        }
    }

}
