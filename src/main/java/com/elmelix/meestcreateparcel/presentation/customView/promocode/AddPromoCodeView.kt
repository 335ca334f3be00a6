package com.elmelix.meestcreateparcel.presentation.customView.promocode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import bindings.ViewAddPromoCodeBinding
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.promocode.PromoCodeUI

class AddPromoCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayoutCompat(context, attrs) {

    /**
     * Inflating with this as parent attaches the layout straight into the vertical container.
     */
    private val binding = ViewAddPromoCodeBinding.inflate(LayoutInflater.from(context), this)

    /** The view's binding, for the summary screen that resets the promo code input. */
    val viewBinding: ViewAddPromoCodeBinding
        get() = binding

    var onRemoveClickListener: ((Long) -> Unit)? = null
    var onApplyClickListener: (() -> Unit)? = null

    /** The apply action under the name the shared click dispatcher uses. */
    var onApplyClick: (() -> Unit)?
        get() = onApplyClickListener
        set(value) { onApplyClickListener = value }

    init {
        orientation = VERTICAL

        with(binding) {
            addPromoButton.setOnClickListener {
                onApplyClickListener?.invoke()
            }

            inputField.setTitle("${context.getString(R.string.input_promo_code)} ${
                context.getString(R.string.optional)
            }")
            // The promo code input is limited to 50 characters.
            inputField.setupFilters(50)
        }
    }

    /**
     * The input container is visible only while no code is applied. A null argument also hides
     * the applied-code row.
     */
    fun bindPromoCode(appliedPromoCode: PromoCodeUI?) {
        binding.llAddPromoCodeContainer.isVisible = appliedPromoCode == null
        binding.appliedPromoCode.root.isVisible = appliedPromoCode != null

        appliedPromoCode?.let {
            binding.appliedPromoCode.apply {
                secondText.text = appliedPromoCode.code
                firstText.text = appliedPromoCode.discountText
                root.isVisible = true
                // The remove handler captures this code's id, and each bind replaces the click
                // listener.
                imageView.setOnClickListener {
                    onRemoveClickListener?.invoke(appliedPromoCode.id)
                }
            }
        }
    }

    /** The summary screen's name for [bindPromoCode]. */
    fun bind(promoCode: PromoCodeUI?) = bindPromoCode(promoCode)

    fun setButtonEnabled(enable: Boolean) {
        binding.addPromoButton.isEnabled = enable
    }

    fun setTextChangedListener(listener: (String) -> Unit) {
        binding.inputField.setOnTextChangeListener(listener)
    }

}
