/*
 * Shows the delivery options step: a list of middle miles, shown first, and a list of delivery
 * option cards, hidden at start, both fed by DeliveryOptionsViewModel. onViewCreated wires that
 * model's events to the adapters, dialogs and the activity-scoped ParcelCreateViewModel, which
 * also drives sorting and the Next request, then asks the model to load options. onDestroyView
 * stops any running morph animation in the overlay and drops it.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep

import app.binding.DeliveryOptionsBinding
import app.createparcel.adapters.DeliveryOptionsAdapter
import app.createparcel.adapters.MiddleMileAdapter
import app.deliveryoptions.DeliveryOptionsAction
import app.deliveryoptions.DeliveryOptionsActionHandler
import app.deliveryoptions.DeliveryOptionsViewModel
import app.lastmile.ui.LastMileListFragment
import app.presentation.base.BaseFragment
import app.ui.util.gone
import app.ui.util.visible
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import app.recycler.setupPadding
import createparcel.callbacks.ParcelCreateViewModel
import observers.observe
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.sharedmorph.MorphOverlay

class DeliveryOptionsFragment : BaseFragment<DeliveryOptionsBinding>()  {

    /**
     * Activity-scoped, so it is the instance the activity shares with its other fragments;
     * deliveryOptionsViewModel below lives only as long as this fragment.
     */
    internal val sharedViewModel: ParcelCreateViewModel by activityViewModel()
    internal val deliveryOptionsViewModel: DeliveryOptionsViewModel by viewModel()
    fun getSharedViewModel(): ParcelCreateViewModel = sharedViewModel
    fun getDeliveryOptionsViewModel() = deliveryOptionsViewModel

    /**
     * lazy creates each adapter on first value, in onViewCreated; the cast throws
     * ClassCastException if DeliveryOptionsAction returns another type.
     */
    internal val deliveryOptionsAdapter = lazy { DeliveryOptionsAction(this, 0)() as DeliveryOptionsAdapter }

    internal val middleMilesAdapter = lazy { DeliveryOptionsAction(this, 3)() as MiddleMileAdapter }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding =
        DeliveryOptionsBinding.inflate(inflater, group, false)

    fun showDeliveryOptionsDialog(list: List<*>) {
        val fragment = LastMileListFragment()
        val bundle = bundleOf("key2" to list)
        fragment.arguments = bundle
        // After a pick the services go to the view model first, and only then is the dialog
        // closed.
        fragment.selectionListener = { services ->
            deliveryOptionsViewModel.onServicesSelected(services)
            fragment.dismiss()
        }
        // Shown on childFragmentManager, so the dialog belongs to this fragment, not the activity.
        fragment.show(childFragmentManager, "tag2")
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachViewModel(deliveryOptionsViewModel)
        deliveryOptionsViewModel.apply {
            observe(middleMileItemsLiveData, DeliveryOptionsActionHandler(this@DeliveryOptionsFragment, 6))

            observe(navigateToNextEvent) { sharedViewModel.navigateToNextStep() }

            observe(showErrorEvent) { showError(it) }

            observe(showFilterSheetEvent) { showDeliveryOptionsDialog(it) }

            observe(sharedViewModel.sortEvent) { onSortClicked() }

            observe(scrollToTopEvent) { binding.rvDeliveryOptions.scrollToPosition(0) }

            observe(showSortSheetEvent) { sharedViewModel.showSortSheet(it) }

            observe(showLoadingEvent) { showLoading(it) }
            observe(showMessageEvent) { showMessage(it) }
            observe(closeScreenEvent) { requireActivity().onBackPressedDispatcher.onBackPressed() }

            // The event carries an adapter position; only that card is rebound.
            observe(updateCardEvent) { deliveryOptionsAdapter.value.notifyItemChanged(it) }
            observe(noDeliveryOptionsEvent, DeliveryOptionsActionHandler(this@DeliveryOptionsFragment, 8))
            observe(sortTypesEvent, DeliveryOptionsActionHandler(this@DeliveryOptionsFragment, 9))
            observe(agentPudoEvent, DeliveryOptionsActionHandler(this@DeliveryOptionsFragment, 12))
            // Next on this step stores the chosen card first; the backend then names the next step.
            observe(sharedViewModel.nextStepRequestEvent) { storeDeliveryOptions() }


        }
        binding.apply {
            rvMiddleMiles.adapter = middleMilesAdapter.value
            rvDeliveryOptions.adapter = deliveryOptionsAdapter.value

            // At start middle miles are visible and delivery option cards are gone.
            rvMiddleMiles.visible()
            rvDeliveryOptions.gone()

            rvMiddleMiles.setupPadding(8)
            rvDeliveryOptions.setupPadding(12)

            (rvMiddleMiles.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            (rvDeliveryOptions.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
                false
        }

        // Initial load first, then the filter-based update.
        deliveryOptionsViewModel.updateDeliveryOptionsOnStart()
        deliveryOptionsViewModel.updateDeliveryOptionsBasedOnFilter()

    }


    /** An error of this screen's own events shows the empty state. */
    private fun showError(error: Unit) = DeliveryOptionsActionHandler(this, 8)(error)

    /** The header's info click carries the draft's shipment id: the delivery options hints open for it. */
    private fun showLoading(shipmentId: Long?) = DeliveryOptionsActionHandler(this, 0)(shipmentId)

    private fun showMessage(message: Result<String>) {
        // Only a success value becomes the toast; a failure is ignored.
        message.onSuccess { deliveryOptionsViewModel.toastMessage.value = it }
    }

    internal var animatedItemsContainer: MorphOverlay? = null


    override fun onDestroyView() {
        super.onDestroyView()
        // Only a started overlay is cleaned: each bound animator is cancelled and released, its
        // source view made visible again, then the items and child views are removed.
        animatedItemsContainer?.takeIf { it.started }?.let {
            it.started = false
            it.items.forEach { it.boundAnimator?.cancel();it.boundAnimator = null; it.boundSpec?.source?.visible() }
            it.items.clear()
            it.removeAllViews()
        }
        // Dropping the reference keeps the overlay from outliving the destroyed view.
        animatedItemsContainer = null
    }
}
