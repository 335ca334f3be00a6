package com.elmelix.meestcreateparcel.presentation.customView.summary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.recycler.addItemDivider
import app.recycler.addItemSpacing
import com.elmelix.meestcreateparcel.domain.model.summary.MisaNorUi
import app.binding.SummaryMisaNorBinding as ParcelContentBinding
import views.ViewFinder
import ralretix.MisaNorAdapter
import app.ui.util.ViewUtils

/**
 * Lists the parcel content entries of the summary in a vertical list.
 */
class SummaryMisaNorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    private val binding: ParcelContentBinding
    private val adapter by lazy { MisaNorAdapter(context) }

    init {
        LayoutInflater.from(context).inflate(2131493141, this)

        // Looks up a required child view and fails with the resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewFinder.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        val rvMisaNor = requireChild<RecyclerView>(2131297082)
        requireChild<TextView>(2131297497)
        binding = ParcelContentBinding(this, rvMisaNor)
        orientation = VERTICAL

        // The adapter is created lazily on first use, which happens here during init, so it exists
        // before any list is submitted.
        rvMisaNor.adapter = adapter
        rvMisaNor.addItemDivider(this.context, 2131035024)
        rvMisaNor.addItemSpacing(16)
    }

    fun setMisaNorList(misaNorList: List<MisaNorUi>) {
        // An empty list hides the whole view instead of showing an empty list. A later list that
        // is not empty shows the view again.
        if (misaNorList.isEmpty()) {
            ViewUtils.hide(binding.root)
        } else {
            ViewUtils.show(binding.root)
            adapter.submitList(misaNorList)
        }
    }

    /** The summary screen's name for [setMisaNorList]. */
    fun bind(misaNorList: List<MisaNorUi>) = setMisaNorList(misaNorList)

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
