/*
 * A filter control that pairs four preset range buttons with a seek bar, all in one inflated
 * layout. Selecting a button writes its range to the seek bar and deselects the other three, while
 * deselecting writes EmptyRange instead. Setting a progress from outside moves the bar and clicks
 * whichever button matches it. The shared metric flag decides whether kilometre values are
 * converted to miles. Switching units retitles the buttons and labels, rescales the bar and clicks
 * the fourth button.
 */
package com.elmelix.meestcreateparcel.presentation.customView.distanceRangeView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.filter.DistanceFilterBinding as SelectableFieldBinding
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.presentation.customView.filterButton.ParcelFilterButton
import distance.range.util.DistanceSeekBarListener
import distance.range.util.formatDistance
import distance.range.util.toDisplayDistance
import util.round

class FilterDistanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout.
     */
    internal val binding = SelectableFieldBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts true, so init draws kilometre labels until setMeasurementsType says otherwise.
     */
    internal var metric = true

    /**
     * Renaming the JVM setter keeps it from clashing with the explicit setOnDistanceChangeCallback
     * below, which would otherwise have the same JVM signature.
     */
    @set:JvmName("assignOnDistanceChangeCallback")
    var onDistanceChangeCallback: ((distance: Int) -> Unit)? = null

    // The call form the filter screen uses.
    fun setOnDistanceChangeCallback(callback: ((distance: Int) -> Unit)?) {
        onDistanceChangeCallback = callback
    }

    init {
        updateDistanceLabels()

        with(binding) {
            // `it` is the button's new selected state; inside these lambdas the private
            // DistanceType overload of setDistance is the one called.
            firstButton.selectedCallback = {
                setDistance(if (it) DistanceType.FirstRange else DistanceType.EmptyRange)
                deselectButtons(secondButton, thirdButton, fourthButton)
            }
            secondButton.selectedCallback = {
                setDistance(if (it) DistanceType.SecondRange else DistanceType.EmptyRange)
                deselectButtons(firstButton, thirdButton, fourthButton)
            }
            thirdButton.selectedCallback = {
                setDistance(if (it) DistanceType.ThirdRange else DistanceType.EmptyRange)
                deselectButtons(firstButton, secondButton, fourthButton)
            }
            fourthButton.selectedCallback = {
                setDistance(if (it) DistanceType.FourthRange else DistanceType.EmptyRange)
                deselectButtons(firstButton, secondButton, thirdButton)
            }
            // The listener receives both this view and the binding.
            seekBar.setOnSeekBarChangeListener(DistanceSeekBarListener(this@FilterDistanceView, this))
        }
    }

    /**
     * Clears every button, then puts the bar at the largest range: 100 in metric, or 100 / 1.60934
     * (about 62.1) rounded in miles.
     */
    fun resetDistance() {
        deselectButtons(
            binding.firstButton,
            binding.secondButton,
            binding.thirdButton,
            binding.fourthButton
        )
        setDistance(DistanceType.FourthRange)
    }

    /**
     * Public overload taking a raw progress value. After moving the bar, it clicks the preset
     * button whose display value equals that progress, if there is one.
     */
    fun setDistance(progress: Int) {
        with(binding) {
            seekBar.progress = progress
            setupDefaultDistanceTab(progress)
        }
    }

    fun setMeasurementsType(metric: Boolean) {
        this.metric = metric
        with(binding) {
            firstButton.setTitle(DistanceType.FirstRange.formatDistance(metric, context))
            secondButton.setTitle(DistanceType.SecondRange.formatDistance(this@FilterDistanceView.metric, context))
            thirdButton.setTitle(DistanceType.ThirdRange.formatDistance(this@FilterDistanceView.metric, context))
            fourthButton.setTitle(DistanceType.FourthRange.formatDistance(this@FilterDistanceView.metric, context))

            updateDistanceLabels()
            // The upper bound follows the largest range, 100 km or about 62.1 rounded in miles,
            // and it is set before the fourth button is clicked.
            seekBar.max = if (metric) 100 else DistanceType.FourthRange.distance.div(1.60934).round().toInt()
            fourthButton.performClick()
        }
    }

    private fun setDistance(type: DistanceType) {
        // Example: ThirdRange 50 gives progress 50 in metric, or 50 / 1.60934 ≈ 31.07 rounded in
        // miles.
        val distance = type.distance
        // Kilometres are converted to miles when the metric system is off
        binding.seekBar.progress = if (metric) distance else distance.div(1.60934).round().toInt()
    }

    private fun updateDistanceLabels() {
        with(binding) {
            // The left end label always reads 1 in the current unit, and the right end shows
            // FourthRange's display value.
            firstDistanceText.text = if (metric) "1 ${context.getString(R.string.km_lowercase)}" else context.getString(R.string.mi, "1")
            secondDistanceText.text = if (metric) "${DistanceType.FourthRange.toDisplayDistance(metric)} ${context.getString(R.string.km_lowercase)}" else context.getString(R.string.mi, DistanceType.FourthRange.toDisplayDistance(metric).toString())
        }
    }

    private fun setupDefaultDistanceTab(progress: Int) {
        with(binding) {
            // A progress equal to none of the four display values lands in else, which clears
            // every button and yields null.
            when (progress) {
                DistanceType.FirstRange.toDisplayDistance(metric) -> firstButton
                DistanceType.SecondRange.toDisplayDistance(metric) -> secondButton
                DistanceType.ThirdRange.toDisplayDistance(metric) -> thirdButton
                DistanceType.FourthRange.toDisplayDistance(metric) -> fourthButton
                else -> {
                    deselectButtons(firstButton, secondButton, thirdButton, fourthButton)
                    null
                }
            }?.performClick()
        }
    }

    companion object {
        /**
         * An empty argument list does nothing.
         */
        internal fun deselectButtons(vararg buttons: ParcelFilterButton) {
            buttons.forEach(ParcelFilterButton::deselect)
        }
    }
}
