package ui.binding;

import U0.a_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This holds views that have already been looked up; d() always returns the root layout.
 */
public final class SimpleItemBinding implements a_2 {
    public final LinearLayout rootView;
    public final ImageView icon;
    public final TextView title;

    public SimpleItemBinding(LinearLayout linearLayout, ImageView imageView, TextView textView) {
        this.rootView = linearLayout;
        this.icon = imageView;
        this.title = textView;
    }

    @Override
    public final View d() {
        return rootView;
    }
}
