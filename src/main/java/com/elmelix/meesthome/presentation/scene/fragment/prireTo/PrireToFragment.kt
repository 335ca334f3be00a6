package com.elmelix.meesthome.presentation.scene.fragment.prireTo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.isVisible

import adapter.ParcelContentAdapter
import adapter.PriceDetailsAdapter
import app.presentation.base.BaseFragment
import bindings.ItemDocumentsSummaryBinding
import databinding.FragmentParcelDetailsBinding
import observers.observe
import parcel.PrireToViewModel
import shared.SharedViewModel
import views.setOnClick

import com.bumptech.glide.c_2

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrireToFragment : BaseFragment<FragmentParcelDetailsBinding>() {

    val viewModel by viewModel<PrireToViewModel>()
    private val sharedViewModel: SharedViewModel by activityViewModel()
    /**
     * The adapters are created lazily on first use and then reused by this fragment instance.
     */
    private val contentAdapter by lazy {
        ParcelContentAdapter { contents ->
            viewModel.showCustomsContentDialog(contents)
        }
    }
    private val priceAdapter by lazy {
        PriceDetailsAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachViewModel(viewModel)
        observe(viewModel.prireTo) { details -> binding?.deliveryDetails?.setDetails(details) }
        observe(viewModel.menuEvent) { isVisible -> binding?.ivContextMenu?.isVisible = isVisible }
        observe(viewModel.shareEvent) { text ->
            startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
                    null
                )
            )
        }
        observe(viewModel.prices) { prices -> priceAdapter.submitList(prices) }
        // Parcel data arrives through the activity-scoped shared view model and is passed into
        // this screen's own view model.
        observe(sharedViewModel.prireToData) { data -> viewModel.setParcelData(data) }
        observe(viewModel.copyEvent) { text ->
            requireContext().getSystemService(ClipboardManager::class.java)
                ?.setPrimaryClip(ClipData.newPlainText(null, text))
        }
        // Archiving closes this screen the same way the back button does.
        observe(viewModel.archiveEvent) { onBackPressed() }
        observe(viewModel.parcelTitle) { title -> binding?.deliveryDetails?.setTitle(title) }
        observe(viewModel.editParcelEvent) { parcel -> sharedViewModel.openDraft(parcel) }
        // A refresh requested through the shared view model and a retry from this view model both
        // reload the same parcel.
        observe(sharedViewModel.refreshEvent) { viewModel.refreshParcel() }
        observe(viewModel.parcelStatus) { status -> binding?.statusHistory?.setStatus(status) }
        observe(viewModel.labelEvent) { label -> binding?.deliveryDetailsSecond?.setLabel(label) }
        observe(viewModel.labelDownload) { uri -> startActivity(Intent(Intent.ACTION_VIEW, uri)) }
        observe(viewModel.pickUpEvent) { state -> binding?.deliveryDetailsSecond?.setPickUpState(state) }
        observe(viewModel.markPickedUpError) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        observe(viewModel.refreshEvent) { isRefreshing -> binding?.swipeRefresh?.isRefreshing = isRefreshing }
        observe(viewModel.invoiceEvent) { uri -> startActivity(Intent(Intent.ACTION_VIEW, uri)) }
        observe(viewModel.errorEvent) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        observe(viewModel.payEvent) { url -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        observe(viewModel.retryEvent) { viewModel.refreshParcel() }
        observe(viewModel.parcelPayState) { isPayable -> binding?.btnParcelPay?.isVisible = isPayable }

        // The binding is expected to be non-null here, after the view exists; the observers above
        // read it null-safely because they may fire later.
        with(binding!!) {
            ivBack.setOnClick { onBackPressed() }
            ivContextMenu.setOnClick { viewModel.showContextMenu() }
            statusHistory.setOnFullHistoryClickListener { viewModel.fullHistoryClick() }
            deliveryDetails.setOnCopyTrackNumberClick { viewModel.copyTrackingNumber() }
            deliveryDetailsSecond.setOnCopyTrackNumberClick { viewModel.copyTrackingNumber() }
            deliveryDetails.setOnNavigateMapClick { viewModel.navigateMap() }
            deliveryDetailsSecond.setOnNavigateMapClick { viewModel.navigateMap() }
            btnEditDraft.setOnClick { viewModel.editDraft() }

            swipeRefresh.setOnRefreshListener {
                // The spinner is cleared at once so the gesture alone never leaves it spinning;
                // the view model's refreshEvent turns it back on while a reload is actually
                // running.
                swipeRefresh.isRefreshing = false
                viewModel.invokeRefresh()
            }

            tvParcelQrBarNumber.setOnClick {
                viewModel.openQrDialog()
            }

            btnParcelPay.setOnClick {
                viewModel.initPayFlow()
            }
        }

        with(binding!!) {
            // Content items
            rvMisaNor.adapter = contentAdapter
            c_2.d(rvMisaNor, requireContext(), 2131035024)
            c_2.f(rvMisaNor, 16)

            // Price items
            rvPrices.adapter = priceAdapter
            c_2.f(rvPrices, 12)
        }

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentParcelDetailsBinding {
        return FragmentParcelDetailsBinding.inflate(inflater, container, false)
    }

    fun showDocumentsSummary(container: android.view.ViewGroup, list: List<com.elmelix.meesthome.domain.model.prireTo.DocumentsSummaryUI>) {
        // An empty list hides the container rather than showing an empty block.
        container.isVisible = list.isNotEmpty()
        // Old rows are removed first so repeated calls replace the rows instead of adding to them.
        container.removeAllViews()

        list.forEach {
            // Rows are inflated with attachToParent false and then added explicitly, one per list
            // entry, in list order.
            val itemBinding = ItemDocumentsSummaryBinding.inflate(LayoutInflater.from(context), container, false)

            itemBinding.tvSummaryTitle.text = it.title
            itemBinding.tvSummaryValue.text = it.value

            container.addView(itemBinding.root)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before refreshing, so one request from the view model causes exactly
        // one reload on resume, not one per later resume.
        if (viewModel.needsRefresh) {
            viewModel.needsRefresh = false
            viewModel.refreshParcel()
        }
    }
}
