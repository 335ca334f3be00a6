/*
 * Applies one value to a UI target chosen by an integer code. Each call casts the argument and the
 * stored receiver to the types that code expects. It then sets a title, hands a flow result to a
 * PudoFlowStarter, fills an adapter with a list, or rebuilds the taxes screen's container from a
 * TaxesUIModel. Receiver and code are fixed at construction, so one instance always runs the same
 * branch. A mismatched receiver or argument fails with an exception at the cast.
 */
package app.ui.binding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.TaxesBinding
import app.createparcel.adapters.TaxesAdapter
import utils.DimenUtils.dpToPx as dp
import app.prohibited.ui.ProhibitedGoodsAdapter
import usecase.ResultBuilder
import kotlinx.coroutines.flow.Flow
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import spans.BulletSpan
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.taxes.TaxesUIModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.PudoDetailsViewModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.PudoFlowStarter
import com.elmelix.meestcreateparcel.presentation.scene.activity.hints.DeliveryOptionsHintsActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.landaTro.LandaTroActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.taxes.TaxesActivity
import com.elmelix.meesthome.presentation.customView.BaseSettingsView

// Runs the action selected by callerId against receiver.
class ViewAction(
    val receiver: Any,
    val callerId: Int,
) : Function1<Any?, Unit> {

    /**
     * Called as a plain (Any?) -> Unit function, so the argument's type is only checked when the
     * chosen branch casts it; a null argument fails at those non-null casts.
     */
    override fun invoke(p1: Any?) {
        when (callerId) {
            // Code 0 converts the text to a String and sets it as a SelectableField title.
            0 -> {
                val it = p1 as CharSequence
                val title = it.toString()
                (receiver as SelectableField).setTitle(title)
            }

            1 -> {
                // The generic part of this cast is unchecked: only ResultBuilder itself is
                // verified, so a wrong type argument would surface later, where the value is used.
                val it = p1 as ResultBuilder<Flow<ParcelCreationEntity>>

                // Passes a PudoFlowStarter built around the receiver view model to the builder's
                // onSuccess.
                it.onSuccess(PudoFlowStarter(receiver as PudoDetailsViewModel))

            }

            // Code 2 submits a one-item list holding only this model.
            2 -> {
                val taxes = p1 as TaxesUIModel

                (receiver as DeliveryOptionsHintsActivity).apply {
                    (this.adapter.value as TaxesAdapter).submitList(listOf(taxes))
                }
            }

            3 -> {
                // Unchecked cast: only the List type is verified here, and the list is handed to
                // the adapter as it is.
                val prohibitedGoods = p1 as List<Nothing>

                (receiver as LandaTroActivity).apply {
                    (this.adapter.value as ProhibitedGoodsAdapter).submitList(prohibitedGoods)
                }
            }

            4 -> {
                val taxesData = p1 as TaxesUIModel

                (receiver as TaxesActivity).apply {

                    // The binding is force-unwrapped, so this branch requires the activity's
                    // binding to be set before the call.
                    val container = (this.binding!! as TaxesBinding).container
                    // Clearing first makes every call rebuild the content instead of appending to
                    // views from an earlier call.
                    container.removeAllViews()

                    // Each block adds an optional title, then a section of its texts plus notice.
                    // The whole section is skipped when texts is empty, so a notice without texts
                    // is never shown.
                    taxesData.contentBlocks.forEach { block ->

                        if (block.title.isNotEmpty()) {

                            val tvTitle = TextView(this).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    setMargins(0, dp(16), 0, 0)
                                }
                                setTextAppearance(R.style.t9_primary_semibold)
                                setTextColor(ContextCompat.getColor(context, R.color.color_on_white))
                                text = block.title
                            }

                            container.addView(tvTitle)
                        }

                        if (block.texts.isNotEmpty()) {
                            val sectionLayout = LinearLayout(this).apply {
                                orientation = LinearLayout.VERTICAL
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    // The top margin depends on what the container already holds.
                                    // A block whose title was just added, or any later block, gets
                                    // dp(4). A first block with no title finds zero children and
                                    // gets dp(16).
                                    this.setMargins(0, if ((binding!! as TaxesBinding).container.childCount > 0) dp(4) else dp(16), 0, 0)
                                }
                                val padding = dp(16)
                                setPadding(padding, padding, padding, padding)
                                background = ContextCompat.getDrawable(context, R.drawable.shape_filled_rounded)
                            }

                            // Empty strings are skipped, but index still counts them, so the
                            // margin below follows the position in block.texts, not the position
                            // among the shown views.
                            block.texts.forEachIndexed { index, text ->
                                if (text.isEmpty()) return@forEachIndexed

                                val textView = TextView(this).apply {
                                    layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        // For example, texts ["", "a"] give "a" a top margin of
                                        // dp(8) even though it is the first view in the section.
                                        this.setMargins(0, dp(if (index > 0) 8 else 0), 0, 0)
                                    }
                                    setTextAppearance(R.style.t7_primary)
                                    setTextColor(ContextCompat.getColor(context, R.color.color_on_white))
                                    text.let { this.text = it }
                                }

                                // Only the first BulletSpan found anywhere in the text is used.
                                // Its bulletSpan value becomes the start compound drawable, with
                                // dp(10) padding.
                                val bulletSpan = text.getSpans(0, text.length, BulletSpan::class.java).firstOrNull()
                                bulletSpan?.let {
                                    textView.compoundDrawablePadding = dp(10)
                                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(it.bulletSpan, null, null, null)
                                }

                                sectionLayout.addView(textView)
                            }

                            if (block.notice.isNotEmpty()) {
                                val tvNotice = TextView(this).apply {
                                    layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        setMargins(0, dp(8), 0, 0)
                                    }
                                    setTextAppearance(R.style.t6_secondary)
                                    setTextColor(ContextCompat.getColor(context, R.color.color_on_black))
                                    text = block.notice
                                }
                                sectionLayout.addView(tvNotice)
                            }

                            container.addView(sectionLayout)
                        }
                    }

                    // A null or empty general notice is skipped. Otherwise it is added once, after
                    // all blocks, with the info icon at the start.
                    if (taxesData.generalNotice?.isNotEmpty() == true) {
                        val tvGeneralNotice = TextView(this).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                setMargins(0, dp(12), 0, 0)
                            }
                            setTextAppearance(R.style.t7_secondary)
                            setTextColor(ContextCompat.getColor(context, R.color.color_on_black))
                            compoundDrawablePadding = dp(4)
                            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_circle_info_black, 0, 0, 0)
                            text = taxesData.generalNotice
                        }
                        container.addView(tvGeneralNotice)
                    }
                }
            }

            else -> {
                // Any code other than 0 to 4 lands here and expects a BaseSettingsView receiver.
                val it = p1 as CharSequence
                val title = it.toString()
                (receiver as BaseSettingsView).setTitle(title)
            }
        }
    }
}
