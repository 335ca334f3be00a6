/*
 * Keeps a search field's clear button and change listener in step with its text.
 */
package watcher

import android.text.Editable
import android.text.TextWatcher
import com.elmelix.meestcore.presentation.customView.searchView.SearchField
import db.SearchFieldBinding

/**
 * Enables the clear button while the search text is not empty and hands each change, trimmed, to
 * the field's onTextChangeListener.
 */
class SearchTextWatcher(
    private val binding: SearchFieldBinding,
    private val searchField: SearchField
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // The button is disabled on empty text, when there is nothing to clear.
        binding.ivClearSearch.isEnabled = !s.isNullOrEmpty()
        // Passes the field's own text rather than s, and only when a listener is set.
        searchField.onTextChangeListener?.invoke(searchField.getText())
    }
}
