/*
 * A four-step delivery progress bar in which setStep chooses which step shapes and connectors get
 * the done, active or inactive drawables. Each recognised step repaints all seven views, so the
 * result never depends on the previous call. Connector i joins step i to step i+1 and is shown as
 * done once step i+1 is reached.
 */
package com.elmelix.meesthome.presentation.customView.parcelDeliveryStatus

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat.getDrawable
import bindings.ParcelDeliveryStatusProgressBarBinding
import com.elmelix.meesthome.R

class ParcelDeliveryStatusProgressBar(
    context: Context,
    attrs: AttributeSet,
) :
    LinearLayout(context, attrs) {
    val binding = ParcelDeliveryStatusProgressBarBinding.inflate(LayoutInflater.from(getContext()), this, true)

    /**
     * Steps before the given one get the done shape, the given one gets active, and later ones get
     * inactive. For example, setStep(3) gives step1 and step2 done, step3 active and step4
     * inactive, with connector1 and connector2 done and connector3 inactive. Any value other than
     * 1 to 4 matches no branch and leaves the views unchanged.
     */
    fun setStep(step: Int) {
        val binding = binding
        when (step) {
            1 -> {
                // Step 1 has no finished parts, so every connector stays inactive.
                binding.step1.setBackground(getDrawable(getContext(), R.drawable.shape_progress_bar_active))
                applyBackground(R.drawable.shape_progress_bar_inactive, listOf(binding.step2, binding.step3, binding.step4))
                applyBackground(R.drawable.shape_progress_connector_inactive, listOf(binding.connector1, binding.connector2, binding.connector3))
            }
            2 -> {
                binding.step1.setBackground(getDrawable(getContext(), R.drawable.shape_progress_bar_done))
                binding.step2.setBackground(getDrawable(getContext(), R.drawable.shape_progress_bar_active))
                binding.connector1.setBackground(getDrawable(getContext(), R.drawable.shape_progress_connector_done))
                applyBackground(R.drawable.shape_progress_bar_inactive, listOf(binding.step3, binding.step4))
                applyBackground(R.drawable.shape_progress_connector_inactive, listOf(binding.connector2, binding.connector3))
            }
            3 -> {
                binding.step1.setBackground(getDrawable(getContext(), R.drawable.shape_progress_bar_done))
                binding.step2.setBackground(getDrawable(getContext(), R.drawable.shape_progress_bar_done))
                binding.step3.setBackground(getDrawable(getContext(), R.drawable.shape_progress_bar_active))
                binding.step4.setBackground(getDrawable(getContext(), R.drawable.shape_progress_bar_inactive))
                binding.connector1.setBackground(getDrawable(getContext(), R.drawable.shape_progress_connector_done))
                binding.connector2.setBackground(getDrawable(getContext(), R.drawable.shape_progress_connector_done))
                binding.connector3.setBackground(getDrawable(getContext(), R.drawable.shape_progress_connector_inactive))
            }
            4 -> {
                applyBackground(R.drawable.shape_progress_bar_done, listOf(binding.step1, binding.step2, binding.step3))
                binding.step4.setBackground(getDrawable(getContext(), R.drawable.shape_progress_bar_active))
                applyBackground(R.drawable.shape_progress_connector_done, listOf(binding.connector1, binding.connector2, binding.connector3))
            }
        }
    }

    /**
     * Gives every view in the list the same drawable resource; setStep uses it for runs of views
     * that share one state.
     */
    fun applyBackground(resId: Int, views: List<View>) {
        views.forEach { it.background = getDrawable(getContext(), resId) }
    }
}
