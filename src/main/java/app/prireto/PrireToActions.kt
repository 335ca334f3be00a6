/*
 * Runs one of three parcel-screen actions, fixed by the action code given at construction. Code 0
 * handles the result coming back from the edit screen. Code 1 builds and launches the edit intent
 * for a parcel. Any other code finishes the activity. Each branch casts its argument to the type
 * it expects, so passing the wrong argument throws ClassCastException.
 */
package app.prireto

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import app.contract.ApplicationProvider
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meesthome.presentation.scene.activity.prireTo.PrireToActivity
import com.elmelix.meesthome.presentation.scene.fragment.prireTo.EditParcelTransitionModel

class PrireToActions(
    private val activity: PrireToActivity,
    private val action: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                val result = p1 as ActivityResult
                // 0 is RESULT_CANCELED
                if (result.resultCode == 0) {
                    activity.viewModel.refreshEvent.setValue(null)
                }
            }
            1 -> {
                val transitionModel = p1 as EditParcelTransitionModel
                val bundle = Bundle()
                bundle.putString("key1", transitionModel.shipmentId)
                // If the application context is not an ApplicationProvider, or it returns no
                // intent, nothing is launched. The shipment id goes into the bundle under key1.
                val intent: Intent? = (activity.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.EditParcel, bundle)
                if (intent != null) {
                    activity.editParcelLauncher.launch(intent)
                }
            }
            else -> {
                p1 as Unit
                activity.finish()
            }
        }
    }
}
