/*
 * Shows one party's name, phone and email, plus optional pick-up, delivery, courier date and
 * document rows. init inflates the layout, requires every child view, throwing a
 * NullPointerException that names any missing id, wraps them in a PudoDetailsBinding and sets the
 * header from a styled attribute. setData then fills the binding from a
 * SenderReceiverDetailsDataUi. It shows each optional section only when its data is present and
 * rebuilds the document rows on every call.
 */
package com.elmelix.meestcreateparcel.presentation.customView.summary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.binding.LinearBinding
import app.binding.PudoDetailsBinding
import com.elmelix.meestcreateparcel.domain.model.summary.senderReceiver.SenderReceiverDetailsDataUi
import views.ViewFinder
import styleable.StyleableAttributes
import app.ui.util.ViewUtils

class SummarySenderReceiverDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    private val binding: PudoDetailsBinding

    init {
        LayoutInflater.from(context).inflate(2131493144, this)

        // Looks up a required child view and fails with the resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewFinder.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        val deliveryDetailsLayout = requireChild<LinearLayout>(2131296826)
        val documentsLayout = requireChild<LinearLayout>(2131296828)
        val pickUpDetailsLayout = requireChild<LinearLayout>(2131296848)
        val pickUpAddress = requireChild<TextView>(2131297253)
        val courierPickUp = requireChild<TextView>(2131297286)
        val courierPickUpTitle = requireChild<TextView>(2131297287)
        val deliveryAddress = requireChild<TextView>(2131297299)
        val deliveryNote = requireChild<TextView>(2131297300)
        val deliveryNoteTitle = requireChild<TextView>(2131297301)
        val regionCountry = requireChild<TextView>(2131297302)
        requireChild<TextView>(2131297303)
        val email = requireChild<TextView>(2131297328)
        requireChild<TextView>(2131297330)
        val fromTo = requireChild<TextView>(2131297348)
        val fromToTitle = requireChild<TextView>(2131297349)
        val name = requireChild<TextView>(2131297397)
        requireChild<TextView>(2131297398)
        val phoneNumber = requireChild<TextView>(2131297429)
        requireChild<TextView>(2131297432)
        val pickUpDetailsTitle = requireChild<TextView>(2131297433)
        val title = requireChild<TextView>(2131297497)
        binding = PudoDetailsBinding(
            this, deliveryDetailsLayout, documentsLayout, pickUpDetailsLayout,
            pickUpAddress, courierPickUp, courierPickUpTitle, deliveryAddress, deliveryNote,
            deliveryNoteTitle, regionCountry, email, fromTo, fromToTitle,
            name, phoneNumber, pickUpDetailsTitle, title
        )
        orientation = VERTICAL

        // The header text is the first entry of StyleableAttributes.senderReceiverDetails taken
        // from the XML attributes; when that attribute is absent, getString returns null and the
        // title shows no text. apply returns the TypedArray itself, so recycle is called on it
        // after the read.
        context.theme
            .obtainStyledAttributes(attrs, StyleableAttributes.senderReceiverDetails, 0, 0)
            .apply {
                title.text = getString(0)
            }
            .recycle()
    }

    fun setData(prireToDataUi: SenderReceiverDetailsDataUi) {
        with(binding) {
            fromToTitle.text = prireToDataUi.fromToTitle
            fromTo.text = prireToDataUi.fromTo

            name.text = prireToDataUi.name
            phoneNumber.text = prireToDataUi.phoneNumber
            email.text = prireToDataUi.email

            // This block only ever shows the pick-up section; when pickUpDetails is null, the
            // section's visibility is left as it was.
            prireToDataUi.pickUpDetails?.apply {
                pickUpAddress.text = this.address

                ViewUtils.show(llPickUpDetails)
                // Inside apply, this is the pickUpDetails object, so the title has to be read
                // through the outer prireToDataUi.
                pickUpDetailsTitle.text = prireToDataUi.pickUpDetailsTitle
            }

            prireToDataUi.deliveryDetails?.apply {
                deliveryAddress.text = this.address
                deliveryRegionCountry.text = this.regionCountry

                // The note and its title are shown only for a non-null, non-empty note. With a
                // note of "", the address and region are still set and the delivery block is
                // shown, but both note views keep their current visibility.
                note?.let {
                    if (it.isNotEmpty()) {
                        tvDeliveryDetailsNote.text = note
                        ViewUtils.show(tvDeliveryDetailsNote)
                        ViewUtils.show(tvDeliveryDetailsNoteTitle)
                    }
                }
                ViewUtils.show(llDeliveryDetails)
            }

            // Unlike the optional sections above, this sets visibility in both directions. An
            // empty pickUpDate makes the courier title and value GONE, and any non-empty string
            // makes both VISIBLE.
            prireToDataUi.pickUpDate.let {
                tvCourierPickUp.text = it
                tvCourierPickUpTitle.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                tvCourierPickUp.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            }

            // Clearing first stops repeated setData calls from stacking duplicate rows; an empty
            // documentsSummary leaves the container empty.
            documents.removeAllViews()

            // Each row is inflated with attachToRoot false so it gets layout params for documents
            // but is added only by the explicit addView below. Its root is cast to LinearLayout,
            // and each missing text view throws a NullPointerException naming its id.
            prireToDataUi.documentsSummary.forEach { documentData ->
                LayoutInflater.from(context)
                    .inflate(2131493000, documents, false)
                    .let { view ->
                        val titleText = ViewFinder.findChildViewById<TextView>(view, 2131297321)
                            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131297321)))
                        val valueText = ViewFinder.findChildViewById<TextView>(view, 2131297322)
                            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131297322)))
                        val layout = view as LinearLayout
                        LinearBinding(layout, titleText, valueText, 0)
                        titleText.text = documentData.title
                        valueText.text = documentData.value
                        documents.addView(layout)
                    }
            }
        }
    }
}
