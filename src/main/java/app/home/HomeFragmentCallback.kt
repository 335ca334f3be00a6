/*
 * Maps an actionId to one home-screen reaction that takes a single untyped argument, casting p1 to
 * the type its branch expects; a p1 of the wrong type makes that cast throw. Branches push data
 * into the fragment's views and adapters, open dialogs and activities, or drive the fragment's
 * viewModel. Several branches chain together. Branch 4 shows a ParcelSelectActionDialog whose
 * callback is branch 13. Branch 3's pick-up dialog reports to branch 18. Branch 14 stores the
 * parcel that branch 13's context-menu actions later read from selectedParcelState.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import common.PagerAutoScroll
import app.scroll.PageChangeCallback
import app.scroll.ScrollHandler
import app.tabs.TabSelectedListener
import app.util.ActivityUtils
import com.bumptech.glide.Glide
import app.contract.ApplicationProvider
import links.openFile
import links.openLink
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcore.presentation.base.dialog.pickUpDialog.CourierPickUpDialog
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meesthome.domain.model.RescheduleUI
import com.elmelix.meesthome.domain.model.SharingDataModel
import com.elmelix.meesthome.domain.model.parcelAction.ParcelActionDataUi
import com.elmelix.meesthome.domain.model.parcelAction.ParcelContextMenuItemType
import com.elmelix.meesthome.domain.model.parcelAction.ParcelFilterType
import com.elmelix.meesthome.domain.model.parcelAction.ParcelSortingType
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.domain.model.tutorial.TutorialType
import com.elmelix.meesthome.presentation.scene.activity.parcelArchive.ParcelArchiveActivity
import com.elmelix.meesthome.presentation.scene.activity.prireTo.PrireToActivity
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.BrasaDexActivity
import com.elmelix.meesthome.presentation.scene.dialog.parcelSelectAction.ParcelSelectActionDialog
import com.elmelix.meesthome.presentation.scene.dialog.parcelSelectAction.ParcelSelectActionDialogType
import com.elmelix.meesthome.presentation.scene.fragment.home.fragment.HomeFragment
import com.elmelix.meesthome.presentation.scene.fragment.home.fragment.model.ParcelListTransitionModel
import java.io.File

/**
 * One class serves every id. The id is fixed at construction, and any id above 24 runs the
 * tutorial branch.
 */
