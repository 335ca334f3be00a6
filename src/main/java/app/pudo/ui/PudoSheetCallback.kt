/*
 * Reacts to bottom-sheet drags and state changes for four hosts chosen by kind: 0 a
 * LocationDetailsActivity, 1 a LocationFragment, 2 a PudoDetailsFragment, anything else a Dialog.
 * onSlide forwards to b, where kinds 0 and 2 store two clamped alpha values on the host and use
 * them to fade the collapsed button and the transparent background. c hides that button when the
 * sheet is expanded for kinds 0 and 2, hides the keyboard on collapse for kind 1, and cancels the
 * dialog for state 5.
 */
package app.pudo.ui

import android.util.Log
import android.view.View
import app.ui.util.hideKeyboard
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.PudoDetailsFragment
import com.elmelix.meesthome.presentation.scene.activity.location.LocationDetailsActivity
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationFragment

class PudoSheetCallback(@JvmField val target: Any, @JvmField val kind: Int) : SheetSlideCallback() {

    // the map tab's sheet (kind 1)
    constructor(fragment: LocationFragment) : this(fragment, 1)

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        b(bottomSheet, slideOffset)
    }

    override fun b(bottomSheet: View, slideOffset: Float) {
        when (kind) {
            0 -> {
                val activity = target as LocationDetailsActivity
                // Both values are clamped to 0..1. Offset 0.4 gives 1 - 0.6 = 0.4 for the button
                // and 0.6 / 1.1 ≈ 0.55 for the background. The button is fully faded from an
                // offset of about 0.67, and the background is fully opaque from about 0.73.
                activity.touchStartY = (1 - slideOffset * 1.5f).coerceIn(0F, 1F)
                activity.touchEndY = ((slideOffset * 1.5f) /1.1f).coerceIn(0F, 1F)
                activity.binding.sheet.let {
                    it.btnNavigateCollapsed.setAlpha(activity.touchStartY)
                    it.backgroundTransparent.setAlpha(activity.touchEndY)
                }
            }

            1 -> {
                // Kind 1 only logs the offset and changes no views.
                Log.i("BOTTOM_SHEET", "slideOffset = $slideOffset")
            }

            2 -> {
                val fragment = target as PudoDetailsFragment
                fragment.startOffset = (1 - slideOffset * 1.5f).coerceIn(0F, 1F)
                fragment.currentOffset = ((slideOffset * 1.5f) /1.1f).coerceIn(0F, 1F)
                fragment.viewBinding
                    .bottomSheet
                    .btnChooseCollapsed
                    .setAlpha(fragment.startOffset)
                fragment.viewBinding
                    .bottomSheet
                    .bottomSheetBackgroundTransparent
                    .setAlpha(fragment.currentOffset)

            }
        }
    }

    override fun c(bottomSheet: View, newState: Int) {
        when (kind) {
            0 -> {
                (target as LocationDetailsActivity).binding.sheet.btnNavigateCollapsed.visibility =
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) View.GONE else View.VISIBLE
            }

            1 -> {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    target as LocationFragment
                    // The bare cast smart-casts target, so the search field below can be reached
                    // without a second cast.
                    hideKeyboard(target.viewBinding.llWorkingHours.etSearch)
                }
            }

            2 -> {
                (target as PudoDetailsFragment)
                    .viewBinding
                    .bottomSheet
                    .btnChooseCollapsed
                    .visibility = if (newState == BottomSheetBehavior.STATE_EXPANDED) View.GONE else View.VISIBLE
            }

            else -> {
                if (newState == 5) {
                    val cancel = target as android.app.Dialog
                    cancel.cancel()
                }
            }
        }
    }
}
