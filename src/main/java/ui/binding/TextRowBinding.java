/*
 * Binds a ConstraintLayout row that has one title TextView. bind looks up title_text and throws a
 * NullPointerException when it is absent. getRoot returns the same root whatever the variant.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextRowBinding implements ViewBinding {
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
    public final View getRoot() {
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    /** Binds the text_row layout (variant 0): its root and the title_text view. */
    public static TextRowBinding bind(View view) {
        // The id comes from the meesthome module's R class, not from a local import.
        TextView titleText = view.findViewById(com.elmelix.meesthome.R.id.title_text);
        if (titleText == null) {
            // The message uses the literal id name instead of resolving it through
            // getResourceName.
            throw new NullPointerException("Missing required view with ID: title_text");
        }
        // The cast throws ClassCastException if view is not a ConstraintLayout. This path always
        // sets variant 0.
        return new TextRowBinding((ConstraintLayout) view, titleText, 0);
    }
}
