/*
 * getArchivedParcels sets the use case's page and executes it with an ArchiveResultHandler, which
 * calls back onArchivePage or onArchivePageError. onArchivePage stores the page in
 * parcelsHomeState and extends parcelsHomeLiveData. loadNextPage reads that stored meta to pick
 * the next page, and isLoadingPage keeps a scroll from starting a second request while one is
 * running.
 */
package archive

import androidx.lifecycle.MutableLiveData
import app.parcels.archive.ArchiveResultHandler
import app.presentation.base.BaseViewModel
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.domain.model.parcels.ParcelsHomeDataModel
import com.elmelix.meesthome.domain.useCase.parcels.ArchivedParcelsUseCase
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The parcel archive screen: archived parcels page by page (ten a page), appended as the list
 * scrolls.
 */
class ParcelArchiveViewModel(
    val getParcelsArchiveUseCase: ArchivedParcelsUseCase
) : BaseViewModel() {

    // Set by screens that change a parcel's archive state; the archive reloads on its next resume.
    var shouldReload = false

    // The last page loaded (its meta says whether more pages exist); null before the first one.
    val parcelsHomeState = MutableStateFlow<ParcelsHomeDataModel?>(null)
    /**
     * Set by getArchivedParcels; cleared by either result and by initialize.
     */
    private var isLoadingPage = false

    // The parcels shown: every page loaded so far, in order.
    val parcelsHomeLiveData = MutableLiveData<List<ParcelUIModel>>()

    // Row updates the screen applies to the list.
    val prireToLiveData = MutableLiveData<ParcelUIModel>()
    val parcelUiLiveData = MutableLiveData<ParcelUIModel>()
    val favouriteLiveData = MutableLiveData<ParcelUIModel>()
    val deliveryLiveData = MutableLiveData<ParcelUIModel>()
    val sharingDataLiveData = MutableLiveData<ParcelUIModel>()
    val archiveStatusLiveData = MutableLiveData<ParcelUIModel>()
    val invoiceLiveData = MutableLiveData<ParcelUIModel>()
    val reminderLiveData = MutableLiveData<ParcelUIModel>()
    val fileLiveData = MutableLiveData<ParcelUIModel>()
    val notesLiveData = MutableLiveData<ParcelUIModel>()

    // Parcels that leave the archive list.
    val archiveCompleteLiveData = MutableLiveData<ParcelUIModel>()
    val unarchiveLiveData = MutableLiveData<ParcelUIModel>()

    val errorLiveData = MutableLiveData<String>()

    /** Starts over: no page loaded yet. */
    fun initialize() {
        // The shown list is kept until page 1 arrives and replaces it.
        parcelsHomeState.value = null
        isLoadingPage = false
    }

    /** Loads one page of the archive; page 1 replaces the list, later pages are appended. */
    fun getArchivedParcels(page: Int) {
        isLoadingPage = true
        showLoading()
        // The use case reads its own page field, so it is set right before execute.
        getParcelsArchiveUseCase.page = page
        getParcelsArchiveUseCase.execute(ArchiveResultHandler(this, 10))
    }

    fun loadArchivedParcels() = getArchivedParcels(1)

    /** The page after the last one loaded, unless that was the last page or one is loading. */
    fun loadNextPage() {
        // Before any page has loaded this does nothing.
        val meta = parcelsHomeState.value?.meta ?: return
        // Example: at meta page 2 of 3 this loads page 3; at page 3 of 3 nothing is requested.
        if (!isLoadingPage && meta.page < meta.pageCount) getArchivedParcels(meta.page + 1)
    }

    /** A loaded page (ArchiveResultHandler 1). */
    fun onArchivePage(model: ParcelsHomeDataModel) {
        isLoadingPage = false
        hideLoading()
        // Page 1 or lower starts from an empty list, so a reload replaces it. Example: 10 shown
        // plus a page 2 of 10 gives 20.
        val shown = if (model.meta.page <= 1) emptyList() else parcelsHomeLiveData.value.orEmpty()
        parcelsHomeState.value = model
        parcelsHomeLiveData.value = shown + model.parcels
    }

    /** A page could not be loaded (ArchiveResultHandler 2). */
    fun onArchivePageError(e: Exception) {
        // Clearing the flag lets the next scroll retry. The stored meta is unchanged, so that
        // retry asks for the same page again.
        isLoadingPage = false
        handleError(e)
    }
}
