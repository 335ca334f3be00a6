/*
 * Shows one parcel's details and wires each view-model stream to a PrireToActionHandler or
 * ViewClickLambda that holds this fragment and a number naming the action. The screen's own
 * PrireToViewModel emits data and one-off events, while the activity-scoped shared model supplies
 * prireTo data and refresh requests shared with other screens. Click listeners either call the
 * view model, which answers through those streams, or navigate directly. A reload starts on
 * pull-to-refresh, on a shared refresh event, or on resume when pendingRefresh was set.
 */
package com.elmelix.meesthome.presentation.scene.fragment.prireTo

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import ui.adapter.MisaNorAdapter as ParcelContentAdapter
import ui.adapter.PriceDetailsAdapter
import app.presentation.base.BaseFragment
import bindings.ItemDocumentsSummaryBinding
import databinding.FragmentParcelDetailsBinding
import observers.observe
import app.parcel.details.PrireToViewModel
import app.prireto.PrireToViewModel as SharedViewModel
import app.ui.util.viewSafeClick

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.parcel.details.PrireToActionHandler
import app.parcel.details.ViewClickLambda
import app.recycler.addItemDivider
import app.recycler.addItemSpacing
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.parcelAction.ParcelActionDataUi
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.presentation.scene.dialog.parcelSelectAction.ParcelSelectActionDialog

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrireToFragment : BaseFragment<FragmentParcelDetailsBinding>() {

    val viewModel by viewModel<PrireToViewModel>()
    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance and
     * can push prireToData and refresh events to this screen.
     */
    val sharedViewModel: Lazy<SharedViewModel> = activityViewModel()
    /**
     * Both adapters are created lazily because requireContext throws before the fragment is
     * attached, so building them during construction would fail.
     */
    val contentAdapter = lazy {
        ParcelContentAdapter(requireContext())
    }
    val priceAdapter = lazy {
        PriceDetailsAdapter(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachViewModel(viewModel)
        observe(viewModel.prireTo, PrireToActionHandler(this, 0))
        observe(viewModel.menuEvent, PrireToActionHandler(this, 2))
        observe(viewModel.shareEvent, PrireToActionHandler(this, 5))
        observe(sharedViewModel.value.prireToData, PrireToActionHandler(this, 6))
        // Copies the emitted text with a null clip label, and the safe call skips the copy when no
        // ClipboardManager is returned.
        observe(viewModel.copyEvent) { text ->
            requireContext().getSystemService(ClipboardManager::class.java)
                ?.setPrimaryClip(ClipData.newPlainText(null, text as CharSequence?))
        }
        observe(viewModel.archiveEvent, PrireToActionHandler(this, 8))
        observe(viewModel.parcelTitle, PrireToActionHandler(this, 9))
        observe(viewModel.editParcelEvent, PrireToActionHandler(this, 10))
        // A refresh raised through the shared model reloads this parcel, which lets another screen
        // trigger a reload.
        observe(sharedViewModel.value.refreshEvent) { viewModel.refreshParcel() }
        observe(viewModel.parcelStatus, PrireToActionHandler(this, 11))
        observe(viewModel.labelFileEvent, PrireToActionHandler(this, 20))
        observe(viewModel.rescheduleEvent, PrireToActionHandler(this, 1))
        observe(viewModel.refreshEvent, PrireToActionHandler(this, 19))
        observe(viewModel.invoiceEvent, PrireToActionHandler(this, 22))
        observe(viewModel.paymentLinkEvent, PrireToActionHandler(this, 24))
        observe(viewModel.parcelPayState, PrireToActionHandler(this, 3))

        // The !! throws if the binding is null, so this must run only after createBinding has
        // produced a view.
        with(binding!!) {
            ivBack.viewSafeClick { requireActivity().finish() }
            ivContextMenu.viewSafeClick { viewModel.showContextMenu() }
            statusHistory.onFullHistoryClick = {
                findNavController().navigate(R.id.action_prireToFragment_to_prireToHistoryFragment)
            }
            // The from and to views get different numbers so the handler can tell which track
            // number to copy.
            deliveryDetailsFromView.onCopyTrackNumberClick = PrireToActionHandler(this@PrireToFragment, 13)
            deliveryDetailsToView.onCopyTrackNumberClick = PrireToActionHandler(this@PrireToFragment, 14)
            deliveryDetailsFromView.onNavigateMapClick = {
                findNavController().navigate(R.id.action_prireToFragment_to_navigateMapPudoFragment)
            }
            deliveryDetailsToView.onNavigateMapClick = {
                findNavController().navigate(R.id.action_prireToFragment_to_navigateMapPudoFragment)
            }
            btnEditDraft.viewSafeClick { viewModel.editParcel() }

            swipeRefreshLayout.setOnRefreshListener {
                // The spinner is cleared at once, so it never stays visible for the length of the
                // reload that refreshParcel starts.
                swipeRefreshLayout.isRefreshing = false
                viewModel.refreshParcel()
            }

            tvQrBarCodeNumber.viewSafeClick(ViewClickLambda(this@PrireToFragment, 10))

            btnPay.viewSafeClick {
                // Reads the current prireTo value, so a tap before any data has loaded finds null
                // and does nothing.
                val details = viewModel.prireTo.value as PrireToDataUi?
                if (details != null) {
                    viewModel.requestParcelLabel(details.shipmentId, details.printLabel, details.fileNames.label, details.trackNumber, details.deliveryDetailsFrom.carrierName)
                }
            }
        }

        with(binding!!) {
            // Content items
            rvMisaNor.adapter = contentAdapter.value
            rvMisaNor.addItemDivider(requireContext(), 2131035024)
            rvMisaNor.addItemSpacing(16)

            // Price items
            rvPrices.adapter = priceAdapter.value
            rvPrices.addItemSpacing(12)
        }

    }

    /** The parcel's menu; the chosen item comes back to the handler's case 17. */
    fun showParcelActionsDialog(items: List<ParcelActionDataUi>) {
        val dialog = ParcelSelectActionDialog()
        dialog.arguments = bundleOf("arg1" to items)
        // The callback is set on the instance rather than in the arguments, so it is lost if the
        // dialog is rebuilt from its bundle alone.
        dialog.callback = PrireToActionHandler(this, 17)
        dialog.show(childFragmentManager, "tag1")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentParcelDetailsBinding {
        return FragmentParcelDetailsBinding.inflate(inflater, container, false)
    }

    fun showDocumentsSummary(container: android.view.ViewGroup, list: List<com.elmelix.meesthome.domain.model.prireTo.DocumentsSummaryUI>) {
        // Removing all views first keeps repeated calls from stacking rows; for an empty list the
        // container is hidden and left empty.
        container.isVisible = list.isNotEmpty()
        container.removeAllViews()

        list.forEach {
            // Each row is inflated with attachToRoot set to false so it takes the container's
            // layout params, and addView below attaches it exactly once.
            val itemBinding = ItemDocumentsSummaryBinding.inflate(LayoutInflater.from(context), container, false)

            itemBinding.tvSummaryTitle.text = it.title
            itemBinding.tvSummaryValue.text = it.value

            container.addView(itemBinding.root)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing, so one set flag yields exactly one reload on the
        // next resume.
        if (viewModel.pendingRefresh) {
            viewModel.pendingRefresh = false
            viewModel.refreshParcel()
        }
    }
}
