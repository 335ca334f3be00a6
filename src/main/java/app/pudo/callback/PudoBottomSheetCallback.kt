/*
 * Logs each bottom sheet state change and slide offset under the BOTTOM_SHEET tag and does nothing
 * else.
 */
package app.pudo.callback

import android.util.Log
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PudoBottomSheetCallback: BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        Log.i("BOTTOM_SHEET", "newState = $newState")
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        Log.i("BOTTOM_SHEET", "slideOffset = $slideOffset")
    }
}
