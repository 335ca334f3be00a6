/*
 * Shows the parcel contents step: a goods list in a RecyclerView, insurance and tax panels, a
 * content-type selector and cancel-edit buttons. One view model is scoped to this fragment, and a
 * second is shared with the host activity and exposed through sharedViewModel. In onViewCreated,
 * each view-model stream is observed through a MisaNorConsumer with its own selector number. Views
 * are then wired the same way to MisaNorCallback and MisaNorConsumer handlers. Only after all that
 * wiring does it notify the activity view model that this step was shown.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor

import app.ui.dispatch.GoodsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.presentation.base.BaseFragment
import misanor.callbacks.MisaNorCallback
import misanor.callbacks.MisaNorConsumer
import clicks.setOnClick
import app.recycler.addItemDivider
import app.recycler.addItemSpacing
import changelocation.reset
import com.skydoves.balloon.Balloon
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.GoodsView
import androidx.core.content.ContextCompat as ColorCompat
import createparcel.callbacks.ParcelCreateViewModel
import databinding.ParcelContentBinding
import listeners.GoodsControlListener
import observers.observe
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.recycler.ScrollStateListener
import goods.ui.GoodsViewHolder

class MisaNorFragment : BaseFragment<ParcelContentBinding>(), GoodsControlListener {

    val viewModel: MisaNorViewModel by viewModel()
    private val activityViewModel: ParcelCreateViewModel by activityViewModel()
    /**
     * Built on first access from a MisaNorCallback with selector 2, and popup casts its value to
     * Balloon.
     */
    private val typeAdapter by lazy(MisaNorCallback(this, 2))

    /** The info tooltip (typeAdapter), for the callbacks that show it. */
    val popup = lazy { typeAdapter as Balloon }

    /** The activity's view model, for the callbacks that move the wizard on. */
    val sharedViewModel = lazy { activityViewModel }

    /**
     * The selector-3 callback is cast to a function returning GoodsAdapter so that the lazy value
     * has that type. It is first read when onViewCreated assigns the RecyclerView adapter.
     */
    @Suppress("UNCHECKED_CAST")
    val goodsAdapter = lazy(MisaNorCallback(this, 3) as () -> GoodsAdapter)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ParcelContentBinding =
        ParcelContentBinding.inflate(inflater, container, false)

    /** Resets the selectable field of the goods item shown at the given position. */
    fun refreshGoodsItem(position: Int) {
        // The holder is cast without a null check, so position must belong to an item currently
        // bound in goodsRv.
        val holder = binding.goodsRv.findViewHolderForAdapterPosition(position)
        val goodsView = (holder as GoodsViewHolder).binding.goodsItem

        // An item in NEW_GOODS_STATE uses its new-item layout, and every other state uses the
        // saved-item layout. Only the chosen layout has its field reset.
        val binding = when (goodsView.currentState) {
            GoodsState.NEW_GOODS_STATE -> goodsView.binding.bbCourierDetailsODNewItem
            else -> goodsView.binding.bbCourierDetailsODSavedItem
        }

        binding.cfRecipientDetails2DoorPudoFound.reset()
    }

    fun cancelEdit() {
        // Runs in the fragment's lifecycleScope, so the cancel request is cancelled if the
        // fragment is destroyed before it finishes.
        lifecycleScope.launch { viewModel.processCancelEditClick() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachViewModel(viewModel)
        // Selector numbers do not follow the order of the streams, so match them by value when
        // adding or moving an observer.
        observe(viewModel.goodsListLiveData, MisaNorConsumer(this, 0))
        observe(viewModel.goodsAddedEvent, MisaNorConsumer(this, 9))
        observe(viewModel.goodsUpdatedEvent, MisaNorConsumer(this, 10))
        observe(viewModel.goodsRemovedEvent, MisaNorConsumer(this, 11))
        observe(viewModel.insuranceFeeEvent, MisaNorConsumer(this, 12))
        observe(viewModel.insuranceModeEvent, MisaNorConsumer(this, 13))
        observe(viewModel.shipmentLiveData, MisaNorConsumer(this, 14))
        observe(viewModel.misaNorLiveData, MisaNorConsumer(this, 15))
        observe(viewModel.navigateToTaxesEvent, MisaNorConsumer(this, 16))
        observe(viewModel.insuranceFeeChangedEvent, MisaNorConsumer(this, 17))
        observe(viewModel.insuranceLiveData, MisaNorConsumer(this, 1))
        observe(viewModel.insuranceLimitEvent, MisaNorConsumer(this, 2))
        observe(viewModel.declaredValueEvent, MisaNorConsumer(this, 3))
        observe(viewModel.goodsCountEvent, MisaNorConsumer(this, 4))
        observe(viewModel.insuranceLimits, MisaNorConsumer(this, 5))
        observe(viewModel.declaredValueLiveData, MisaNorConsumer(this, 6))
        observe(viewModel.contentTypeLiveData, MisaNorConsumer(this, 7))
        observe(viewModel.typeSelectorEvent, MisaNorConsumer(this, 8))
        // Uses the view lifecycle scope, so collection stops when the view is destroyed and starts
        // again with the next view.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.collectInsuranceData() }
        with(binding) {
            goodsRv.adapter = goodsAdapter.value
            goodsRv.addItemDivider(requireContext(), 2131035024)
            // With no item animator, adds, updates and removals in the list appear without change
            // animations.
            goodsRv.itemAnimator = null
            goodsRv.addItemSpacing(12)
            goodsRv.addOnScrollListener(ScrollStateListener())
            btnCancelEdit.root.setBackgroundColor(
                ColorCompat.getColor(
                    requireContext(),
                    2131035400
                )
            )
            with(pcpInsurance) {
                setOnBaseInsuranceSelectedCallback(MisaNorCallback(this@MisaNorFragment, 0))
                setOnFullInsuranceSelectedCallback(MisaNorCallback(this@MisaNorFragment, 1))
                setOnNonCompensatedItemsListener(MisaNorCallback(this@MisaNorFragment, 4))
            }
            btnCancelEdit.btnNext.setOnClick(MisaNorCallback(this@MisaNorFragment, 7))
            btnCancelEdit.btnBack.setOnClick(MisaNorCallback(this@MisaNorFragment, 8))
            ivInfo.setOnClick(MisaNorCallback(this@MisaNorFragment, 9))
            tvLandaTro.setOnClick(MisaNorCallback(this@MisaNorFragment, 10))
            pcpTaxes.setOnTaxesClickListener(MisaNorCallback(this@MisaNorFragment, 11))
            rtvVideoUpload.setOnLinkClick(MisaNorConsumer(this@MisaNorFragment, 22))
            goodCategory.setOnTypeSelectedListener(MisaNorConsumer(this@MisaNorFragment, 23))
        }
        // Sent last, after every observer and click handler above is in place.
        activityViewModel.misaNorShownEvent.setValue(Unit)
    }
}