public class HomeFragmentCallback public constructor(
    private val `fragment`: HomeFragment,
    private val actionId: Int
) : (Any?) -> Unit {
    public override fun invoke(p1: Any?) {
        when (actionId) {
            0 -> {
                // This is an unchecked cast, so the element types are not verified here.
                val p_ = p1 as List<Any?>
                val adapter_ = fragment.pagerAdapter
                if (adapter_ != null) {
                    // the first page is appended once more after the last one
                    adapter_.items = if (p_.size > 1) p_ + listOf(p_.first()) else p_
                    adapter_.notifyDataSetChanged()
                }
                val mediator_ = fragment.tabMediator
                if (mediator_ != null) {
                    val pagerAdapter_ = mediator_.adapter
                    if (pagerAdapter_ != null) {
                        // Tabs are counted from the mediator's adapter minus one. With four items
                        // (three pages plus the repeated first) lastIndex_ is 3 and the loop adds
                        // three tabs, leaving the duplicate without a tab. With one item
                        // lastIndex_ is 0, with none it is -1, and in both cases no tab is added.
                        val lastIndex_ = pagerAdapter_.itemCount - 1
                        val layout_ = mediator_.tabLayout
                        layout_.removeAllTabs()
                        run {
                            var idx_ = 0
                            while (idx_ < lastIndex_) {
                                layout_.addTab(layout_.newTab())
                                idx_ = idx_ + 1
                            }
                        }
                        // The previous page callback is unregistered before the new one is
                        // registered, so repeated list updates do not leave several callbacks
                        // attached to the pager; the new one receives the current lastIndex_.
                        mediator_.pageChangeCallback?.let { mediator_.viewPager.unregisterOnPageChangeCallback(it) }
                        val pageCallback_ = PageChangeCallback(mediator_, lastIndex_)
                        mediator_.viewPager.registerOnPageChangeCallback(pageCallback_)
                        mediator_.pageChangeCallback = pageCallback_
                        // The tab listener gets the same swap: the old one is removed, the new one
                        // is added and then remembered for the next update.
                        mediator_.tabSelectedListener?.let { layout_.removeOnTabSelectedListener(it) }
                        val tabCallback_ = TabSelectedListener(mediator_, 1)
                        layout_.addOnTabSelectedListener(tabCallback_)
                        mediator_.tabSelectedListener = tabCallback_
                    }
                    // A new scroll handler replaces the old one on every call, even when the
                    // mediator has no adapter.
                    mediator_.scrollHandler = ScrollHandler(8000L, PagerAutoScroll(mediator_))
                }
                return@invoke
            }
            1 -> {
                val p_ = p1 as Boolean
                val binding_ = fragment.binding
                // The page dots are visible only when p1 is true; a non-Boolean p1 throws at the
                // cast.
                binding_.tlDots.isVisible = p_
                return@invoke
            }
            2 -> {
                val p_ = p1 as ParcelListTransitionModel
                val binding_ = fragment.binding
                // The pull-to-refresh indicator is stopped before the new parcels are applied.
                binding_.swipeRefresh.isRefreshing = false
                val adapter_ = fragment.adapterLazy.value
                adapter_.setParcels(p_.list, p_.shouldClear)
                val view_ = binding_.rvParcelList
                // A new global layout listener is added on every call, after setParcels, so it
                // observes the layout pass that the new items trigger.
                view_.viewTreeObserver.addOnGlobalLayoutListener(ParcelListFragmentLayoutListener(view_, fragment, binding_))
                return@invoke
            }
            3 -> {
                val p_ = p1 as RescheduleUI
                val model_ = p_.model
                val trackNumber_ = p_.trackNumber
                val carrierName_ = p_.carrierName
                val dialog_ = CourierPickUpDialog()
                dialog_.arguments = bundleOf("key1" to model_, "key2" to trackNumber_, "key3" to carrierName_)
                // The selection made in the pick-up dialog comes back through branch 18, which
                // hands it to viewModel.reschedulePickUp.
                dialog_.onSelectionCallback = HomeFragmentCallback(fragment, 18)
                dialog_.show(fragment.childFragmentManager, "tag2")
                return@invoke
            }
            4 -> {
                val p_ = p1 as List<Any?>
                val dialog_ = ParcelSelectActionDialog()
                dialog_.arguments = bundleOf("arg1" to p_)
                // The chosen item comes back through branch 13, which reads it according to the
                // viewModel's selectedActionType.
                dialog_.callback = HomeFragmentCallback(fragment, 13)
                dialog_.show(fragment.childFragmentManager, "tag1")
                return@invoke
            }
            5 -> {
                // Nothing starts if the application context is not an ApplicationProvider or
                // returns no intent.
                val intent_ = (fragment.requireContext().applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.CreateParcel, null)
                if (intent_ != null) {
                    fragment.startActivity(intent_)
                }
                return@invoke
            }
            6 -> {
                val p_ = p1 as Int
                // Glide's Int overload treats p1 as a resource id, and the image lands in ivImage.
                val request_ = Glide.with(fragment.requireContext()).load(p_)
                request_.into(fragment.binding.ivImage)
                return@invoke
            }
            7 -> {
                val p_ = p1 as ParcelUIModel
                val adapter_ = fragment.adapterLazy.value
                // After removal, a ParcelListLayoutListener is attached, not the
                // ParcelListFragmentLayoutListener that branch 2 uses after loading.
                adapter_.removeParcel(p_, null)
                val binding_ = fragment.binding
                val view_ = binding_.rvParcelList
                view_.viewTreeObserver.addOnGlobalLayoutListener(ParcelListLayoutListener(view_, binding_))
                return@invoke
            }
            8 -> {
                val p_ = p1 as ParcelUIModel
                fragment.adapterLazy.value.updateParcel(p_)
                return@invoke
            }
            9 -> {
                val p_ = p1 as String?
                val intent_ = Intent()
                // This is a plain-text share through the system chooser. A null p1 is accepted and
                // becomes a null text extra.
                intent_.action = "android.intent.action.SEND"
                intent_.putExtra("android.intent.extra.TEXT", p_)
                intent_.type = "text/plain"
                fragment.requireActivity().startActivity(Intent.createChooser(intent_, null))
                return@invoke
            }
            10 -> {
                val p_ = p1 as String
                openLink(fragment.requireContext(), p_, fragment.getString(2131886496), false)
                return@invoke
            }
            11 -> {
                val p_ = p1 as PrireToDataUi
                val intent_ = Intent(fragment.requireContext(), PrireToActivity::class.java)
                // The shipment id travels twice: as a string under key2 and inside the model under
                // key1.
                intent_.putExtra("key2", p_.shipmentId.toString())
                intent_.putExtra("key1", p_)
                fragment.startActivity(intent_)
                return@invoke
            }
            12 -> {
                val activity_ = fragment.requireActivity()
                activity_.startActivity(Intent(fragment.requireContext(), BrasaDexActivity::class.java))
                return@invoke
            }
            13 -> {
                val p_ = p1 as ParcelActionDataUi
                val vm_ = fragment.viewModel
                // selectedActionType decides how p_.id is read: the same id means a filter, a
                // sorting or a menu entry depending on which dialog was shown.
                val action_ = vm_.selectedActionType
                val resultLiveData_ = vm_.selectionApplied
                if (action_ == ParcelSelectActionDialogType.FILTER) {
                    val filterList_ = listOf(
                        ParcelFilterType.ALL,
                        ParcelFilterType.TO_ME,
                        ParcelFilterType.FROM_ME,
                        ParcelFilterType.FAVOURITES,
                        ParcelFilterType.UNPAID,
                        ParcelFilterType.IN_DELIVERY,
                        ParcelFilterType.READY_TO_PICK_UP,
                        ParcelFilterType.DRAFTS,
                        ParcelFilterType.ARCHIVED,
                    )
                    // An id not in this list matches nothing, and the branch returns with no state
                    // changed.
                    val filter_ = filterList_.firstOrNull { it.id == p_.id }
                    if (filter_ != null) {
                        // ARCHIVED is never stored as a filter. It opens the archive instead, so
                        // filterState keeps its old value and nothing reloads.
                        if (filter_ == ParcelFilterType.ARCHIVED) {
                            vm_.showArchiveEvent.value = null
                            return@invoke
                        }
                        // The new filter is stored and selectionApplied is written before the
                        // reload is requested.
                        vm_.filterState.value = filter_
                        resultLiveData_.value = null
                        vm_.loadParcels(expanded = true)
                    }
                    return@invoke
                }
                if (action_ == ParcelSelectActionDialogType.SORTING) {
                    val sortingList_ = listOf(
                        ParcelSortingType.DELIVERY_AT_FROM_CLOSEST,
                        ParcelSortingType.DELIVERY_AT_FROM_LATEST,
                        ParcelSortingType.CREATED_AT_FROM_CLOSEST,
                        ParcelSortingType.CREATED_AT_FROM_LATEST,
                    )
                    // As with filters, an unknown sorting id leaves sortingState unchanged and
                    // triggers no reload.
                    val sorting_ = sortingList_.firstOrNull { it.id == p_.id }
                    if (sorting_ != null) {
                        vm_.sortingState.value = sorting_
                        resultLiveData_.value = null
                        vm_.loadParcels(expanded = true)
                    }
                    return@invoke
                }
                if (action_ == ParcelSelectActionDialogType.PARCEL_CONTEXT_MENU) {
                    val menuList_ = ParcelContextMenuItemType.entries
                    // Because lastOrNull is used, if two entries share an id the later one wins;
                    // an unknown id does nothing.
                    val item_ = menuList_.lastOrNull { it.id == p_.id }
                    if (item_ != null) {
                        val current_ = vm_.selectedParcelState
                        // The action is chosen by ordinal, so reordering the entries of
                        // ParcelContextMenuItemType changes which action each item runs. Any
                        // ordinal above 8 throws NoWhenBranchMatchedException.
                        when (item_.ordinal) {
                            // edit parcel
                            0 -> {
                                // Every menu action works on selectedParcelState, which branch 14
                                // sets. When it is null, the action silently does nothing.
                                val cur_ = current_.value
                                if (cur_ != null) {
                                    val eventModel_ = AnalyticEvents.PrireToEditParcel.event
                                    vm_.analyticsManager.trackEvent(eventModel_)
                                    vm_.showDraftEvent.value = cur_.shipmentId.toString()
                                }
                                return@invoke
                            }
                            // toggle favourite
                            1, 2 -> {
                                val cur_ = current_.value
                                if (cur_ != null) {
                                    // showLoading is called before the use cases that run with a
                                    // callback; ordinals 0, 3 and 7 do not call it.
                                    vm_.showLoading()
                                    vm_.updateParcelFavouriteFlagUseCase.parcelId = cur_.shipmentId
                                    vm_.updateParcelFavouriteFlagUseCase.favourite = cur_.isFavourite.not()
                                    vm_.updateParcelFavouriteFlagUseCase.execute(HomeViewModelCallback(vm_, 20))
                                }
                                return@invoke
                            }
                            3 -> {
                                val cur_ = current_.value
                                if (cur_ != null) {
                                    vm_.parcelIdEvent.value = cur_.shipmentId
                                }
                                return@invoke
                            }
                            // toggle archived
                            4, 5 -> {
                                val cur_ = current_.value
                                if (cur_ != null) {
                                    vm_.showLoading()
                                    vm_.updateParcelArchiveFlagUseCase.parcelId = cur_.shipmentId
                                    vm_.updateParcelArchiveFlagUseCase.archived = cur_.isArchived.not()
                                    vm_.updateParcelArchiveFlagUseCase.execute(HomeViewModelCallback(vm_, 21))
                                }
                                return@invoke
                            }
                            // share parcel
                            6 -> {
                                val cur_ = current_.value
                                if (cur_ != null) {
                                    vm_.showLoading()
                                    // The sharing model is copied field by field from the selected
                                    // parcel, with shipmentId converted to a string. The result
                                    // comes back through HomeViewModelCallback with id 16.
                                    val share_ = SharingDataModel(cur_.parcelTrackNumber, cur_.statusCode, cur_.deliveryDays, cur_.deliveryDate, cur_.from, cur_.to, cur_.shipmentId.toString())
                                    vm_.getParcelSharingDataUseCase.sharingData = share_
                                    vm_.getParcelSharingDataUseCase.execute(HomeViewModelCallback(vm_, 16))
                                }
                                return@invoke
                            }
                            // delete parcel
                            7 -> {
                                val cur_ = current_.value
                                if (cur_ != null) {
                                    val parcelId_ = cur_.shipmentId.toString()
                                    vm_.parcelCopyActionUseCase.parcelNumber = parcelId_
                                    vm_.parcelCopyActionUseCase.execute(HomeViewModelCallback(vm_, 12))
                                    vm_.showCopyEvent.value = cur_.parcelTrackNumber
                                    // showCopyEvent and postResult fire right after execute is
                                    // called, without waiting for the use case's callback.
                                    vm_.postResult(true, 2131886132)
                                }
                                return@invoke
                            }
                            // download invoice
                            8 -> {
                                val cur_ = current_.value
                                if (cur_ != null) {
                                    vm_.showLoading()
                                    vm_.getParcelInvoiceUseCase.parcelId = cur_.shipmentId
                                    // The invoice name from the parcel's fileNames is passed as
                                    // trackingCode, alongside the numeric shipment id.
                                    vm_.getParcelInvoiceUseCase.trackingCode = cur_.fileNames.invoice
                                    vm_.getParcelInvoiceUseCase.execute(HomeViewModelCallback(vm_, 13))
                                }
                                return@invoke
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    return@invoke
                }
                // This is reached only when selectedActionType is none of FILTER, SORTING or
                // PARCEL_CONTEXT_MENU; a null type also lands here.
                throw IllegalArgumentException("Unexpected action type $p_")
            }
            14 -> {
                val p_ = p1 as ParcelUIModel
                val vm_ = fragment.viewModel
                // The parcel is stored before the fetch starts, so branch 13's context-menu
                // actions can read it even while loading is shown.
                vm_.selectedParcelState.value = p_
                vm_.showLoading()
                vm_.getParcelByIdUseCase.setParams(p_.shipmentId)
                vm_.getParcelByIdUseCase.execute(HomeActionBlock(vm_, 3))
                return@invoke
            }
            15 -> {
                fragment.startActivity(Intent(fragment.requireContext(), ParcelArchiveActivity::class.java))
                return@invoke
            }
            16 -> {
                val p_ = p1 as ParcelUIModel
                // Unlike branch 14, the parcel is passed straight to onActionSelected, and
                // selectedParcelState is not written here.
                fragment.viewModel.onActionSelected(ParcelSelectActionDialogType.PARCEL_CONTEXT_MENU, p_)
                return@invoke
            }
            17 -> {
                val p_ = p1 as ParcelUIModel
                fragment.viewModel.requestParcelLabel(p_.shipmentId, p_.printLabel, p_.fileNames.label, p_.parcelTrackNumber, p_.senderCarrierName)
                return@invoke
            }
            18 -> {
                val p_ = p1 as CallCourierTransitionModel
                fragment.viewModel.reschedulePickUp(p_)
                return@invoke
            }
            19 -> {
                val p_ = p1 as String?
                val bundle_ = Bundle()
                bundle_.putString("key1", p_)
                // The edit screen receives p1 under key1. If no intent is produced, nothing
                // starts.
                val intent_ = (fragment.requireContext().applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.EditParcel, bundle_)
                if (intent_ != null) {
                    fragment.startActivity(intent_)
                }
                return@invoke
            }
            20 -> {
                val string_ = p1 as String
                // p1 must be a non-null String; a null value throws at the cast.
                ActivityUtils.handleText(fragment.requireActivity(), string_)
                return@invoke
            }
            21 -> {
                val binding_ = fragment.binding
                // Only stops the refresh indicator; the list is left as it is.
                binding_.swipeRefresh.isRefreshing = false
                return@invoke
            }
            22 -> {
                val listener_ = fragment.scrollListener
                if (listener_ != null) {
                    // Paging restarts at page 1 with isLoadingMore cleared, so the next scroll can
                    // request more. With no scroll listener, nothing happens.
                    listener_.page = 1
                    listener_.isLoadingMore = false
                }
                return@invoke
            }
            23 -> {
                val p_ = p1 as File
                openFile(fragment.requireContext(), p_)
                return@invoke
            }
            24 -> {
                // This branch does the same as branch 23: it opens the File p1 in the fragment's
                // context.
                val p_ = p1 as File
                openFile(fragment.requireContext(), p_)
                return@invoke
            }
            else -> {
                val p_ = p1 as Long?
                fragment.startActivity(ActivityUtils.tutorialIntent(fragment.requireContext(), p_, TutorialType.PARCEL_MANUAL))
                return@invoke
            }
        }
    }
}
