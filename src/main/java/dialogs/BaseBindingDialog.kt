/*
 * Base for bottom sheet dialogs using view binding: subclasses create the binding in
 * inflateBinding, the base keeps it for the view's lifetime and drops it in onDestroyView so the
 * sheet's views are not held afterwards. setupDialog and configureDialog are helpers that
 * subclasses call for the theme and the expanded state.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.elmelix.meestcore.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet dialog that owns its view binding between onCreateView and onDestroyView.
 */
abstract class BaseBindingDialog<VB : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: VB? = null
    /**
     * Throws NullPointerException outside the view's lifetime, that is before onCreateView or
     * after onDestroyView.
     */
    val binding: VB get() = _binding!!

    abstract fun inflateBinding(): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateBinding()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Called from onCreate: the dialog is built with the app's bottom sheet theme.
     */
    fun setupDialog() {
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    /**
     * Opens the sheet fully expanded, without the collapsed step.
     */
    fun configureDialog() {
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Nothing happens while the dialog is still null or when it is not a
            // BottomSheetDialog.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * The signal is ignored, and with no view no sound plays.
     */
    fun onErrorTriggeredWithSound(signal: Unit) {
        view?.playSoundEffect(SoundEffectConstants.CLICK)
    }
}
