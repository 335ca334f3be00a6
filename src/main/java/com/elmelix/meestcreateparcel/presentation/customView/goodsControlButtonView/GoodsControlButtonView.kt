/*
 * Hosts a set of goods control buttons inflated from a layout and decides which are shown and
 * enabled from a GoodsState. Construction inflates the layout, binds its views, stores
 * NEW_GOODS_STATE and wires each click to a GoodsControlAction built from this view and a
 * per-button code. Callers then use setState to change visibilities. setEnableButtonFlag reads the
 * stored state to decide which button its flag applies to.
 */
package com.elmelix.meestcreateparcel.presentation.customView.goodsControlButtonView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import app.binding.GoodsControlButtonsBinding as CreationProgressViewBinding
import parcel.goods.GoodsControlAction
import extensions.setClickListener
import listeners.GoodsControlListener

class GoodsControlButtonView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    private lateinit var binding: CreationProgressViewBinding
    /**
     * Set in bindViews during init, so setEnableButtonFlag can read it even before any setState
     * call.
     */
    private lateinit var state: GoodsState
    var controlListener: GoodsControlListener? = null

    init {
        // Inflating without attaching and then adding the view makes the layout's root the single
        // child of this LinearLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_goods_button_controls, this, false)
        this.addView(view)
        bindViews(view)
    }

    private fun bindViews(view: View) {
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        val rootView = view as LinearLayout
        // Arguments are positional, so their order must match the binding's constructor. Any
        // missing id fails at once with an exception naming that resource.
        this.binding = CreationProgressViewBinding(
            rootView,
            ViewBindings.findChildViewById<Button>(view, R.id.btn_add_goods)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_add_goods)),
            ViewBindings.findChildViewById<Button>(view, R.id.btn_add_new_item)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_add_new_item)),
            ViewBindings.findChildViewById<Button>(view, R.id.btn_cancel)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_cancel)),
            ViewBindings.findChildViewById<Button>(view, R.id.btn_cancel_creation)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_cancel_creation)),
            ViewBindings.findChildViewById<Button>(view, R.id.btn_save)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_save)),
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.llEditGroupContainer)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.llEditGroupContainer)),
        )
        // Only the field is set here, so visibilities stay as the layout declares them until
        // setState runs.
        this.state = GoodsState.NEW_GOODS_STATE

        setupListeners()
    }

    private fun setupListeners() {
        // Every click builds a new action object from this view and the button's own code, then
        // invokes it.
        binding.btnAddGoods.setClickListener {
            GoodsControlAction(this, 0)()
        }
        binding.btnAddNewItem.setClickListener {
            GoodsControlAction(this, 3)()
        }
        binding.btnSave.setClickListener {
            GoodsControlAction(this, 2)()
        }
        binding.btnCancelCreation.setClickListener {
            GoodsControlAction(this, 1)()
        }
        binding.btnCancel.setClickListener {
            GoodsControlAction(this, 4)()
        }
    }

    fun setState(state: GoodsState) {
        this.state = state
        // btnCancel never changes visibility here, and btnSave is touched only in
        // NEW_GOODS_ANOTHER_ONE, where it is disabled.
        when (state) {
            GoodsState.NEW_GOODS_STATE -> {
                binding.btnAddGoods.visibility = View.VISIBLE
                binding.btnCancelCreation.visibility = View.GONE
                binding.llEditGroupContainer.visibility = View.GONE

                binding.btnAddNewItem.visibility = View.GONE
            }
            GoodsState.SAVED_GOODS_STATE -> {
                binding.btnAddGoods.visibility = View.GONE
                binding.btnCancelCreation.visibility = View.GONE
                binding.llEditGroupContainer.visibility = View.GONE

                binding.btnAddNewItem.visibility = View.VISIBLE
            }
            GoodsState.EDIT_GOODS_STATE -> {
                binding.btnAddGoods.visibility = View.GONE
                binding.btnCancelCreation.visibility = View.GONE
                binding.llEditGroupContainer.visibility = View.VISIBLE

                binding.btnAddNewItem.visibility = View.GONE
            }
            GoodsState.NEW_GOODS_ANOTHER_ONE -> {
                binding.btnAddGoods.visibility = View.VISIBLE
                binding.btnCancelCreation.visibility = View.VISIBLE
                binding.llEditGroupContainer.visibility = View.GONE

                binding.btnAddNewItem.visibility = View.GONE
                // A later setEnableButtonFlag call in this state sets it back to enabled.
                binding.btnSave.isEnabled = false
            }
        }
    }

    fun setEnableButtonFlag(isEnable: Boolean) {
        // The flag reaches one button per state: btnAddGoods in NEW_GOODS_STATE and
        // NEW_GOODS_ANOTHER_ONE, and btnSave in EDIT_GOODS_STATE. In SAVED_GOODS_STATE both
        // buttons are enabled whatever the flag. Example: after setState(EDIT_GOODS_STATE),
        // setEnableButtonFlag(false) disables save and enables add goods.
        when (state) {
            GoodsState.NEW_GOODS_STATE -> {
                binding.btnAddGoods.isEnabled = isEnable
                binding.btnSave.isEnabled = true
            }
            GoodsState.SAVED_GOODS_STATE -> {
                binding.btnAddGoods.isEnabled = true
                binding.btnSave.isEnabled = true
            }
            GoodsState.EDIT_GOODS_STATE -> {
                binding.btnAddGoods.isEnabled = true
                binding.btnSave.isEnabled = isEnable
            }
            GoodsState.NEW_GOODS_ANOTHER_ONE -> {
                binding.btnAddGoods.isEnabled = isEnable
                binding.btnSave.isEnabled = true
            }
        }
    }
}
