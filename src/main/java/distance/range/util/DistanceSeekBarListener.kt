/*
 * Listens to the distance filter's seek bar. Each progress change rewrites the distance label in
 * metric or imperial form and reports a value to the view's callback. Drags by the user also clear
 * the four preset range buttons.
 */
package distance.range.util

import android.widget.SeekBar
import com.elmelix.meestcreateparcel.presentation.customView.distanceRangeView.DistanceType
import com.elmelix.meestcreateparcel.presentation.customView.distanceRangeView.FilterDistanceView
import app.filter.DistanceFilterBinding as SelectableFieldBinding

class DistanceSeekBarListener(
    val view: FilterDistanceView,
    val buttonHolder: SelectableFieldBinding,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress 0 is shown as the EmptyRange distance rather than as zero.
        val safeProgress = if (progress == 0) DistanceType.EmptyRange.distance else progress
        val binding = view.binding

        binding.distanceText.apply {
            text = if (view.metric) {
                "$safeProgress ${view.context.getString(2131886391)}"
            } else {
                view.context.getString(2131886702, safeProgress.toString())
            }
        }

        // A move made by code to the EmptyRange distance reports 0, while a user move reports the
        // value as it is.
        val callbackValue = if (!fromUser && safeProgress == DistanceType.EmptyRange.distance) {
            0
        } else {
            safeProgress
        }

        view.onDistanceChangeCallback?.invoke(callbackValue)

        // Only user drags at or above the EmptyRange distance clear the preset buttons.
        if (progress >= DistanceType.EmptyRange.distance && fromUser) {
            FilterDistanceView.deselectButtons(
                buttonHolder.firstRangeButton,
                buttonHolder.secondRangeButton,
                buttonHolder.thirdRangeButton,
                buttonHolder.fourthRangeButton
            )
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
