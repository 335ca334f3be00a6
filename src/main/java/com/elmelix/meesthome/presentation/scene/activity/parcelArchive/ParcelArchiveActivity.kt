/*
 * Shows the user's archived parcels in a paged RecyclerView and keeps each row current. Two Koin
 * view models feed it: viewModel loads pages and sends list and single-parcel updates straight to
 * the adapter, while parcelsArchiveViewModel's events each go to a numbered ParcelArchiveCallback.
 * In onCreate, observers are registered before initialize and the first page request, so nothing
 * emitted by that request is missed. The toolbar back icon and the system back gesture both run
 * ParcelArchiveCallback 0 with null. onResume reloads the list only when viewModel.shouldReload
 * has been set.
 */
package com.elmelix.meesthome.presentation.scene.activity.parcelArchive

import adapters.HomeListAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.parcels.archive.PaginationScrollListener
import app.parcels.archive.ParcelArchiveCallback
import app.parcels.archive.ParcelArchiveSupplier
import app.parcels.archive.ParcelsArchiveViewModel
import archive.ParcelArchiveViewModel
import app.presentation.base.BaseActivity
import androidx.activity.addCallback
import app.recycler.setupPadding
import navigation.ActivityNavigator
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import databinding.ActivityParcelArchiveBinding
import observers.observe
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.onClick

class ParcelArchiveActivity : BaseActivity<ActivityParcelArchiveBinding>() {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * Owns the paging and the list: every observer registered in the first with block reads from
     * it.
     */
    val viewModel: ParcelArchiveViewModel by viewModel()

    // The view model that ParcelArchiveCallback and ParcelArchiveSupplier act on.
    val parcelsArchiveViewModel: ParcelsArchiveViewModel by viewModel()

    // A row's tap, long-press and label button act through ParcelArchiveCallback (14, 15, 16).
    val adapterLazy = lazy {
        // The cast is unchecked, so if the supplier returns anything other than a HomeListAdapter,
        // the first read of adapter throws ClassCastException.
        ParcelArchiveSupplier(this, 0).invoke() as HomeListAdapter
    }
    /**
     * Built on first read, which happens when the RecyclerView is set up in onCreate.
     */
    private val adapter by adapterLazy

    /**
     * Despite its name, this is a scroll listener. PaginationScrollListener decides when the list
     * is near its end, and then asks viewModel for the next page.
     */
    private val itemDecoration by lazy {
        PaginationScrollListener {
            viewModel.loadNextPage()
        }
    }

    /**
     * recreate runs onCreate again. The Koin view models outlive it, so their state stays, but
     * initialize and the page 1 request are made again.
     */
    override fun onAppReady() {
        recreate()
    }

