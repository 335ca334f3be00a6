/*
 * Subclasses implement b and c, and the library's onSlide and onStateChanged forward to them
 * unchanged.
 */
package app.pudo.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A bottom sheet callback whose slide and state handlers are b and c (PudoSheetCallback's names).
 */
abstract class SheetSlideCallback : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * slideOffset comes as BottomSheetBehavior reports it: -1 when hidden, 0 when collapsed and 1
     * when expanded.
     */
    abstract fun b(bottomSheet: View, slideOffset: Float)

    abstract fun c(bottomSheet: View, newState: Int)

    override fun onSlide(bottomSheet: View, slideOffset: Float) = b(bottomSheet, slideOffset)

    override fun onStateChanged(bottomSheet: View, newState: Int) = c(bottomSheet, newState)
}
