/*
 * Shows a two-cell choice between the item and document goods types and reports which one the user
 * picks. Tapping a cell checks its radio button, and that button's listener unchecks the other
 * one, restyles both cells through highlightType and notifies onTypeSelectedListener. The document
 * warning shows only while the document type is highlighted. None of this wiring is installed in
 * layout preview mode.
 */
package com.elmelix.meestcreateparcel.presentation.customView.misaNorItemTypeView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.goods.ItemType
import extensions.clicks
import extensions.setGone
import extensions.setOrGone
import extensions.setVisible
import app.binding.ItemTypeBinding as CreationProgressViewBinding

class ItemTypeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Inflated without attaching and then added by hand. bindViews runs inside this initializer,
     * before onTypeSelectedListener is set, which works because the listener is read only later,
     * when a button gets checked.
     */
    val binding: CreationProgressViewBinding =
        bindViews(LayoutInflater.from(context).inflate(R.layout.creation_progress_view, this, false).also { addView(it) })

    var onTypeSelectedListener: ((ItemType) -> Unit)? = null

    private fun bindViews(view: View): CreationProgressViewBinding = with(CreationProgressViewBinding.bind(view)) {

        if (!isInEditMode) {
            tvDocumentWarning.setOrGone(R.color.im150x150, R.color.normalGrayThree)

            clItemCell.clicks { rbItem.isChecked = true }
            clDocumentCell.clicks { rbDocument.isChecked = true }

            // The radio buttons sit in separate cells, so they are kept exclusive by hand.
            rbItem.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    // Unchecking the other button fires its listener with checked false, which the
                    // guard ignores, so the two listeners never loop.
                    rbDocument.isChecked = false
                    highlightType(ItemType.ITEM)
                    onTypeSelectedListener?.invoke(ItemType.ITEM)
                }
            }
            rbDocument.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    rbItem.isChecked = false
                    highlightType(ItemType.DOCUMENT)
                    onTypeSelectedListener?.invoke(ItemType.DOCUMENT)
                }
            }
        }
        return@with this
    }

    /**
     * Only restyles the cells and the warning. It neither checks a radio button nor calls
     * onTypeSelectedListener, so a callback comes only from checking a button.
     */
    fun highlightType(type: ItemType) {
        when (type) {
            ItemType.ITEM -> {
                binding.clDocumentCell.setBackgroundResource(R.drawable.background_second_btn)
                binding.clItemCell.setBackgroundResource(R.drawable.background_first_btn)
                binding.tvDocumentWarning.setGone()
            }
            ItemType.DOCUMENT -> {
                binding.clDocumentCell.setBackgroundResource(R.drawable.background_first_btn)
                binding.clItemCell.setBackgroundResource(R.drawable.background_second_btn)
                binding.tvDocumentWarning.setVisible()
            }
        }
    }

    /**
     * A null value clears the text. Visibility is still decided by highlightType.
     */
    fun setWarningText(warning: String?) {
        binding.tvDocumentWarning.text = warning
    }
}
