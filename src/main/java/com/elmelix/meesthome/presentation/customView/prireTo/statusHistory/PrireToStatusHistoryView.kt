/*
 * A custom FrameLayout that renders a parcel's status history as rows of TextViews and ties two
 * expand flags to a PrireToStatusHistoryViewModel. The view model and its two observers come
 * lazily from StatusHistoryViewModelProvider. The observers are added when the view is attached to
 * a window and removed when it is detached, so they only work while the view is on screen. setData
 * and setPrireTo write the delivery date and expand state into the view model, then rebuild the
 * rows through showStatuses. Tapping the arrow toggles the history flag; tapping the full-history
 * link calls onFullHistoryClick.
 */
package com.elmelix.meesthome.presentation.customView.prireTo.statusHistory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.parcel.details2.StatusHistoryAnimator
import app.parcel.details2.StatusHistoryViewModelProvider
import app.ui.util.viewSafeClick
import com.elmelix.meesthome.domain.model.prireTo.ParcelStatusHistoryItemUI
import com.elmelix.meesthome.domain.model.prireTo.ParcelStatusItemUI
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import databinding.StatusHistoryViewBinding

/**
 * The parcel's status history: the delivery date and one row per status, folded behind the arrow
 * on the details screen and shown in full on the history screen.
 */
class PrireToStatusHistoryView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    // Inflated with attachToParent true, so the layout's views become children of this view at
    // construction.
    val binding = StatusHistoryViewBinding.inflate(LayoutInflater.from(context), this, true)

    // Cast to PrireToStatusHistoryViewModel? at every use. A null value therefore makes each of
    // those calls do nothing.
    val viewModel by lazy(StatusHistoryViewModelProvider(this, 0))
    // Created on first access and then kept, so onAttachedToWindow adds and onDetachedFromWindow
    // removes the same instance.
    private val historyObserver by lazy(StatusHistoryViewModelProvider(this, 1))
    private val deliveryDateObserver by lazy(StatusHistoryViewModelProvider(this, 2))

    // Set by the host screen; while it is null, tapping the full-history link does nothing.
    var onFullHistoryClick: (() -> Unit)? = null

    init {
        // In the layout editor's preview no click handlers are set.
        if (!isInEditMode) {
            binding.ivStatusDelivery.viewSafeClick { (viewModel as PrireToStatusHistoryViewModel?)?.toggleHistory() }
            binding.tvFullHistory.viewSafeClick { onFullHistoryClick?.invoke() }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both lookups return early on null. Without a view model or a lifecycle owner in the view
        // tree, nothing is observed.
        val model = viewModel as PrireToStatusHistoryViewModel? ?: return
        val owner = findViewTreeLifecycleOwner() ?: return
        // The observer is bound to the tree's lifecycle owner. LiveData delivers the current value
        // once the owner is started, so the view picks up the stored state right away.
        @Suppress("UNCHECKED_CAST")
        model.isHistoryExpanded.observe(owner, historyObserver as Observer<Boolean>)
        @Suppress("UNCHECKED_CAST")
        model.isDeliveryDateExpanded.observe(owner, deliveryDateObserver as Observer<Boolean>)
    }

    // The observers are removed before super runs, while the view is still attached.
    override fun onDetachedFromWindow() {
        val model = viewModel as PrireToStatusHistoryViewModel?
        @Suppress("UNCHECKED_CAST")
        model?.isHistoryExpanded?.removeObserver(historyObserver as Observer<Boolean>)
        @Suppress("UNCHECKED_CAST")
        model?.isDeliveryDateExpanded?.removeObserver(deliveryDateObserver as Observer<Boolean>)
        super.onDetachedFromWindow()
    }

    /** The details screen: the short list with tracking details, folded until the arrow is tapped. */
    fun setData(statusHistory: ParcelStatusHistoryItemUI) {
        // The date flag follows the text: empty text gives false, and any non-empty text gives
        // true.
        binding.tvDeliveryDate.text = statusHistory.deliveryDate
        (viewModel as PrireToStatusHistoryViewModel?)?.isDeliveryDateExpanded?.value = statusHistory.deliveryDate.isNotEmpty()
        // Uses the list with details, so each row also carries lines for its statusDetails.
        showStatuses(statusHistory.statusHistoryListWithDetails)
    }

    /** The history screen: the full list (the repository passes it as statusHistoryList), always open. */
    fun setPrireTo(prireTo: PrireToDataUi) {
        // Only the statusHistory part of PrireToDataUi is read. Both flags are set before the rows
        // are built, and the history flag is forced to true whatever its earlier value.
        val statusHistory = prireTo.statusHistory
        binding.tvDeliveryDate.text = statusHistory.deliveryDate
        (viewModel as PrireToStatusHistoryViewModel?)?.isDeliveryDateExpanded?.value = statusHistory.deliveryDate.isNotEmpty()
        (viewModel as PrireToStatusHistoryViewModel?)?.isHistoryExpanded?.value = true
        // This is the full history already: no fold arrow, no link to it.
        binding.ivStatusDelivery.isVisible = false
        binding.tvFullHistory.isVisible = false
        showStatuses(statusHistory.statusHistoryList)
    }

    // Clears the container on every call, so repeated calls replace the rows instead of adding to
    // them. Each status becomes a vertical LinearLayout holding a status line, a date line, then a
    // status line and a date line for each detail.
    private fun showStatuses(statuses: List<ParcelStatusItemUI>) {
        val container = binding.llHistoryStatusContainer
        container.removeAllViews()
        statuses.forEach { item ->
            val row = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            row.addView(TextView(context).apply {
                // An id of 0 means no style or colour. setTextAppearance runs before setTextColor,
                // so an explicit colour overrides the colour that comes from the style.
                if (item.statusTextStyleId != 0) setTextAppearance(item.statusTextStyleId)
                if (item.statusTextColorId != 0) setTextColor(ContextCompat.getColor(context, item.statusTextColorId))
                text = item.status
            })
            row.addView(TextView(context).apply {
                if (item.dateTextStyleId != 0) setTextAppearance(item.dateTextStyleId)
                if (item.dateTextColorId != 0) setTextColor(ContextCompat.getColor(context, item.dateTextColorId))
                text = item.date
            })
            // Detail lines get no style or colour. For example, an item with two details produces
            // a row of six TextViews.
            item.statusDetails.forEach { details ->
                row.addView(TextView(context).apply { text = details.status })
                row.addView(TextView(context).apply { text = details.date })
            }
            container.addView(row)
        }
    }

    // Each function builds an Observer around a StatusHistoryAnimator for the given view; the two
    // differ only in the second argument.
    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun provideLazyValue(view: PrireToStatusHistoryView): Any = Observer(StatusHistoryAnimator(view, 0))

        @JvmStatic
        fun provideOtherLazyValue(view: PrireToStatusHistoryView): Any = Observer(StatusHistoryAnimator(view, 1))
    }
}
