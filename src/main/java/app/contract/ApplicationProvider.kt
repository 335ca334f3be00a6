/*
 * A contract only: implementers supply the launch count, the intent for a destination with
 * optional arguments, and the shortcut start.
 */
package app.contract

import android.content.Intent
import android.os.Bundle
import com.elmelix.meestcore.presentation.routing.RoutingDestination

/**
 * The application as seen by screens and helpers: builds the intent for a routing destination and
 * starts the parcel creation of the launcher shortcut.
 */
interface ApplicationProvider {
    val launchCount: Int

    fun createIntent(classType: RoutingDestination, args: Bundle?): Intent

    fun startShortCutParcelCreationFlow()
}
