/*
 * Serves as a one-argument callback for TutorialFragment. Depending on mode, it either writes a
 * tutorial page into the fragment's binding and activity view model, or stores a checkbox value in
 * that view model.
 */
package app.tutorial.image

import android.view.View
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.tutorial.TutorialPagerUiModel
import com.elmelix.meesthome.presentation.scene.fragment.tutorial.TutorialFragment
import com.squareup.picasso.Picasso

// Mode 0 binds a tutorial page, any other mode stores the "don't show again" choice
class TutorialImageHandler(
    private val fragment: TutorialFragment,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A page cleared by "Get started" (null) shows nothing.
                value ?: return
                // In mode 0, any non-null value must be a TutorialPagerUiModel, or this cast
                // throws.
                val page = value as TutorialPagerUiModel
                val activityViewModel = fragment.activityViewModel
                activityViewModel.isSkipButtonVisible.value = page.buttonSkipIsVisible
                val binding = fragment.binding

                // A new Picasso instance is built for each page, and the placeholder shows while
                // the image loads.
                Picasso.Builder(fragment.requireContext()).build()
                    .load(page.imageUrl)
                    .placeholder(R.drawable.ic_no_item_image_main_icon)
                    .into(binding.ivImage)

                binding.tvTitle.text = page.title
                binding.tvSubtitle.text = page.description
                // The button and the checkbox follow one rule: both appear only when the button
                // text is not empty.
                binding.btnGetStarted.visibility =
                    if (page.buttonText.isNotEmpty()) View.VISIBLE else View.GONE
                binding.checkbox.visibility =
                    if (page.buttonText.isNotEmpty()) View.VISIBLE else View.GONE
            }
            else -> {
                // Throws on a null or non-Boolean value.
                val checked = value as Boolean
                fragment.activityViewModel.parcelManualConfirmedState.value = checked
            }
        }
    }
}
