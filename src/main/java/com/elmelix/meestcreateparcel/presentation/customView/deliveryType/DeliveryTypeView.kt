/*
 * Shows a delivery-type block that either prompts the user to choose a pickup point or shows the
 * chosen point's name, address and hours. The init block inflates the layout, checks for nine
 * required view ids, and builds the binding from the layout root and the views the methods change.
 * setError shows or hides the error line. setupPudoInfo swaps the choose panel for the
 * pickup-point panel and fills it from a PudoUI.
 */
package com.elmelix.meestcreateparcel.presentation.customView.deliveryType

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.util.ViewUtils
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.R
import viewbinding.DeliveryTypeBinding

class DeliveryTypeView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val binding: DeliveryTypeBinding

    init {
        // With attachToRoot false, inflate returns the layout's own root view, which is then added
        // as this view's only child. The later cast requires that root to be a LinearLayout, or it
        // throws ClassCastException.
        val view = LayoutInflater.from(context).inflate(R.layout.delivery_type_view, this, false)
        addView(view)

        // Each lookup throws NullPointerException naming the missing id, so a layout without a
        // required view fails while the view is being built.
        val clChooseData = view.findViewById<ConstraintLayout>(R.id.cl_choose_data)
        if (clChooseData == null) {
            val missingId = view.resources.getResourceName(R.id.cl_choose_data)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val clPudoData = view.findViewById<ConstraintLayout>(R.id.cl_pudo_data)
        if (clPudoData == null) {
            val missingId = view.resources.getResourceName(R.id.cl_pudo_data)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val imgArrow = view.findViewById<ImageView>(R.id.iv_arrow)
        if (imgArrow == null) {
            val missingId = view.resources.getResourceName(R.id.iv_arrow)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val ivDeliveryIcon = view.findViewById<ImageView>(R.id.iv_delivery_icon)
        if (ivDeliveryIcon == null) {
            val missingId = view.resources.getResourceName(R.id.iv_delivery_icon)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val tvDeliveryType = view.findViewById<TextView>(R.id.tv_delivery_type)
        if (tvDeliveryType == null) {
            val missingId = view.resources.getResourceName(R.id.tv_delivery_type)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val tvError = view.findViewById<TextView>(R.id.tv_error)
        if (tvError == null) {
            val missingId = view.resources.getResourceName(R.id.tv_error)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val tvPudoAddress = view.findViewById<TextView>(R.id.tv_pudo_address)
        if (tvPudoAddress == null) {
            val missingId = view.resources.getResourceName(R.id.tv_pudo_address)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val tvPudoName = view.findViewById<TextView>(R.id.tv_pudo_name)
        if (tvPudoName == null) {
            val missingId = view.resources.getResourceName(R.id.tv_pudo_name)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val tvPudoTime = view.findViewById<TextView>(R.id.tv_pudo_time)
        if (tvPudoTime == null) {
            val missingId = view.resources.getResourceName(R.id.tv_pudo_time)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The binding holds the root and the panels and text views that setError and setupPudoInfo
        // update.
        binding = DeliveryTypeBinding(
            view as LinearLayout,
            clChooseData,
            clPudoData,
            tvError,
            tvPudoAddress,
            tvPudoName,
            tvPudoTime,
        )
        isInEditMode
    }

    fun setError(error: String?) {
        // Null and empty errors both hide the line. The text is still assigned, so clearing the
        // error also clears the stale message.
        binding.tvError.visibility = if (error == null || error.isEmpty()) View.GONE else View.VISIBLE
        binding.tvError.text = error
    }

    fun setupPudoInfo(model: PudoUI) {
        ViewUtils.hide(binding.tvError)
        // The two panels are shown one at a time, so showing pickup-point data hides the choose
        // prompt.
        binding.clChooseData.visibility = View.GONE
        binding.clPudoData.visibility = View.VISIBLE

        binding.tvPudoName.text = model.name
        binding.tvPudoAddress.text = model.address
        binding.tvPudoTime.text = model.workTime

        // An empty workTime hides the hours row so it leaves no blank gap. Any non-empty value
        // shows it.
        binding.tvPudoTime.visibility = if(0 < model.workTime.length) VISIBLE else GONE
    }
}
