/*
 * Routes an attribution deep-link result to splash view-model navigation. A profile value goes to
 * the profile screen, and a parcel-details value hands a parcel id to the view model's decoding
 * use case with a SplashCallbacks tagged 4. Any other value, and any not-found or error result,
 * goes home.
 */
package com.elmelix.meestauth.presentation.scene.splash

import android.net.Uri
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import app.splash.SplashCallbacks

class DeepLinkRouter(val viewModel: SplashActivityViewModel) : DeepLinkListener {

    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        when (deepLinkResult.status) {
            DeepLinkResult.Status.FOUND -> {
                val deepLink = deepLinkResult.deepLink
                val deepLinkValue: String? = deepLink.getStringValue("deep_link_value")
                if (deepLinkValue == "navigation_profile") {
                    viewModel.navigateProfile()
                } else if (deepLinkValue == "navigation_parcel_details") {
                    // The pid value is read directly, or else from the pid query parameter of the
                    // link value's URL; for example, a link ending in ?pid=abc gives abc.
                    val pid = deepLink.getStringValue("pid")
                        ?: deepLink.getStringValue("link")?.let {
                            Uri.parse(it)?.getQueryParameter("pid")
                        }
                    if (pid == null || pid.isEmpty()) {
                        viewModel.navigateHome()
                    }
                    viewModel.decodeToLongBase62UseCase.parcelId = pid
                    viewModel.decodeToLongBase62UseCase.execute(SplashCallbacks(viewModel, 4))
                } else {
                    viewModel.navigateHome()
                }
            }

            DeepLinkResult.Status.NOT_FOUND, DeepLinkResult.Status.ERROR -> viewModel.navigateHome()
        }
    }
}