    override fun createBinding(): ActivityParcelArchiveBinding {
        return ActivityParcelArchiveBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this activity's lifecycle. While registered it takes over back presses, so the
        // activity is not finished by default; leaving is up to callback 0.
        onBackPressedDispatcher.addCallback(this) {
            ParcelArchiveCallback(this@ParcelArchiveActivity, 0).invoke(null)
        }
        observeViewModel(viewModel)

        with(viewModel) {

            // LiveData observers
            observe(parcelsHomeLiveData, ::observeParcels)
            observe(prireToLiveData, ::observePrireTo)
            observe(parcelUiLiveData, ::observeParcelUI)
            observe(favouriteLiveData, ::observeFavourite)
            observe(deliveryLiveData, ::observePickupDetails)
            observe(sharingDataLiveData, ::observeSharingData)
            observe(archiveStatusLiveData, ::observeArchiveStatus)
            observe(archiveCompleteLiveData, ::observeArchiveComplete)
            observe(invoiceLiveData, ::observeInvoice)
            observe(unarchiveLiveData, ::observeUnarchive)
            observe(reminderLiveData, ::observeReminder)
            observe(fileLiveData, ::observeFile)
            observe(errorLiveData, ::observeError)
            observe(notesLiveData, ::observeNote)
        }

        // The parcel's details, its menu and what the menu's items and the label button bring; leaving the
        // screen hands the archive's changes to home first (ParcelArchiveCallback 0, then 9).
        observeViewModel(parcelsArchiveViewModel)
        with(parcelsArchiveViewModel) {
            observe(prireToLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 3))
            observe(actionsLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 6))
            observe(parcelUiLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 4))
            observe(favouriteLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 5))
            observe(errorLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 1))
            observe(shipmentIdLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 10))
            observe(sharingDataLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 7))
            observe(shareParcelCopyLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 11))
            observe(fileLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 18))
            observe(labelFileEvent, ParcelArchiveCallback(this@ParcelArchiveActivity, 19))
            observe(paymentLinkEvent, ParcelArchiveCallback(this@ParcelArchiveActivity, 8))
            observe(rescheduleEvent, ParcelArchiveCallback(this@ParcelArchiveActivity, 2))
            observe(archiveCompleteLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 9))
        }

        // itemAnimator is null, so rows changed by updateParcel redraw at once without a change
        // animation.
        with(binding.rvParcels) {
            layoutManager = LinearLayoutManager(this@ParcelArchiveActivity)
            itemAnimator = null
            adapter = this@ParcelArchiveActivity.adapter
            setupPadding(12)

            addOnScrollListener(itemDecoration)
        }

        // Does the same as a system back press, so both ways out pass through the same callback.
        binding.ivBack.onClick {
            ParcelArchiveCallback(this, 0).invoke(null)
        }

        viewModel.apply {
            // initialize runs before the first request, and pages are counted from 1.
            initialize()
            viewModel.getArchivedParcels(1)
        }
    }

    override fun onResume() {
        super.onResume()

        // Clearing the flag before the reload means each time it is set causes exactly one reload,
        // even if onResume runs again while loading.
        if (viewModel.shouldReload) {
            viewModel.shouldReload = false
            viewModel.loadArchivedParcels()
        }
    }

    private fun observeParcels(parcels: List<ParcelUIModel>) {
        // The list, or the empty state when nothing is archived (ParcelArchiveCallback 17); submitList then
        // shows only these parcels, as 17 adds them to those shown.
        ParcelArchiveCallback(this, 17).invoke(parcels)
        adapter.submitList(parcels)
    }

    private fun observePrireTo(parcel: ParcelUIModel) {
        adapter.updateParcel(parcel)
    }

    private fun observeParcelUI(parcel: ParcelUIModel) {
        adapter.updateParcel(parcel)
    }

    private fun observeFavourite(parcel: ParcelUIModel) {
        adapter.updateParcel(parcel)
    }

    private fun observePickupDetails(parcel: ParcelUIModel) {
        adapter.updateParcel(parcel)
    }

    private fun observeSharingData(parcel: ParcelUIModel) {
        adapter.updateParcel(parcel)
    }

    private fun observeArchiveStatus(parcel: ParcelUIModel) {
        adapter.updateParcel(parcel)
    }

    private fun observeArchiveComplete(parcel: ParcelUIModel) {
        // An archive that has finished takes the parcel out of this list rather than redrawing it.
        adapter.removeParcel(parcel)
    }

    private fun observeInvoice(parcel: ParcelUIModel) {
        adapter.updateParcel(parcel)
    }

    private fun observeUnarchive(parcel: ParcelUIModel) {
        // An unarchived parcel no longer belongs in the archive, so its row is removed.
        adapter.removeParcel(parcel)
    }

    private fun observeReminder(parcel: ParcelUIModel) {
        adapter.updateParcel(parcel)
    }

    private fun observeFile(parcel: ParcelUIModel) {
        adapter.updateParcel(parcel)
    }

    private fun observeError(message: String) {
        showError(message)
    }

    // An error message goes to the screen's message area.
    private fun showError(message: String) {
        ActivityNavigator.showMessage(this, failureMsg = message)
    }

    private fun observeNote(parcel: ParcelUIModel) {
        adapter.updateParcel(parcel)
    }
}
