package com.elmelix.meesthome.presentation.scene.activity.parcelArchive

import android.os.Bundle
import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.HomeListAdapter
import app.parcels.archive.PaginationScrollListener
import app.parcels.archive.ParcelArchiveCallback
import app.parcels.archive.ParcelArchiveSupplier
import app.parcels.archive.ParcelsArchiveViewModel
import app.presentation.base.BaseActivity
import app.recycler.addItemSpacing
import databinding.ActivityParcelArchiveBinding
import observers.observe
import org.koin.androidx.viewmodel.ext.android.viewModel

class ParcelArchiveActivity : BaseActivity<ActivityParcelArchiveBinding>() {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    val viewModel: ParcelsArchiveViewModel by viewModel()

    // Built on first use by ParcelArchiveSupplier; callers cast the value to HomeListAdapter.
    val adapter = lazy(ParcelArchiveSupplier(this, 0))

    private val itemDecoration by lazy(ParcelArchiveSupplier(this, 2))

    override fun onAppReady() {
        // Recreating the activity reruns onCreate, which reattaches observers and reloads from
        // page 1.
        recreate()
    }

    override fun createBinding(): ActivityParcelArchiveBinding {
        return ActivityParcelArchiveBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back navigation from the system dispatcher closes the screen, like the toolbar back
        // icon.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
        // Base observers are attached before the screen-specific ones below.
        observeViewModel(viewModel)

        with(viewModel) {

            // LiveData observers
            // The number given to each callback selects which handler runs for that stream.
            observe(parcelsHomeLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 17))
            observe(prireToLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 3))
            observe(parcelUiLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 4))
            observe(favouriteLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 5))
            observe(rescheduleEvent, ParcelArchiveCallback(this@ParcelArchiveActivity, 2))
            observe(sharingDataLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 7))
            observe(actionsLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 6))
            observe(archiveCompleteLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 9))
            observe(paymentLinkEvent, ParcelArchiveCallback(this@ParcelArchiveActivity, 8))
            observe(shipmentIdLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 10))
            observe(shareParcelCopyLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 11))
            observe(fileLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 18))
            observe(errorLiveData, ParcelArchiveCallback(this@ParcelArchiveActivity, 1))
            observe(labelFileEvent, ParcelArchiveCallback(this@ParcelArchiveActivity, 19))
        }

        with(binding.rvParcelList) {
            layoutManager = LinearLayoutManager(this@ParcelArchiveActivity)
            // Animations are off so in-place updates from updateParcel do not flash or shift rows
            // during paging.
            itemAnimator = null
            adapter = this@ParcelArchiveActivity.adapter.value as HomeListAdapter
            addItemSpacing(12)

            // Scrolling near the end asks the view model for the next page; the list must already
            // have its adapter and layout manager.
            addOnScrollListener(itemDecoration as PaginationScrollListener)
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Paging starts at page 1 on every create, including after recreate().
        viewModel.loadArchivedParcels()
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before reloading so a later resume does not reload a second time.
        if (viewModel.shouldReload) {
            viewModel.shouldReload = false
            viewModel.loadArchivedParcels()
        }
    }
}
