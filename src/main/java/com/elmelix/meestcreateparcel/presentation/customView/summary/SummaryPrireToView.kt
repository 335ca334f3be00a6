/*
 * Inflates a fixed layout into this vertical LinearLayoutCompat, requires five child text views at
 * construction and keeps two of them in a ViewTwoTextsBinding. setData copies the weight and
 * dimensions strings from a PrireToDataUi into those two views. A missing view throws a
 * NullPointerException naming its resource during construction.
 */
package com.elmelix.meestcreateparcel.presentation.customView.summary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.binding.ViewTwoTextsBinding
import com.elmelix.meestcreateparcel.domain.model.summary.PrireToDataUi
import views.ViewFinder

class SummaryPrireToView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    private val binding: ViewTwoTextsBinding

    init {
        LayoutInflater.from(context).inflate(2131493142, this)

        // Looks up a required child view and fails with the resource name when it is missing
        fun requireTextView(id: Int): TextView =
            ViewFinder.findChildViewById<TextView>(this, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        val dimensionsText = requireTextView(2131297316)
        requireTextView(2131297318)
        requireTextView(2131297497)
        val weightText = requireTextView(2131297522)
        requireTextView(2131297523)
        binding = ViewTwoTextsBinding(this, dimensionsText, weightText, 1)
        orientation = VERTICAL
    }

    /**
     * Only the text changes here; visibility and styling stay as the layout defines them, and each
     * call overwrites the values from the previous call.
     */
    fun setData(prireToDataUi: PrireToDataUi) {
        binding.secondText.text = prireToDataUi.weight
        binding.firstText.text = prireToDataUi.dimensions
    }
}
