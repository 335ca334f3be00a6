/*
 * A search box that wraps an inflated layout holding an edit text and a clear icon, and forwards
 * its public calls to that edit text or to the layout root. The init block wires everything only
 * outside the layout editor: a SearchTextWatcher built from the binding and this view, a
 * clear-icon click that empties the text, a focused background when the field gains focus, and the
 * keyboard's Done action routed to onActionDoneListener.
 */
package com.elmelix.meestcore.presentation.customView.searchView

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import app.ui.util.viewSafeClick
import com.elmelix.meestcore.R
import db.SearchFieldBinding
import watcher.SearchTextWatcher

class SearchField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding: SearchFieldBinding = SearchFieldBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    var onTextChangeListener: ((String) -> Unit)? = null
    var onActionDoneListener: (() -> Unit)? = null

    init {
        // In the layout editor none of these listeners are attached, so the preview only shows the
        // inflated layout.
        if (!isInEditMode) {
            binding.ivClearSearch.isEnabled = false

            val watcher = SearchTextWatcher(binding, this)
            binding.etSearch.addTextChangedListener(watcher)

            binding.ivClearSearch.viewSafeClick {
                binding.etSearch.text.clear()
            }

            // Losing focus leaves the focused background in place; only setErrorState or another
            // focus gain replaces it.
            binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) binding.root.setBackgroundResource(R.drawable.background_selectable_etc_focused_selector)
            }

            binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onActionDoneListener?.invoke()
                    // Returning true marks Done as handled, so TextView skips its own Done
                    // handling; any other action returns false and keeps the default behaviour.
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Surrounding spaces are trimmed, so "  abc " comes back as "abc", while setText stores its
     * text unchanged.
     */
    fun getText(): String = binding.etSearch.text.toString().trim()

    fun setText(text: String?) {
        binding.etSearch.setText(text)
    }

    fun clear() {
        binding.etSearch.text.clear()
    }

    fun setErrorState(backgroundRes: Int) {
        binding.root.setBackgroundResource(backgroundRes)
    }

    fun setFilters(filters: Array<InputFilter>) {
        binding.etSearch.filters = filters
    }

    fun setSelection(index: Int) {
        binding.etSearch.setSelection(index)
    }

    fun setInputType(type: Int) {
        binding.etSearch.inputType = type
    }

    companion object {
        // Marker the field's focus handler reads before touching it; it carries no value.
        const val NO_VALUE = 0
    }
}
