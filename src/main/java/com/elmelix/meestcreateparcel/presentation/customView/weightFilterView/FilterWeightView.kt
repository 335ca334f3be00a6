/*
 * A panel of five weight buttons that act as a single-choice group. Picking one button deselects
 * the other four through resetButtons, then reports the matching WeightFilterType through
 * onWeightSelectCallback. Button titles are set only through setMeasurementType, which formats
 * every weight for either kg or the other unit. setDisabledWeight disables the buttons for the
 * listed types. Styling and padding are applied only outside the layout editor preview.
 */
package com.elmelix.meestcreateparcel.presentation.customView.weightFilterView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import app.filter.WeightFilterBinding as CreationProgressViewBinding
import app.filter.FilterViewCalls as e_2
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.filter.WeightFilterType
import com.elmelix.meestcreateparcel.presentation.customView.filterButton.ParcelFilterButton

internal class FilterWeightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {
    /**
     * The setter is renamed on the JVM so that it does not clash with the explicit
     * setOnWeightSelectCallback method, which has the same JVM signature.
     */
    @set:JvmName("assignOnWeightSelectCallback")
    var onWeightSelectCallback: ((WeightFilterType) -> Unit)? = null

    // The call forms the filter screen uses.
    fun setOnWeightSelectCallback(callback: ((WeightFilterType) -> Unit)?) {
        onWeightSelectCallback = callback
    }

    /**
     * This overload keeps only the WeightFilterType elements and drops others and nulls. For
     * example, listOf(UP_TO_TEN, "x", null) disables only upToTen. The JvmName keeps its erased
     * List signature apart from the typed overload.
     */
    @JvmName("setDisabledWeightOf")
    fun setDisabledWeight(list: List<*>) = setDisabledWeight(list.filterIsInstance<WeightFilterType>())
    val binding: CreationProgressViewBinding

    init {
        binding = CreationProgressViewBinding.inflate(LayoutInflater.from(context), this)
        val padding = e_2.Y(context, R.dimen.padding_12_5)

        if (!isInEditMode) {
            setBackgroundResource(R.drawable.bg_input)
            orientation = VERTICAL
            setPadding(padding, padding, padding, padding)
        }

        // Selecting one weight clears the other buttons
        binding.upToFive.setSelectedCallback {
            resetButtons(binding.upToTen, binding.upToFifteen, binding.upToThirty, binding.moreThirty)
            // The callback is read at click time, so a callback assigned after construction still
            // receives selections. A null callback means the deselection happens but nothing is
            // reported.
            onWeightSelectCallback?.invoke(WeightFilterType.UP_TO_FIVE)
        }
        binding.upToTen.setSelectedCallback {
            resetButtons(binding.upToFive, binding.upToFifteen, binding.upToThirty, binding.moreThirty)
            onWeightSelectCallback?.invoke(WeightFilterType.UP_TO_TEN)
        }
        binding.upToFifteen.setSelectedCallback {
            resetButtons(binding.upToFive, binding.upToTen, binding.upToThirty, binding.moreThirty)
            onWeightSelectCallback?.invoke(WeightFilterType.UP_TO_FIFTEEN)
        }
        binding.upToThirty.setSelectedCallback {
            resetButtons(binding.upToFive, binding.upToTen, binding.upToFifteen, binding.moreThirty)
            onWeightSelectCallback?.invoke(WeightFilterType.UP_TO_THIRTY)
        }
        binding.moreThirty.setSelectedCallback {
            resetButtons(binding.upToFive, binding.upToTen, binding.upToFifteen, binding.upToThirty)
            onWeightSelectCallback?.invoke(WeightFilterType.MORE_THIRTY)
        }

    }

    private fun setupButtonText(isKgMeasurement: Boolean) {
        binding.upToFive.setTitle(
            WeightFilterType.formatWeight(
                weight = WeightFilterType.UP_TO_FIVE,
                isKgMeasurement = isKgMeasurement,
                context = context
            )
        )
        binding.upToTen.setTitle(
            WeightFilterType.formatWeight(
                weight = WeightFilterType.UP_TO_TEN,
                isKgMeasurement = isKgMeasurement,
                context = context
            )
        )
        binding.upToFifteen.setTitle(
            WeightFilterType.formatWeight(
                weight = WeightFilterType.UP_TO_FIFTEEN,
                isKgMeasurement = isKgMeasurement,
                context = context
            )
        )
        binding.upToThirty.setTitle(
            WeightFilterType.formatWeight(
                weight = WeightFilterType.UP_TO_THIRTY,
                isKgMeasurement = isKgMeasurement,
                context = context
            )
        )
        binding.moreThirty.setTitle(
            WeightFilterType.formatWeight(
                weight = WeightFilterType.MORE_THIRTY,
                isKgMeasurement = isKgMeasurement,
                context = context
            )
        )
    }

    /**
     * Disabling only goes one way here: buttons for types not in the list keep their current
     * state, so a shorter list passed later does not re-enable anything.
     */
    fun setDisabledWeight(list: List<WeightFilterType>) {
        list.forEach {
            when (it) {
                WeightFilterType.UP_TO_FIVE -> binding.upToFive.setDisable(true)
                WeightFilterType.UP_TO_TEN -> binding.upToTen.setDisable(true)
                WeightFilterType.UP_TO_FIFTEEN -> binding.upToFifteen.setDisable(true)
                WeightFilterType.UP_TO_THIRTY -> binding.upToThirty.setDisable(true)
                WeightFilterType.MORE_THIRTY -> binding.moreThirty.setDisable(true)
                // No button stands for an empty filter.
                WeightFilterType.EMPTY_FILTER -> Unit
            }
        }
    }

    fun setMeasurementType(isKgMeasurement: Boolean) {
        setupButtonText(isKgMeasurement)
    }

    companion object {
        /**
         * Each given button is deselected. With no arguments, nothing happens.
         */
        fun resetButtons(vararg buttons: ParcelFilterButton) {
            buttons.forEach {
                it.deselect()
            }
        }
    }
}
