/*
 * Routes archive-screen events to actions chosen by an integer type fixed at construction, with
 * one untyped argument that each branch casts to what it needs. Branches open other screens,
 * change the list adapter, or start use cases on parcelsArchiveViewModel whose results return
 * through ArchiveResultHandler with a numeric code. Some branches open dialogs whose answers come
 * back to new instances of this class: type 2 is answered by type 13, and type 6 by type 12. An
 * argument of the wrong type fails with ClassCastException, and any unlisted type falls through to
 * opening a file.
 */
package app.parcels.archive

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.home.HomeListAdapter
import app.util.ActivityUtils
import app.contract.ApplicationProvider
import links.openFile
import links.openLink
import com.elmelix.meesthome.R
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcore.presentation.base.dialog.pickUpDialog.CourierPickUpDialog
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meesthome.domain.model.RescheduleUI
import com.elmelix.meesthome.domain.model.SharingDataModel
import com.elmelix.meesthome.domain.model.parcelAction.ParcelActionDataUi
import com.elmelix.meesthome.domain.model.parcelAction.ParcelContextMenuItemType
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.domain.model.tutorial.TutorialType
import com.elmelix.meesthome.presentation.scene.activity.parcelArchive.ParcelArchiveActivity
import com.elmelix.meesthome.presentation.scene.activity.prireTo.PrireToActivity
import com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivity
import com.elmelix.meesthome.presentation.scene.dialog.parcelSelectAction.ParcelSelectActionDialog
import java.io.File
import java.io.Serializable

