/*
 * Inflates a fixed layout into this vertical LinearLayoutCompat, requires three child text views
 * and binds two of them in a ViewTwoTextsBinding. setData writes the taxes string into firstText
 * and shows or hides both bound views together, depending on whether that string is empty.
 */
package com.elmelix.meestcreateparcel.presentation.customView.summary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.binding.ViewTwoTextsBinding
import views.ViewFinder

class SummaryTaxesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    private val binding: ViewTwoTextsBinding

    init {
        LayoutInflater.from(context).inflate(2131493145, this)

        // Looks up a required child view and fails with the resource name when it is missing
        fun requireTextView(id: Int): TextView =
            ViewFinder.findChildViewById<TextView>(this, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        val paidBySenderText = requireTextView(2131297407)
        val paidBySenderTitle = requireTextView(2131297408)
        requireTextView(2131297497)
        binding = ViewTwoTextsBinding(this, paidBySenderText, paidBySenderTitle, 2)
        orientation = VERTICAL
    }

    /**
     * With "", firstText gets empty text and both views become GONE, so neither takes up space.
     * Any non-empty string makes both VISIBLE, and a later empty call hides them again.
     */
    fun setData(taxes: String) {
        with(binding) {
            firstText.text = taxes
            firstText.visibility = if (taxes.isNotEmpty()) View.VISIBLE else View.GONE
            secondText.visibility = if (taxes.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }
}
