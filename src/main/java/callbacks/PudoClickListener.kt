/*
 * Handles the pick-up point screen's events for its activity, reading the view model afresh on
 * each call. Kind 0 finishes the activity with the stored point and client type as its result. Any
 * other kind opens the tapped point's details in the nav host.
 */
package callbacks

import android.app.Activity
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import app.pudo.callback.PudoDetailsFragmentArgs
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.PudoDataActivity

/**
 * The pick-up point host's observers, picked by kind: 0 the chosen point is stored in the draft,
 * so the screen returns it to the wizard step that opened it ("key3" the point, "key1" the client
 * type; CreateParcelActionHandler 12 reads it); 1 a point was tapped: its details open.
 */
class PudoClickListener(
    private val activity: PudoDataActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val viewModel = activity.viewModel
        when (kind) {
            0 -> {
                // The point comes from the save use case, not from value; value carries only the
                // client type and may be null.
                val data = Intent()
                    .putExtra("key3", viewModel.saveParcelPudoUseCase.pudo)
                    .putExtra("key1", value as ParcelClientType?)
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            }
            else -> {
                // A null point is ignored, and with no client type chosen yet the details open as
                // SENDER.
                val pudo = value as PudoUI? ?: return
                val clientType = viewModel.clientTypeState.value ?: ParcelClientType.SENDER
                val navHost = activity.supportFragmentManager.findFragmentById(R.id.pudoDataFragment) as NavHostFragment
                navHost.navController.navigate(R.id.pudoDetails, PudoDetailsFragmentArgs(pudo, clientType).toBundle())
            }
        }
    }
}
