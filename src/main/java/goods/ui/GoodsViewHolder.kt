/*
 * Holds one goods row of a RecyclerView: the constructor finds the control buttons, the goods
 * editor and the title inside the item view, wraps them in an ItemGoodsBinding, and wires the
 * editor's events to the callbacks passed in. Edit, remove and category events report the holder's
 * adapter position. A filled-in event first toggles the control buttons and then forwards the
 * entered params. The goods field is never assigned in this class.
 */
package goods.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dispatch.GoodsClickListener
import app.binding.ItemGoodsBinding
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.presentation.customView.goodsControlButtonView.GoodsControlButtonView
import com.elmelix.meestcreateparcel.presentation.customView.goodsControlButtonView.GoodsControlListener
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.GoodsView
import views.ViewFinder

class GoodsViewHolder(
    view: View,
    val goodsFilledCallback: GoodsClickListener,
    val editGoodsCallback: GoodsClickListener,
    val removeGoodsCallback: GoodsClickListener,
    val selectCategoryCallback: GoodsClickListener,
    val scrollToFieldCallback: (View?) -> Unit,
    controlButtons: GoodsControlListener,
) : RecyclerView.ViewHolder(view) {

    val binding: ItemGoodsBinding
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     * GoodsAttachListener compares it with its own data, so a holder rebound to other goods is not
     * overwritten with stale data.
     */
    lateinit var goods: GoodsDataUI

    init {
        // Each required child is looked up by id. A missing one throws a NullPointerException
        // naming its resource, so a layout without them fails as soon as the holder is created.
        val controlButtonView = ViewFinder.findChildView(view, R.id.goods_control_buttons) as GoodsControlButtonView?
        val goodsView = ViewFinder.findChildView(view, R.id.goods_item) as GoodsView?
        val titleView = ViewFinder.findChildView(view, R.id.title_tv) as TextView?
        if (controlButtonView == null) throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.goods_control_buttons))
        if (goodsView == null) throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.goods_item))
        if (titleView == null) throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title_tv))
        // The root must be a LinearLayout; any other root fails here with a ClassCastException.
        binding = ItemGoodsBinding(view as LinearLayout, controlButtonView, goodsView, titleView)
        // The control buttons are enabled only while the entered data is valid, and this happens
        // before the params reach goodsFilledCallback.
        goodsView.onGoodsFilledInCallback = { goodsData ->
            controlButtonView.setEnableButtonFlag(goodsData.isValidData)
            goodsFilledCallback(goodsData.params)
        }
        // The position is read when the event fires, not at construction, so it follows later
        // moves. It can be RecyclerView.NO_POSITION once the holder has left the adapter.
        goodsView.editClickListener = {
            editGoodsCallback(absoluteAdapterPosition)
        }
        goodsView.removeClickListener = {
            removeGoodsCallback(absoluteAdapterPosition)
        }
        goodsView.categorySelectCallback = {
            selectCategoryCallback(absoluteAdapterPosition)
        }
        goodsView.scrollToFieldCallback = scrollToFieldCallback
        controlButtonView.controlListener = controlButtons
    }
}
