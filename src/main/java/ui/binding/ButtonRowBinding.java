package ui.binding;

import U0.a_2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * This holds a row with two buttons; d() returns the layout that wraps them both.
 */
public final class ButtonRowBinding implements a_2 {
    public final LinearLayout rootView;
    public final Button primaryButton;
    public final Button secondaryButton;

    public ButtonRowBinding(LinearLayout linearLayout, Button button, Button button2) {
        this.rootView = linearLayout;
        this.primaryButton = button;
        this.secondaryButton = button2;
    }

    @Override
    public final View d() {
        return rootView;
    }
}
