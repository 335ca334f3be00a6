/*
 * Launches the next screen after the splash, with the kind choosing the destination: the country
 * picker, home, home stacked under account settings or under the PrireTo screen, or one of the
 * shortcut flows. Except for the country picker, intents come from the application context when it
 * implements ApplicationProvider, and nothing is started when it does not. Kinds 0, 1, 4, 5 and
 * the fallback finish the splash activity afterwards, but kinds 2 and 3 do not.
 */
package app.splash

import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Bundle
import app.contract.ApplicationProvider
import com.elmelix.meestauth.presentation.scene.countries.ChooseCountryActivity
import com.elmelix.meestauth.presentation.scene.splash.SplashActivity
import com.elmelix.meestcore.presentation.routing.RoutingDestination

class SplashRouter(
    private val activity: SplashActivity,
    private val kind: Int,
) :
    Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                Intent(
                    activity,
                    ChooseCountryActivity::class.java
                ).apply {
                    // NEW_TASK together with CLEAR_TASK drops the existing task, so pressing back
                    // from the country picker does not return to the splash.
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }.also {
                    activity.startActivity(it)
                    activity.finish()
                }
            }

            1 -> {
                (activity.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.HomeScreen, null)?.also(activity::startActivity)
                activity.finish()
            }

            2 -> {
                val homeScreenIntent = (activity.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.HomeScreen, null)

                if (homeScreenIntent != null) {
                    val accountIntent = (activity.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.AccountSettings, null)

                    if (accountIntent != null) {
                        // Home, with its declared parent stack, goes beneath account settings so
                        // that back from settings lands on home; if either intent is null, nothing
                        // starts.
                        TaskStackBuilder.create(activity)
                            .addNextIntentWithParentStack(homeScreenIntent)
                            .addNextIntent(accountIntent)
                            .startActivities()
                    }
                }
            }

            3 -> {
                // The argument is read as a nullable track number, and a non-null argument that is
                // not a String throws.
                val trackNumber = it as String?
                val homeIntent = (activity.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.HomeScreen, null)

                if (homeIntent != null) {
                    val prireToIntent = (activity.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.PrireTo,
                        Bundle().apply {
                            // A null track number is still put into the bundle under this key.
                            putString("key1", trackNumber)
                        }
                    )

                    if (prireToIntent != null) {
                        TaskStackBuilder.create(activity)
                            .addNextIntentWithParentStack(homeIntent)
                            .addNextIntent(prireToIntent)
                            .startActivities()
                    }
                }
            }

            4 -> {
                val applicationContext = activity.applicationContext

                (applicationContext as? ApplicationProvider)?.run {
                    // The parcel creation flow is started by the provider itself rather than
                    // through an intent built here.
                    startShortCutParcelCreationFlow()
                }

                activity.finish()
            }

            5 -> {
                (activity.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.ShortcutTrackParcel, null)
                    ?.also(activity::startActivity)
                activity.finish()
            }

            else -> {
                (activity.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.ShortcutPudoList, null)
                    ?.also(activity::startActivity)
                activity.finish()
            }
        }
    }
}
