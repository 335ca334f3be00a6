/*
 * Dispatches events from the parcel detail screen by an integer case. Each instance is bound to
 * one fragment and one caseId, and invoke casts its argument to the type that case expects. It
 * then writes to the fragment's view binding, updates its view models, or starts dialogs,
 * activities and use cases. Some cases create further handlers: the courier dialog in case 1 is
 * given a handler for case 16, so the chosen pick-up flows back into reschedulePickUp. Case 17
 * maps a context-menu action id to a ParcelContextMenuItemType and starts the matching use case.
 */
package app.parcel.details

import app.ui.util.ViewUtils
import links.openFile
import links.openLink
import app.util.ActivityUtils
import listeners.DismissClickListener
import com.elmelix.meesthome.R
import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcore.presentation.base.dialog.pickUpDialog.CourierPickUpDialog
import com.elmelix.meesthome.domain.model.ParcelAdditionalInfoUIModel
import com.elmelix.meesthome.domain.model.RescheduleUI
import com.elmelix.meesthome.domain.model.SharingDataModel
import com.elmelix.meesthome.domain.model.parcelAction.ParcelActionDataUi
import com.elmelix.meesthome.domain.model.parcelAction.ParcelContextMenuItemType
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.domain.model.tutorial.TutorialType
import com.elmelix.meesthome.presentation.scene.activity.prireTo.qrbarCode.QrBarCodeActivity
import com.elmelix.meesthome.presentation.scene.fragment.prireTo.EditParcelTransitionModel
import com.elmelix.meesthome.presentation.scene.fragment.prireTo.PrireToFragment
import com.elmelix.meesthome.presentation.scene.fragment.prireTo.QrBarCodeTransitionModel
import com.elmelix.meesthome.presentation.scene.fragment.prireTo.QrBarCodeVisibilityUiModel
import android.app.AlertDialog
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import java.io.File

/**
 * Observer and callback for [PrireToFragment]; [caseId] selects which event is handled.
 */
