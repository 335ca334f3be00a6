/*
 * Extension setters that assign the given lambdas straight to the search field's text-change and
 * done-action listener properties.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.dialog

import com.elmelix.meestcore.presentation.customView.searchView.SearchField

// The listener setters the category search dialog calls on its search field.

fun SearchField.setOnTextChangeListener(listener: (String) -> Unit) {
    onTextChangeListener = listener
}

fun SearchField.setOnActionDoneListener(listener: () -> Unit) {
    onActionDoneListener = listener
}
