/*
 * Inflates a fixed layout into this vertical LinearLayoutCompat and checks that five child text
 * views exist, keeping two of them in a ViewTwoTextsBinding that setData fills from an
 * InsuranceDataUi. The checks run once in init, so a layout missing any of the five ids fails at
 * construction with a NullPointerException naming the resource, not later when data arrives.
 */
package com.elmelix.meestcreateparcel.presentation.customView.summary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.binding.ViewTwoTextsBinding
import androidx.core.content.ContextCompat
import com.elmelix.meestcreateparcel.domain.model.summary.InsuranceDataUi
import views.ViewFinder

class SummaryInsuranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    private val binding: ViewTwoTextsBinding

    init {
        LayoutInflater.from(context).inflate(2131493140, this)

        // Looks up a required child view and fails with the resource name when it is missing
        fun requireTextView(id: Int): TextView =
            ViewFinder.findChildViewById<TextView>(this, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        val amountText = requireTextView(2131297367)
        requireTextView(2131297368)
        val feeText = requireTextView(2131297369)
        requireTextView(2131297370)
        requireTextView(2131297497)
        binding = ViewTwoTextsBinding(this, amountText, feeText, 0)
        orientation = VERTICAL
    }

    fun setData(insuranceDataUi: InsuranceDataUi) {
        binding.firstText.text = insuranceDataUi.insuranceAmount

        // The text appearance is applied before the color because a text appearance style can
        // carry its own text color; setting insuranceFeeTextColor afterwards makes that color win.
        // The color field is a resource id resolved through ContextCompat.getColor.
        binding.secondText.setTextAppearance(insuranceDataUi.insuranceAmountTextStyle)
        binding.secondText.text = insuranceDataUi.insuranceFee
        binding.secondText.setTextColor(ContextCompat.getColor(context, insuranceDataUi.insuranceFeeTextColor))
    }
}
