/*
 * Extension setters that wrap a listener of any return type in a new lambda for the view's URL
 * callbacks.
 */
package com.elmelix.meestcreateparcel.presentation.customView.price

// The summary screen's setters for the price view's terms links.

fun ParcelPriceView.setOnTermsUseClick(listener: (String) -> Any?) {
    onTermsUseClick = { url -> listener(url) }
}

fun ParcelPriceView.setOnPrivacyPolicyClick(listener: (String) -> Any?) {
    onPrivacyPolicyClick = { url -> listener(url) }
}
