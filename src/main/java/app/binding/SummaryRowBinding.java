package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a row of text views.
 */
public final class SummaryRowBinding implements ViewBinding {

    public final int variant;
    public final ConstraintLayout rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView valueView;
    public final TextView badgeView;
    public final TextView statusView;
    public final TextView footerView;
    public final TextView actionView;

    /**
     * The variant is stored exactly as passed; no value changes which view getRoot returns.
     */
    public SummaryRowBinding(
            ConstraintLayout root,
            TextView titleView,
            TextView subtitleView,
            TextView valueView,
            TextView badgeView,
            TextView statusView,
            TextView footerView,
            TextView actionView,
            int variant) {
        this.variant = variant;
        this.rootView = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.badgeView = badgeView;
        this.statusView = statusView;
        this.footerView = footerView;
        this.actionView = actionView;
    }

    @Override
    public final View getRoot() {
        // Every variant yields the same ConstraintLayout, so the variant has no effect on the
        // root.
        return switch (variant) {
            case 0 -> this.rootView;
            default -> this.rootView;
        };
    }

}
