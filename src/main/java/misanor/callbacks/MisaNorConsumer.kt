/*
 * Handles single-argument events of the parcel content screen, chosen by the index given at
 * construction. Each branch casts its argument to the type that index expects, then updates a view
 * in the binding, writes view-model state, shows a dialog or starts an activity. A wrong argument
 * type throws ClassCastException. A null passed to a branch that casts to a nullable type and then
 * applies !! throws NullPointerException, and so does any branch that reaches _binding!! after the
 * fragment's view is gone. MisaNorCallback creates instances 18 to 21 for the goods adapter, and
 * its actions 5 and 6 serve as buttons of the dialog built here in case 3.
 */
package misanor.callbacks

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.google.android.material.radiobutton.MaterialRadioButton
import com.elmelix.meestcore.common.extensions.latestValue
import com.elmelix.meestcreateparcel.data.local.model.PriceEntity
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import com.elmelix.meestcreateparcel.domain.model.goods.ItemType
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.domain.model.taxes.ShipmentTaxInfoUIModel
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model.GoodsParams
import com.elmelix.meestcreateparcel.presentation.customView.insurance.model.InsuranceRadioGroupModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.landaTro.LandaTroActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.taxes.NonCompensatedItemsActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.taxes.TaxesActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.dialog.GoodsCategorySearchDialog
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.InsuranceType
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.NavigateToTaxesArgs
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.ParcelDeclaredValueModel

import createparcel.callbacks.ParcelCreateViewModel
import databinding.ParcelContentBinding
import dialog.showDialog
import app.ui.util.ViewUtils
import navigation.ActivityNavigator as ActivityUtils

/**
 * Single-argument handlers of the parcel content screen, selected by [index].
 */
