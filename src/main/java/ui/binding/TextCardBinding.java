/*
 * A binding that holds a ConstraintLayout root, four TextViews and a variant number stored as
 * given. getRoot returns the same root for every variant, so variant matters only to code that
 * reads it.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextCardBinding implements ViewBinding {
    // Tells apart the layouts that share this binding shape.
    public final int variant;
    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView captionText;

    /**
     * The parameter order is title, subtitle, value, caption. variant comes last and is not
     * checked.
     */
    public TextCardBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, int variant) {
        this.variant = variant;
        this.rootView = constraintLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.valueText = textView3;
        this.captionText = textView4;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
}
