/*
 * Binds GoodsDataUI items to goods cards. Each card has an error line, a control button bar, and a
 * GoodsView whose sender and recipient parts hide their category and quantity fields for
 * documents. The five callback arguments are kept as function values. When a holder is created, it
 * gets GoodsClickListener instances over this adapter, with codes 0 to 3, for the filled, edit,
 * remove and select-category actions, while the scroll callback and control listener are passed as
 * given. Rows are diffed with ItemDiffCallback's goods comparator.
 */
package app.ui.dispatch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter

import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.presentation.customView.goodsControlButtonView.GoodsControlButtonView
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.GoodsView
import goods.control.GoodsControlListener
import goods.ui.GoodsAttachListener
import changelocation.reset
import goods.ui.GoodsViewHolder
import misanor.callbacks.DispatchFunction2
import misanor.callbacks.MisaNorConsumer

class GoodsAdapter(
    context: Context,
    goodsFilledCallback: MisaNorConsumer,
    editGoodsCallback: MisaNorConsumer,
    removeGoodsCallback: MisaNorConsumer,
    selectCategoryCallback: DispatchFunction2,
    scrollToFieldCallback: MisaNorConsumer,
    val controlListener: GoodsControlListener,
) : ListAdapter<Any, GoodsViewHolder>(ItemDiffCallback.goodsCallback){

    val goodsFilledCallback: (Any?) -> Unit = goodsFilledCallback
    val editGoodsCallback: (Any?) -> Unit = editGoodsCallback
    val removeGoodsCallback: (Any?) -> Unit = removeGoodsCallback
    val selectCategoryCallback: (Any?, Any?) -> Unit = selectCategoryCallback
    val scrollToFieldCallback: (Any?) -> Unit = scrollToFieldCallback

    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
        // Every item must be a GoodsDataUI; any other type makes this cast throw.
        val data = getItem(position) as GoodsDataUI

        // Marks the holder as not recyclable, so RecyclerView will not reuse it for another
        // position after it scrolls away.
        holder.setIsRecyclable(false)

        // Records the bound item on the holder before its views are filled.
        holder.goods = data

        with(holder.binding) {
            (e as TextView).visibility =
                if (data.error?.isNotEmpty() == true) View.VISIBLE else View.GONE
            (e as TextView).text = data.error

            val buttonState = data.buttonState
            // The button bar takes the item's buttonState and stays hidden unless
            // shouldShowButtons is true.
            val buttonsControlContainer = c as GoodsControlButtonView
            buttonsControlContainer.setState(buttonState)
            buttonsControlContainer.visibility =
                if (data.shouldShowButtons) View.VISIBLE else View.GONE

            val goodsView = d as GoodsView

            goodsView.run {
                // bind now if attached, otherwise once the view gets attached
                when {
                    isAttachedToWindow -> setGoodsData(data)
                    isAttachedToWindow && holder.goods == data -> setGoodsData(data)
                    else -> {
                        // A detached view gets a GoodsAttachListener holding the view, holder and
                        // item, and each bind of a detached view adds another such listener.
                        addOnAttachStateChangeListener(
                            GoodsAttachListener(this, holder, data, goodsView)
                        )
                    }
                }
            }

            with(goodsView.binding) {
                // Documents hide the category and quantity fields of both sender and recipient,
                // while any other goods show them.
                val isVisible = data.isDocument.not()
                // Recipient
                with(recipient.sfCategory) {
                    visibility = if (isVisible) View.VISIBLE else View.GONE
                }
                with(recipient.ifvQuantity) {
                    visibility = if (isVisible) View.VISIBLE else View.GONE
                }

                // Sender
                with(sender.sfCategory) {
                    visibility = if (isVisible) View.VISIBLE else View.GONE
                }
                with(sender.ifvQuantity) {
                    visibility = if (isVisible) View.VISIBLE else View.GONE
                }

                // On each bind only the recipient side is reset: its category is reset and its
                // field and quantity errors are cleared, while the sender side is left unchanged.
                with(recipient.sfCategory) { reset() }
                with(recipient.ifvField) { clearError() }
                with(recipient.ifvQuantity) { clearError() }

                // The control buttons start disabled after every bind, whatever buttonState was
                // set above.
                buttonsControlContainer.setEnableButtonFlag(false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
        val v = inflater.inflate(R.layout.item_goods, parent, false)

        return GoodsViewHolder(
            view = v,
            goodsFilledCallback = GoodsClickListener(this, 0),
            editGoodsCallback = GoodsClickListener(this, 1),
            removeGoodsCallback = GoodsClickListener(this, 2),
            selectCategoryCallback = GoodsClickListener(this, 3),
            scrollToFieldCallback = scrollToFieldCallback,
            controlButtons = controlListener,
        )
    }
}