class MisaNorConsumer(
    val fragment: MisaNorFragment,
    val index: Int
) : (Any?) -> Unit {

    /**
     * The cast to List<GoodsDataUI> in case 0 cannot check the element type at runtime, hence the
     * suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(o: Any?) {
        when (index) {
            0 -> {
                val goodsList = o as List<GoodsDataUI>
                // Focus is taken from whatever view holds it before the adapter receives the new
                // list, so no row keeps focus through the update.
                val currentFocus = fragment.requireActivity().currentFocus
                currentFocus?.clearFocus()
                fragment.goodsAdapter.value.submitList(goodsList)
            }
            1 -> {
                val args = o as NavigateToTaxesArgs
                val context = fragment.requireContext()
                val shipmentId = args.shipmentId
                val intent = Intent(context, NonCompensatedItemsActivity::class.java)
                // The shipment id, possibly null, goes under the same "key2" extra that case 16
                // uses for TaxesActivity.
                intent.putExtra("key2", shipmentId)
                fragment.startActivity(intent)
            }
            2 -> {
                val model = o as InsuranceRadioGroupModel?
                val insuranceRadioGroup = (fragment._binding!! as ParcelContentBinding).insuranceRadioGroup
                insuranceRadioGroup.setData(model!!)
            }
            3 -> {
                val value = o as String?
                val message = fragment.getString(2131886409) + value!! + fragment.getString(2131886410)
                val context = fragment.requireContext()
                val title = fragment.getString(2131886411)
                val positiveText = fragment.getString(2131886252)
                val negativeText = fragment.getString(2131886235)
                showDialog(
                    context, title, message, positiveText, negativeText,
                    onPositiveClick = MisaNorCallback(fragment, 5),
                    onNegativeClick = MisaNorCallback(fragment, 6)
                )
            }
            4 -> {
                val type = o as InsuranceType?
                val insuranceRadioGroup = (fragment._binding!! as ParcelContentBinding).insuranceRadioGroup
                insuranceRadioGroup.setCheckedType(type!!)
            }
            5 -> {
                val fee = o as String?
                val insuranceRadioGroup = (fragment._binding!! as ParcelContentBinding).insuranceRadioGroup
                val feeText = fee!!
                val groupBinding = insuranceRadioGroup.binding
                val tvInsuranceFeeValue = groupBinding.tvInsuranceFeeValue as TextView
                // An empty fee hides the value view and any non-empty fee shows it. For example,
                // "" gives GONE and "12" gives VISIBLE; the text is assigned in both cases.
                tvInsuranceFeeValue.visibility = if (feeText.length > 0) View.VISIBLE else View.GONE
                (groupBinding.tvInsuranceFeeValue as TextView).text = feeText
            }
            6 -> {
                val model = o as ParcelDeclaredValueModel
                val binding = fragment._binding!! as ParcelContentBinding
                val goodsDivider = binding.goodsDivider
                // The divider and the total value are shown or hidden together by the single
                // shouldShowDeclareValue flag.
                goodsDivider.visibility = if (model.shouldShowDeclareValue) View.VISIBLE else View.GONE
                val tvTotalValue = binding.tvTotalValue
                tvTotalValue.visibility = if (model.shouldShowDeclareValue) View.VISIBLE else View.GONE
                tvTotalValue.text = model.declaredValue
            }
            7 -> {
                // The pair's first element is a Boolean that controls visibility, and its second
                // is a nullable warning text.
                val visibilityAndWarningData = o as Pair<*, *>
                val itemTypeView = (fragment._binding!! as ParcelContentBinding).itemTypeView
                itemTypeView.visibility = if (visibilityAndWarningData.first as Boolean) View.VISIBLE else View.GONE
                itemTypeView.setWarningText(visibilityAndWarningData.second as String?)
            }
            8 -> {
                val binding = fragment._binding!! as ParcelContentBinding
                (binding.itemTypeView.binding.rbItem as MaterialRadioButton).toggle()
            }
            9 -> {
                val position = o as Int
                val dialog = GoodsCategorySearchDialog()
                // The row position goes to both the selection callback and the dismiss callback,
                // so each can act on the row that opened the dialog.
                dialog.onCategorySelected = CategorySelectCallback(fragment, position)
                dialog.onDismiss = CategoryCancelCallback(fragment, position)
                dialog.show(fragment.childFragmentManager, "tag1")
            }
            10 -> {
                val currentFocus = fragment.requireActivity().currentFocus
                currentFocus?.clearFocus()
                // Every row is rebound, after focus is cleared for the same reason as in case 0.
                fragment.goodsAdapter.value.notifyDataSetChanged()
            }
            11 -> {
                val goodsId = o as Long
                val context = fragment.requireContext()
                val title = fragment.getString(2131886440)
                val message = fragment.getString(2131886444)
                val positiveText = fragment.getString(2131886262)
                val negativeText = fragment.getString(2131886234)
                // Only a positive action is supplied, and it receives the goods id whose
                // confirmation is being asked.
                showDialog(
                    context, title, message, positiveText, negativeText,
                    onPositiveClick = GoodsConfirmCallback(fragment, goodsId)
                )
            }
            12 -> {
                val context = fragment.requireContext()
                fragment.startActivity(Intent(context, LandaTroActivity::class.java))
            }
            13 -> {
                val navigation = o as NextNavigationUI?
                val activity = fragment.requireActivity()
                // The keyboard is hidden before the shared view model moves on to the next step; a
                // null navigation value throws at the !!.
                ActivityUtils.hideKeyboard(activity)
                val sharedViewModel = fragment.sharedViewModel.value
                ParcelCreateViewModel.navigateNext(sharedViewModel, navigation!!)
            }
            14 -> {
                val model = o as PriceEntity
                (fragment._binding!! as ParcelContentBinding).priceView.setPriceData(model)
            }
            15 -> {
                val taxInfo = o as ShipmentTaxInfoUIModel
                (fragment._binding!! as ParcelContentBinding).taxesView.setTaxesInfo(taxInfo)
            }
            16 -> {
                val args = o as NavigateToTaxesArgs
                val context = fragment.requireContext()
                val countryCode = args.countryCode
                val shipmentId = args.shipmentId
                val intent = Intent(context, TaxesActivity::class.java)
                // The country code under "key1" and the shipment id under "key2" may both be null.
                intent.putExtra("key1", countryCode)
                intent.putExtra("key2", shipmentId)
                fragment.startActivity(intent)
            }
            17 -> {
                val link = o as String?
                val activity = fragment.requireActivity()
                // Case 17 accepts a nullable link and throws at !! on null, while case 22 casts
                // straight to a non-null String.
                ActivityUtils.openLink(activity, link!!)
            }
            18 -> {
                val params = o as GoodsParams?
                fragment.getViewModel().goodsParams.value = params
            }
            19 -> {
                val goodsId = o as Long
                val viewModel = fragment.getViewModel()
                val goodsList = viewModel.goodsFlow.latestValue()
                // Nothing happens while the goods flow has no value yet.
                if (goodsList != null) {
                    // Only one goods item may be new or under edit at a time
                    if (goodsList.any {
                            it.goodsState == GoodsState.NEW_GOODS_STATE || it.goodsState == GoodsState.EDIT_GOODS_STATE
                        }) {
                        // For example, if any item is in NEW or EDIT state, tapping edit on
                        // another item does nothing.
                        return Unit
                    }
                    // The editing id is recorded before the lookup, so it is set even when no item
                    // has that id.
                    viewModel.editingGoodsId.value = goodsId
                    // If several items share the id, the last one is used.
                    val goods = goodsList.lastOrNull { it.id == goodsId }
                    if (goods != null) {
                        // The use case receives an edited copy plus the current list, and the
                        // result callback gets the goods id.
                        val editedGoods = goods.copy(goodsState = GoodsState.EDIT_GOODS_STATE)
                        val useCase = viewModel.updateGoodsListUseCase
                        useCase.goods = editedGoods
                        useCase.goodsList = goodsList
                        useCase.execute(GoodsEditResultCallback(viewModel, goodsId, 1))
                    }
                }
            }
            20 -> {
                val goodsId = o as Long
                // Only the id is posted; removal is left to the event's observers.
                fragment.getViewModel().goodsItemRemoved.setValue(goodsId)
            }
            21 -> {
                val view = o as View
                val sharedViewModel = fragment.sharedViewModel.value
                val viewHeight = ViewUtils.getViewHeight(view)
                val goodsRv = (fragment._binding!! as ParcelContentBinding).goodsRv
                // The button position is the goods list height plus the reported view's height.
                // For example, 600 + 120 gives 720.
                sharedViewModel.updateButtonPosition(ViewUtils.getViewHeight(goodsRv) + viewHeight)
            }
            22 -> {
                val link = o as String
                val activity = fragment.requireActivity()
                ActivityUtils.openLink(activity, link)
            }
            else -> {
                // Every index from 23 up, and any negative one, expects an ItemType.
                val type = o as ItemType
                val viewModel = fragment.getViewModel()
                // Passing the type that is already set changes nothing.
                if (viewModel.itemType != type) {
                    viewModel.itemType = type
                    val goodsFlow = viewModel.goodsFlow
                    val goodsList = goodsFlow.latestValue()
                    if (goodsList != null) {
                        // first() needs a non-empty list. The first item is flagged as a document
                        // exactly when the new type is DOCUMENT, then the list is re-emitted and
                        // goodsItemUpdated fires so observers refresh.
                        goodsList.first().isDocument = type == ItemType.DOCUMENT
                        goodsFlow.tryEmit(goodsList)
                        viewModel.goodsItemUpdated.setValue(null)
                    }
                }
            }
        }
        return Unit
    }
}
