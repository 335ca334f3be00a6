/*
 * A module-internal extension that wraps a URL listener of any return type in a new lambda.
 */
package com.elmelix.meestcreateparcel.presentation.customView.summary.confirmCheckboxes

/** The summary screen's setter for the checkbox list's link listener. */
internal fun SummaryConfirmCheckboxView.setOnLinkClickListener(listener: (String) -> Any?) {
    onLinkClickListener = { url -> listener(url) }
}
