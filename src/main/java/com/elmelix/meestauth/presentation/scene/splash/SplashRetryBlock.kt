/*
 * Adapts a one-argument callback into the view model's navigation call, passing the id on as text,
 * or null when it is null.
 */
package com.elmelix.meestauth.presentation.scene.splash

/**
 * Success callback of the deep-link parcel id decoding: opens the details of the decoded parcel;
 * a null id leads home.
 */
class SplashRetryBlock(
    private val viewModel: SplashActivityViewModel,
) : Function1<Any?, Unit> {
    override fun invoke(parcelId: Any?) {
        viewModel.navigatePrireTo(parcelId?.toString())
    }
}
