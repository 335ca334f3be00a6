/*
 * Shows a paged list of the user's parcels to pick from. The list view model comes from Koin and
 * is scoped to this fragment, while HostViewModel is shared with the activity for the title and
 * success messages. onViewCreated wires the observers and the adapter first and only then calls
 * getParcels. Paging data flows from parcelsLiveData into the adapter, and the adapter's load
 * states drive the error view and footer.
 */
package com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.selectParcel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import loadstate.FooterLoadStateAdapter
import app.presentation.base.BaseFragment
import livedata.LiveDataObserver
import app.recycler.addItemSpacing
import com.elmelix.meesthome.R
import com.elmelix.meesthome.databinding.FragmentSelectParcelBinding
import host.HostViewModel
import app.feedback3.FeedbackLauncher as SelectParcelViewModel
import app.feedback3.ParcelActionListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import parcels.ParcelAdapter

class SelectParcelFragment : BaseFragment<FragmentSelectParcelBinding>() {

    val selectParcelViewModel: SelectParcelViewModel by viewModel()
    val sharedViewModel: HostViewModel by activityViewModel()

    /**
     * Created lazily on first use and kept for the fragment's whole life, across view recreation.
     * requireContext needs the fragment to be attached at that moment.
     */
    val parcelAdapter: ParcelAdapter by lazy {
        ParcelAdapter(
            requireContext(), ParcelActionListener(this, 3)
        )
    }

    /**
     * Shows llError only when the initial or refresh load failed; binding is null-checked since it
     * may be gone when a state arrives.
     */
    private val loadStateListener: (CombinedLoadStates) -> Unit = { loadState ->
        binding?.llError?.isVisible = loadState.refresh is LoadState.Error
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSelectParcelBinding {
        return FragmentSelectParcelBinding.inflate(inflater, container, false)
    }

    override fun onDestroy() {
        parcelAdapter.removeLoadStateListener(loadStateListener)
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachViewModel(selectParcelViewModel)
        sharedViewModel.setTitle(getString(R.string.select_parcel_title))
        // submitData is tied to the fragment's lifecycle, not the view's.
        LiveDataObserver.observe(
            viewLifecycleOwner,
            selectParcelViewModel.parcelsLiveData
        ) { pagingData ->
            parcelAdapter.submitData(lifecycle, pagingData)
        }
        // Success messages are passed on to the activity-scoped view model, so they can outlive
        // this screen.
        LiveDataObserver.observe(
            viewLifecycleOwner,
            selectParcelViewModel.successEvents
        ) { message ->
            sharedViewModel.successEvents.call(message)
        }

        binding!!.run {
            parcelAdapter.addLoadStateListener(loadStateListener)
            // withLoadStateFooter wraps the adapter with a footer that shows paging append
            // progress and errors.
            rvParcelList.adapter = parcelAdapter.withLoadStateFooter(
                FooterLoadStateAdapter(
                    requireContext()
                )
            )
            rvParcelList.addItemSpacing(12)
        }
        // Runs after the observers are attached, so the first page reaches the adapter.
        selectParcelViewModel.getParcels()
    }

}
