/*
 * A collapsible price card. setPriceData stores a PriceEntity and fills in the total, the list of
 * price lines, the delivery time and an optional taxes note. toggleDetails then shows or hides the
 * list, the divider and that note, and turns the arrow icon. The expanded and taxesInfoHidden
 * flags are shared by setupFields and toggleDetails, so the note shows only while expanded and
 * only if one was built. setTermsInfo builds a separate four-part sentence whose second and fourth
 * parts can be clickable.
 */
package com.elmelix.meestcreateparcel.presentation.customView.price

import app.createparcel.adapters.ParcelInfoAdapter
import android.animation.LayoutTransition
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PriceViewBinding as ParcelPriceViewBinding
import app.recycler.addItemSpacing
import com.elmelix.meestcore.domain.model.telviDor.TelviDorDataUi
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.model.PriceEntity
import app.ui.util.viewSafeClick as setSafeClickListener
import extensions.setTextLinks
import price.TaxesInfoSpan
import price.TermLinkSpan

class ParcelPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    companion object {
        const val INITIAL_VALUE: Int = 0
    }

    /**
     * Inflating with this view as parent attaches the layout straight into this ConstraintLayout.
     */
    private val binding: ParcelPriceViewBinding =
        ParcelPriceViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * This class never calls these three callbacks itself; the spans it builds are given this view
     * instead.
     */
    var onTermsUseClick: ((String) -> Unit)? = null
    var onPrivacyPolicyClick: ((String) -> Unit)? = null
    var onLinkClick: ((String) -> Unit)? = null

    private val priceAdapter = ParcelInfoAdapter(context, 1)

    /**
     * Stays null until setPriceData runs, and while it is null toggleDetails returns at once.
     */
    private var priceData: PriceEntity? = null
    private var expanded = false
    /**
     * True means no taxes note exists, so toggling before any Canadian route is bound keeps
     * tvTaxesInfo hidden.
     */
    private var taxesInfoHidden: Boolean = true

    init {
        val resources = context.resources
        val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.paddingHorizontalMedium)
        val paddingVertical = resources.getDimensionPixelSize(R.dimen.paddingVerticalNormal)

        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        layoutTransition = LayoutTransition()
        setBackgroundResource(R.drawable.bg_gray_card)

        binding.rvPrices.layoutManager = LinearLayoutManager(context)
        binding.rvPrices.adapter = priceAdapter
        binding.rvPrices.addItemSpacing(8)

        // isInEditMode is true in the layout editor preview, so click handling is skipped there.
        if (!isInEditMode) {
            binding.ivPriceDetails.setSafeClickListener {
                toggleDetails()
            }
            binding.tvTotalTitle.setSafeClickListener {
                toggleDetails()
            }
        }
    }

    private fun setupFields(priceData: PriceEntity) {
        with(binding) {
            tvTotalPrice.text = priceData.totalPrice

            priceAdapter.submitList(priceData.prices)

            // The whole delivery-time group is hidden when the text is empty.
            grDeliveryTime.isVisible = priceData.deliveryTime.isNotEmpty()

            tvDeliveryTime.text = priceData.deliveryTime
            tvDeliveryTimeTitle.text = priceData.deliveryTimeTitle

            // The icon is a drawable resource id for the left side; 0 for the other sides means no
            // drawable.
            tvDeliveryTime.setCompoundDrawablesWithIntrinsicBounds(priceData.middleMileIcon, 0, 0, 0)

            // The taxes note appears only for shipments that start and end in "CA",
            // case-insensitively. For any other route, taxesInfoHidden is set back to true and
            // tvTaxesInfo is hidden and cleared.
            if (priceData.countryFromCode.equals("CA", ignoreCase = true) &&
                priceData.countryFromCode.equals(priceData.countryToCode, ignoreCase = true)
            ) {
                val color: Int = context.getColor(R.color.highlight_blue)
                val p1: String = context.getString(R.string.provide_the_sales_tax)
                val p2: String = context.getString(R.string.amount_at_checkout)
                val sentence = java.lang.String.join(" ", p1, p2)

                val ss = SpannableString(sentence)
                // This finds the first match, which is the second part unless its text also occurs
                // inside p1. For example, if p1 has 10 characters, the span starts at 11, just
                // after the joining space.
                val indexOf = sentence.indexOf(p2)
                if (indexOf >= 0) {
                    val span = TaxesInfoSpan(this@ParcelPriceView, priceData, color, 0)
                    ss.setSpan(span, indexOf, indexOf + p2.count(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // Follows the current state, so rebinding while the card is expanded keeps the
                // note on screen.
                tvTaxesInfo.isVisible = expanded
                // The joined sentence always holds at least the space, so this sets false on this
                // branch.
                taxesInfoHidden = ss.isEmpty()
                tvTaxesInfo.text = ss
                tvTaxesInfo.movementMethod = LinkMovementMethod.getInstance()
            } else {
                taxesInfoHidden = true
                tvTaxesInfo.isVisible = false
                tvTaxesInfo.text = ""
            }
        }
    }

    fun toggleDetails() {
        if (priceData == null) return

        with(binding) {
            // Rotation targets are absolute angles, 180 when opening and 360 when closing. The
            // target is picked before the flag flips below.
            ivPriceDetails.animate()
                .rotation(if (!expanded) 180F else 360F)
                .setInterpolator(AccelerateDecelerateInterpolator())

            expanded = !expanded

            rvPrices.isVisible = expanded
            divider.isVisible = expanded
            tvTaxesInfo.isVisible = expanded && !taxesInfoHidden
        }
    }

    /**
     * The model is stored first so later toggles are no longer ignored.
     */
    fun setPriceData(model: PriceEntity) {
        this.priceData = model
        setupFields(model)
    }

    /**
     * A null argument leaves tvInfo as it was.
     */
    fun setTermsInfo(termsInfo: TelviDorDataUi?) {
        termsInfo?.let {
            val textPart1 = context.getString(R.string.terms_info_part1)
            val textPart2 = context.getString(R.string.terms_info_part2)

            val textPart3 = context.getString(R.string.terms_info_part3)
            val textPart4 = context.getString(R.string.terms_info_part4)

            val fullText = textPart1 + textPart2 + textPart3 + textPart4
            val spannable = Spannable.Factory.getInstance().newSpannable(fullText)

            // The second part spans from the end of part 1 to the end of part 2. For lengths 5 and
            // 6 that is offsets 5 to 11. The span is added only when its link is non-empty.
            if (it.privacyPolicyLink.isNotEmpty()) {
                spannable.setSpan(
                    TermLinkSpan(0, this@ParcelPriceView, it),
                    textPart1.length,
                    textPart1.length + textPart2.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            if (it.termsOfUseLink.isNotEmpty()) {
                // The fourth part starts after the first three parts combined.
                spannable.setSpan(
                    TermLinkSpan(1, this@ParcelPriceView, it),
                    textPart1.length + textPart2.length + textPart3.length,
                    textPart1.length + textPart2.length + textPart3.length + textPart4.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            with(binding) {
                tvInfo.text = spannable
                tvInfo.movementMethod = LinkMovementMethod.getInstance()
                tvInfo.setTextLinks()
            }
        }
    }

    /**
     * Only the total text changes, and the next setPriceData overwrites it.
     */
    fun setTotalCostValue(totalCostValue: String) {
        binding.tvTotalPrice.text = totalCostValue
    }
}