class ParcelArchiveCallback(val activity: ParcelArchiveActivity, val type: Int) :
    (Any?) -> Unit {
    /**
     * Inside with(activity), unqualified names such as startActivity, supportFragmentManager and
     * binding resolve on the activity.
     */
    override fun invoke(p1: Any?) {
        with(activity){
            when(type){
                0 -> {
                    parcelsArchiveViewModel.refresh()
                }
                1 -> {
                    val bundle = Bundle()
                    // The argument must be a String. It is passed as "key1" to the EditParcel
                    // destination.
                    bundle.putString("key1", p1 as String)
                    // If the application context is not an ApplicationProvider, intent stays null
                    // and nothing is started.
                    val intent = (activity.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.EditParcel, bundle)
                    if (intent != null) {
                        startActivity(intent)
                    }
                }
                2->{
                    val reschedule = p1 as RescheduleUI
                    val dialog = CourierPickUpDialog()
                    dialog.arguments = bundleOf("key1" to reschedule.model, "key2" to reschedule.trackNumber, "key3" to reschedule.carrierName)
                    // The courier dialog reports its selection through type 13 on the same
                    // activity.
                    dialog.onSelectionCallback = ParcelArchiveCallback(activity, type = 13)
                    dialog.show(supportFragmentManager, "tag2")
                }

                3 ->{
                    val details = p1 as PrireToDataUi
                    Intent(activity, PrireToActivity::class.java).apply {
                        // The target receives the shipment id as a string under "key2" and the
                        // whole details object under "key1".
                        putExtra("key2", details.shipmentId.toString())
                        putExtra("key1", details)
                        startActivity(this)
                    }
                }

                4 -> {
                    (p1 as ParcelUIModel).apply {
                        (adapterLazy.value as HomeListAdapter).removeParcel(this, ParcelArchiveSupplier(activity, 1))
                    }
                }
                5 -> {
                    (p1 as ParcelUIModel).apply { (adapterLazy.value as HomeListAdapter).updateParcel(this) }
                }
                6 -> {
                    val tag = "tag1"
                    // The element type is not checked here and is passed into the dialog arguments
                    // as is.
                    val actions = p1 as List<*>
                    ParcelSelectActionDialog().apply {
                        arguments = bundleOf("arg1" to actions)
                        // The qualified this is needed because apply makes the dialog the
                        // receiver. The dialog's answer goes to type 12.
                        callback = ParcelArchiveCallback(this@ParcelArchiveCallback.activity, type = 12)
                        show(supportFragmentManager, tag)
                    }
                }

                7 -> {
                    val text = p1 as String
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                    intent.type = "text/plain"
                    // A chooser with no title lets the user pick the app that shares the plain
                    // text.
                    startActivity(Intent.createChooser(intent, null))
                }

                8 -> {
                    (p1 as String).let { uri ->
                        openLink(activity, uri, this.getString(R.string.parcel_details_invoice_error), false)
                    }
                }

                9 -> {
                    finish()
                }

                10 -> {
                    // The id may be null. Casting to Serializable? selects the Serializable
                    // overload of putExtra, which stores the null as well.
                    val tutorialId = p1 as Long?
                    val intent = Intent(activity, TutorialActivity::class.java)
                    intent.putExtra("key1", tutorialId as Serializable?)
                    intent.putExtra("key2", TutorialType.PARCEL_MANUAL)
                    startActivity(intent)
                }
                11 -> {
                    (p1 as String).apply {
                        ActivityUtils.handleText(activity, this)
                    }
                }
                12 -> {
                    (p1 as ParcelActionDataUi).apply {
                        val viewModel = activity.parcelsArchiveViewModel
                        // The id is matched against each menu item type, and the last match in
                        // declaration order wins. An unknown id does nothing.
                        val itemType = ParcelContextMenuItemType.entries.lastOrNull { it.id == this.id }
                        if (itemType != null) {
                            // branches follow the declaration order of the context menu item types
                            when (itemType.ordinal) {
                                // Ordinals 1 and 2 share this branch. Ordinal 4 and any ordinal
                                // above 8 reach the throwing else.
                                1, 2 -> {
                                    // Each branch takes the selected parcel from
                                    // loadingLiveData.value and does nothing when that value is
                                    // null.
                                    viewModel.loadingLiveData.value?.let { pattern ->
                                        viewModel.showLoading()
                                        viewModel.updateParcelFavouriteFlagUseCase.apply {
                                            parcelId = pattern.shipmentId
                                            // The new flag is the opposite of the current one, so
                                            // the same action both adds and removes a favourite.
                                            favourite = !pattern.isFavourite
                                        }.execute(ArchiveResultHandler(viewModel, 24))
                                    }
                                }

                                3 -> {
                                    viewModel.loadingLiveData.value?.let { pattern ->
                                        viewModel.shipmentIdLiveData.value = pattern.shipmentId
                                    }
                                }

                                6 -> {
                                    viewModel.loadingLiveData.value?.let { pattern ->
                                        viewModel.showLoading()
                                        // Ordinal 6 copies the displayed parcel fields into a
                                        // sharing model and fetches sharing data, with result code
                                        // 23.
                                        val sharingModel = SharingDataModel(
                                            pattern.parcelTrackNumber,
                                            pattern.parcelStatus,
                                            pattern.deliveryDays,
                                            pattern.deliveryDate,
                                            pattern.from,
                                            pattern.to,
                                            pattern.shipmentId.toString()
                                        )
                                        viewModel.getParcelSharingDataUseCase.apply {
                                            sharingData = sharingModel
                                        }.execute(ArchiveResultHandler(viewModel, 23))
                                    }
                                }

                                7 -> {
                                    viewModel.loadingLiveData.value?.let { parcel ->
                                        viewModel.parcelCopyActionUseCase.apply {
                                            parcelNumber = parcel.shipmentId.toString()
                                        }.execute(ArchiveResultHandler(viewModel, 19))

                                        // These two lines run right after execute, without waiting
                                        // for the result that comes back with code 19.
                                        viewModel.shareParcelCopyLiveData.value = parcel.parcelTrackNumber
                                        viewModel.postResult(true, R.string.copy_parcel)
                                    }
                                }

                                5 -> {
                                    viewModel.loadingLiveData.value?.let { pattern ->
                                        viewModel.showLoading()
                                        viewModel.updateParcelArchiveFlagUseCase.apply {
                                            parcelId = pattern.shipmentId
                                            // Ordinal 5 flips the archived flag, so one action can
                                            // both archive and unarchive. Its result code is 3.
                                            archived = !pattern.isArchived
                                        }.execute(ArchiveResultHandler(viewModel, 3))
                                    }
                                }

                                0 -> {
                                    viewModel.loadingLiveData.value?.let { pattern ->
                                        viewModel.analyticsManager.trackEvent(AnalyticEvents.PrireToEditParcel.event)
                                        // Ordinal 0 logs the analytics event, then posts the
                                        // shipment id as a string to errorLiveData.
                                        viewModel.errorLiveData.value = pattern.shipmentId.toString()
                                    }
                                }

                                8 -> {
                                    viewModel.loadingLiveData.value?.let { pattern ->
                                        viewModel.showLoading()
                                        viewModel.getParcelInvoiceUseCase.apply {
                                            parcelId = pattern.shipmentId
                                            // Ordinal 8 sends the invoice file name as
                                            // trackingCode, and its result comes back with code
                                            // 20.
                                            trackingCode = pattern.fileNames.invoice
                                        }.execute(ArchiveResultHandler(viewModel, 20))
                                    }
                                }

                                else -> throw IllegalArgumentException("Unsupported context menu item for Archived screen ${this.name}")
                            }
                        }
                    }
                }

                13 -> {
                    (p1 as CallCourierTransitionModel).apply {
                        // This receives the selection from the courier dialog opened by type 2.
                        parcelsArchiveViewModel.reschedulePickUp(this)
                    }
                }

                14 -> {
                    (p1 as ParcelUIModel).apply {
                        // Types 14, 15 and 16 are the adapter callbacks wired by
                        // ParcelArchiveSupplier index 0.
                        activity.parcelsArchiveViewModel.onParcelClicked(this)
                    }
                }
                15 -> {
                    (p1 as ParcelUIModel).apply {
                        activity.parcelsArchiveViewModel.onContextMenuClicked(this)
                    }
                }
                16 -> {
                    (p1 as ParcelUIModel).apply {
                        activity.parcelsArchiveViewModel.requestParcelLabel(
                            shipmentId,
                            printLabel,
                            fileNames.label,
                            parcelTrackNumber,
                            senderCarrierName
                        )
                    }
                }
                17 -> {
                    @Suppress("UNCHECKED_CAST")
                    (p1 as List<ParcelUIModel>).apply {
                        // An empty list hides the recycler and shows the empty container, and a
                        // non-empty list does the reverse.
                        binding.rvParcelList.visibility = if (this@apply.isNotEmpty()) View.VISIBLE else View.GONE
                        binding.clEmptyContainer.visibility = if (this@apply.isEmpty()) View.VISIBLE else View.GONE
                        (adapterLazy.value as HomeListAdapter).setParcels(this, false)
                    }
                }
                18 ->{
                    openFile(activity, p1 as File)
                }
                else-> {
                    // Any other type also treats the argument as a File, so a different argument
                    // type fails the cast.
                    openFile(activity, p1 as File)
                }
            }
        }
    }
}