class PrireToActionHandler(
    val fragment: PrireToFragment,
    val caseId: Int
) : Function1<Any?, Unit> {
    /**
     * The runtime type of p must match the branch chosen by caseId, because every branch uses an
     * unchecked `as` cast that throws on a mismatch. Cases 5 and 22 cast to nullable types and so
     * also accept null.
     */
    override fun invoke(p: Any?) {
        // Any caseId without its own branch, including negative values and values above 23, falls
        // through to else and is treated as a URL.
        when (caseId) {
            0 -> {
                // Case 0 fills the whole details screen from one PrireToDataUi snapshot.
                val prireTo = p as PrireToDataUi
                // The binding is force-unwrapped, so this only works while the fragment holds a
                // binding; otherwise it throws.
                with(fragment.binding!!) {
                    tvTrackNumber.text = prireTo.trackNumber
                    statusHistory.setData(prireTo.statusHistory)
                    tvQrBarCodeNumber.text = prireTo.parcelQrBarCodeNumber
                    val tip = prireTo.tipData

                    tvTip.apply {
                        text = tip.tipText
                        // Only visibility depends on the tip text; the icon and colors below are
                        // applied even when the tip is hidden.
                        this.isVisible = tip.tipText.isNotEmpty()
                        val drawableRes = tip.iconId
                        // The icon goes at the start edge only, and a zero resource leaves the
                        // other three sides without a drawable.
                        setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
                        ViewUtils.setTipColors(
                            this,
                            tip.backColorRes,
                            tip.strokeColorRes
                        )
                    }

                    // The no-info label follows isParcelDimensEmpty, while the weight and
                    // dimension rows below are each hidden on their own empty string.
                    tvDimensionsNoInfo.isVisible = prireTo.isParcelDimensEmpty()
                    tvWeight.isVisible = prireTo.weight.isNotEmpty()
                    tvWeightTitle.isVisible = prireTo.weight.isNotEmpty()
                    tvDimension.isVisible = prireTo.dimensions.isNotEmpty()
                    tvDimensionTitle.isVisible = prireTo.dimensions.isNotEmpty()
                    tvWeight.text = prireTo.weight
                    tvDimension.text = prireTo.dimensions
                    tvSenderTaxes.text = prireTo.taxesText
                    // The paid-by-sender label and taxes text depend on the text being non-empty,
                    // but the title and container follow taxesVisibility, so the container can
                    // show with empty text.
                    tvPaidBySender.isVisible = prireTo.taxesText.isNotEmpty()
                    tvSenderTaxes.isVisible = prireTo.taxesText.isNotEmpty()
                    tvTaxesTitle.isVisible = prireTo.taxesVisibility
                    llTaxes.isVisible = prireTo.taxesVisibility

                    val senderInfo = prireTo.senderInfo
                    // Exactly one of the no-info label and the info container is visible. The
                    // fields are filled even when the container is hidden.
                    tvSenderNoInfo.isVisible = senderInfo.isEmptyInfo()
                    llSenderInfoContainer.isVisible = !senderInfo.isEmptyInfo()
                    tvSenderName.text = senderInfo.name
                    tvSenderPhone.text = senderInfo.phoneNumber
                    tvSenderEmail.text = senderInfo.email
                    fragment.showDocumentsSummary(llSenderDocumentsInfo, senderInfo.documentsSummary)

                    val receiverInfo = prireTo.receiverInfo
                    tvReceiverNoInfo.isVisible = receiverInfo.isEmptyInfo()
                    llReceiverInfoContainer.isVisible = !receiverInfo.isEmptyInfo()
                    tvReceiverName.text = receiverInfo.name
                    tvReceiverPhone.text = receiverInfo.phoneNumber
                    tvReceiverEmail.text = receiverInfo.email
                    fragment.showDocumentsSummary(llReceiverDocumentsInfo, receiverInfo.documentsSummary)

                    deliveryDetailsFromView.setData(prireTo.deliveryDetailsFrom)

                    deliveryDetailsToView.setData(prireTo.deliveryDetailsTo)

                    val misaNorList = prireTo.misaNorList
                    val isDomestic = prireTo.isDomestic
                    // For domestic parcels the title, list and no-info label are all hidden.
                    // Otherwise the list or the no-info label shows; for example, isDomestic false
                    // with an empty list shows only tvContentNoInfo.
                    rvMisaNor.isVisible = misaNorList.isNotEmpty() && !isDomestic
                    tvContentNoInfo.isVisible = misaNorList.isEmpty() && !isDomestic
                    tvMisaNorTitle.isVisible = !isDomestic
                    // The list is submitted whatever the visibility, so the adapter always holds
                    // the latest content.
                    fragment.contentAdapter.value.submitList(misaNorList)
                    tvTotalPrice.text = prireTo.totalPriceText
                    fragment.priceAdapter.value.submitList(prireTo.priceDetails)
                    // Both conditions are needed: shouldShowPayButton true with an empty payText
                    // keeps the pay container hidden.
                    flParcelPayContainer.isVisible = prireTo.shouldShowPayButton && prireTo.payText.isNotEmpty()
                    btnPay.text = prireTo.payText
                }
            }
            1 -> {
                // Case 1 opens the courier pick-up dialog and passes the pick-up data, track
                // number and carrier name as bundle arguments.
                val rescheduleUI = p as RescheduleUI
                val courierPickUpDataUI = rescheduleUI.model
                val trackNumber = rescheduleUI.trackNumber
                val carrierName = rescheduleUI.carrierName
                val dialog = CourierPickUpDialog().apply {
                    arguments = bundleOf("key1" to courierPickUpDataUI, "key2" to trackNumber, "key3" to carrierName)
                    // A fresh handler with caseId 16 receives the dialog's selection.
                    onSelectionCallback = PrireToActionHandler(fragment, 16)
                }
                dialog.show(fragment.childFragmentManager, "tag2")
            }
            2 -> {
                // The generic cast is unchecked for element types, so list elements of the wrong
                // type only fail once they are read.
                val itemType = p as List<ParcelActionDataUi>
                fragment.showParcelActionsDialog(itemType)
            }
            3 -> {
                val isQrCodeLabelVisible = p as Boolean
                with(fragment.binding!!) {
                    // The no-label text is shown exactly when the flag is false.
                    tvNoLabel.isVisible = !isQrCodeLabelVisible
                }
            }
            4 -> {
                val result = p as String
                // Case 4 and case 7 run the same call: the string is opened through openLink with
                // the share-via text as the third argument.
                openLink(fragment.requireContext(), result, fragment.getString(R.string.text_share_parcel_via), false)
            }
            5 -> {
                // A null text is allowed here; it is put into EXTRA_TEXT as is, and the chooser
                // gets no title.
                val sendText = p as String?
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, sendText)
                    type = "text/plain"
                }
                fragment.requireActivity().startActivity(Intent.createChooser(intent, null))
            }
            6 -> {
                val prireTo = p as PrireToDataUi
                val viewModel = fragment.viewModel
                // Case 6 publishes the parcel as selected and copies its favourite and archived
                // flags into pendingRefresh and pendingNavigation.
                viewModel.selectedParcelFlow.value = prireTo
                viewModel.pendingRefresh = prireTo.isFavourite
                viewModel.pendingNavigation = prireTo.isArchived

            }
            7 -> {
                val result = p as String
                openLink(fragment.requireContext(), result, fragment.getString(R.string.text_share_parcel_via), false)
            }
            8 -> {
                // Case 8 ignores p and finishes the host activity.
                fragment.requireActivity().finish()
            }
            9 -> {
                val visible = p as Boolean
                with(fragment.binding!!) {
                    flEditDraftContainer.isVisible = visible
                }
            }
            10 -> {
                val transitionModel = p as EditParcelTransitionModel
                // Case 10 forwards the edit model to the shared view model's loadingEvent.
                fragment.sharedViewModel.value.loadingEvent.value = transitionModel
            }
            11 -> {
                val vm = p as QrBarCodeVisibilityUiModel
                with(fragment.binding!!) {
                    llQrBarCode.isVisible = vm.isBlockVisible
                    tvScanCode.isVisible = vm.isBlockVisible
                    vDividerQrBarCode.isVisible = vm.isBlockVisible
                    // A click handler is attached only when the model marks the code as clickable;
                    // the false branch sets nothing.
                    if (vm.qrBarCodeClickable) {
                        ViewUtils.setOnClick(flQrCode, ViewClickLambda(fragment, 10))
                    }
                }
            }
            12 -> {
                // Case 12 ignores p and asks the view model to load the parcel again.
                fragment.viewModel.loadParcel()
            }
            13 -> {
                // Cases 13 and 14 do the same thing: they put the string into copyEvent and post
                // the copied message.
                val currentUser = p as String
                with(fragment.viewModel) {
                    copyEvent.value = currentUser
                    postResult(true, R.string.text_number_is_copied)
                }
            }
            14 -> {
                val str = p as String
                with(fragment.viewModel) {
                    copyEvent.value = str
                    postResult(true, R.string.text_number_is_copied)
                }
            }
            15 -> {
                // Case 15 starts QrBarCodeActivity with the parcel id, number and code number
                // under key1 to key3.
                val model = p as QrBarCodeTransitionModel
                val parcelId = model.parcelId
                val parcelNumber = model.parcelNumber
                val parcelQrBarCodeNumber = model.parcelQrBarCodeNumber
                val intent = Intent(fragment.requireContext(), QrBarCodeActivity::class.java).apply {
                    putExtra("key1", parcelId)
                    putExtra("key2", parcelNumber)
                    putExtra("key3", parcelQrBarCodeNumber)
                }
                fragment.startActivity(intent)
            }
            16 -> {
                // Case 16 is the courier dialog's selection callback created in case 1.
                val callCourierTransitionModel = p as CallCourierTransitionModel
                fragment.viewModel.reschedulePickUp(callCourierTransitionModel)
            }
            17 -> {
                val parcelActionDataUi = p as ParcelActionDataUi
                val viewModel = fragment.viewModel
                // findLast returns the last declared entry whose id matches. If no entry matches,
                // the action is ignored.
                val type = ParcelContextMenuItemType.entries.findLast { type: ParcelContextMenuItemType -> type.id == parcelActionDataUi.id }
                if (type != null) {
                    when (type) {
                        ParcelContextMenuItemType.EDIT -> {
                            viewModel.editParcel()
                        }
                        ParcelContextMenuItemType.ADD_FAVOURITE, ParcelContextMenuItemType.REMOVE_FAVOURITE -> {
                            // Both favourite items flip the parcel's current flag instead of using
                            // which item was picked; isFavourite true sends favourite false. The
                            // return leaves invoke when no parcel is loaded. The use case fields
                            // are set before execute is called.
                            val flow = viewModel.prireTo
                            val details = flow.value ?: return
                            val parcelId = details.shipmentId
                            viewModel.showLoading()
                            viewModel.updateParcelFavouriteFlagUseCase.parcelId = parcelId
                            viewModel.updateParcelFavouriteFlagUseCase.favourite = !details.isFavourite
                            viewModel.updateParcelFavouriteFlagUseCase.execute(
                                PrireToLambda(viewModel,13)
                            )
                        }
                        ParcelContextMenuItemType.INSTRUCTIONS -> {
                            // Instructions reads selectedParcelFlow rather than prireTo and posts
                            // its shipment id, or null when nothing is selected.
                            val details = viewModel.selectedParcelFlow.value
                            viewModel.invoiceEvent.value = details?.shipmentId
                        }
                        ParcelContextMenuItemType.ARCHIVE, ParcelContextMenuItemType.RESTORE -> {
                            // Archive and restore toggle isArchived the same way favourites are
                            // toggled. The callback also receives the details snapshot taken here.
                            val flow = viewModel.prireTo
                            val details = flow.value ?: return
                            val parcelId = details.shipmentId
                            viewModel.showLoading()
                            viewModel.updateParcelArchiveFlagUseCase.parcelId = parcelId
                            viewModel.updateParcelArchiveFlagUseCase.archived = !details.isArchived
                            viewModel.updateParcelArchiveFlagUseCase.execute(
                                PrireToCallback(viewModel,details,1)
                            )                        }
                        ParcelContextMenuItemType.SHARE -> {
                            val details = viewModel.prireTo.value ?: return
                            viewModel.showLoading()
                            // The sharing model is built from the current details, with the
                            // shipment id converted to a string.
                            viewModel.getParcelSharingDataUseCase.sharingData = (
                                SharingDataModel(details.trackNumber, details.statusCode, details.deliveryTime, details.deliveryDate,
                                    details.deliveryDetailsFrom.cityZip, details.deliveryDetailsTo.cityZip, details.shipmentId.toString()
                                )
                            )
                            viewModel.getParcelSharingDataUseCase.execute(
                                PrireToLambda(viewModel,4)
                            )
                        }
                        ParcelContextMenuItemType.COPY_NUMBER -> {
                            val details = viewModel.prireTo.value ?: return
                            // The copy use case receives the shipment id as text, while shareEvent
                            // below gets the track number.
                            viewModel.parcelCopyActionUseCase.parcelNumber = details.shipmentId.toString()
                            viewModel.parcelCopyActionUseCase.execute(
                                PrireToLambda(viewModel,10)
                            )
                            viewModel.shareEvent.value = details.trackNumber
                            // The copied message is posted right after execute is called,
                            // independent of the handler passed to it.
                            viewModel.postResult(true, R.string.text_number_is_copied)
                        }
                        ParcelContextMenuItemType.INVOICE -> {
                            // The invoice request uses the shipment id and the invoice file name
                            // taken from fileNames as its tracking code.
                            viewModel.showLoading()
                            val details = viewModel.prireTo.value ?: return
                            viewModel.getParcelInvoiceUseCase.parcelId = details.shipmentId
                            viewModel.getParcelInvoiceUseCase.trackingCode = details.fileNames.invoice
                            viewModel.getParcelInvoiceUseCase.execute(
                                PrireToLambda(viewModel,11)
                            )
                        }
                    }
                }
            }
            18 -> {
                val url = p as String
                // Case 18 opens the URL with the activity as context, no chooser title, and false
                // as the last argument.
                openLink(fragment.requireActivity(), url, null, false)
            }
            19 -> {
                with(fragment.binding!!) {
                    // Case 19 ignores p and stops the pull-to-refresh indicator.
                    swipeRefreshLayout.isRefreshing = false
                }
            }
            20 -> {
                val image = p as File
                // Cases 20 and 21 run the same call and open the given file through openFile.
                openFile(fragment.requireContext(), image)
            }
            21 -> {
                val s = p as File
                openFile(fragment.requireContext(), s)
            }
            22 -> {
                // Case 22 passes a nullable id straight to tutorialIntent with the parcel-manual
                // tutorial type.
                val id = p as Long?
                fragment.startActivity(ActivityUtils.tutorialIntent(fragment.requireContext(), id, TutorialType.PARCEL_MANUAL))
            }
            23 -> {
                val model = p as ParcelAdditionalInfoUIModel
                val context = fragment.requireContext()
                val title = model.title
                val message = model.message

                // Case 23 shows a themed alert with the model's title and message; its OK button
                // is wired to a DismissClickListener.
                val alertDialogBuilder = AlertDialog.Builder(context, R.style.AppTheme_Dialog)
                alertDialogBuilder.setTitle(title)
                alertDialogBuilder.setMessage(message)
                    .setPositiveButton(R.string.text_ok, DismissClickListener())

                // create alert dialog
                alertDialogBuilder.create().show()
            }
            else -> {
                // The fallback opens p as a URL like case 18, but with the fragment context and
                // true as the last argument.
                val url = p as String
                openLink(
                    fragment.requireContext(), url, null, true)
            }
        }
    }
}
