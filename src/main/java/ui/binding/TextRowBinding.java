package ui.binding;

import U0.a_2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Shared by several layouts; variant records which one the binding was built from.
 */
public final class TextRowBinding implements a_2 {
    // Tells apart the layouts that share this binding shape.
    public final int variant;
    public final ConstraintLayout rootView;
    public final TextView titleText;

    public TextRowBinding(ConstraintLayout constraintLayout, TextView textView, int variant) {
        this.variant = variant;
        this.rootView = constraintLayout;
        this.titleText = textView;
    }

    @Override
    public final View d() {
        // Every variant returns rootView, so the switch has no effect on the result.
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
}
