/*
 * Runs drawable callbacks for one view, with kind selecting the behavior. Kinds 0 and 1 cast the
 * view to ProgressBarView, and other kinds cast it to the material checkbox b_2. An unexpected
 * view type therefore throws ClassCastException at that cast.
 */
package ui.progress;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class DrawableTintHelper {

    public final View view;
    public S0.b_2 helper;
    public final int kind;

    public DrawableTintHelper(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    /**
     * Does nothing for any kind.
     */
    public final void onDrawableSet(Drawable drawable){}

    /**
     * Only kind 2 acts here. It takes x's color for the view's state B, falling back to x's
     * default color, and passes that color with the drawable to J.a_2.g. When x is null, it does
     * nothing.
     */
    public void applyStateTint(Drawable drawable) {
        switch (kind) {
            case 2: {
                final com.google.android.material.checkbox.b_2 common = (com.google.android.material.checkbox.b_2) view;
                ColorStateList colorStateList = common.x;
                if (colorStateList != null) {
                    J.a_2.g(drawable,
                            colorStateList.getColorForState(common.B, colorStateList.getDefaultColor()));
                }
            }
            break;
        }
    }

    public final void updateDrawable(Drawable drawable) {

        switch (kind) {
            case 0: {
                // Kind 0 turns indeterminate mode off before reapplying storedProgress, so the
                // saved value is shown as determinate progress.
                final ProgressBarView progressBar = (ProgressBarView) view;
                progressBar.setIndeterminate(false);
                progressBar.applyProgress(progressBar.storedProgress);
            }
            break;
            case 1: {
                final ProgressBarView progressBar = (ProgressBarView) view;
                // Kind 1 restores visibilityAfterHide only while no indeterminate change is
                // requested.
                if(!progressBar.indeterminateChangeRequested) {
                    progressBar.setVisibility(progressBar.visibilityAfterHide);
                }
            }
            break;
            // Every kind other than 0 and 1 ends here, including 2 and negative values. The whole
            // x list is passed to J.a_2.h, and a null x is skipped.
            default: {
                final com.google.android.material.checkbox.b_2 common = (com.google.android.material.checkbox.b_2) view;
                ColorStateList colorStateList = common.x;
                if (colorStateList != null) {
                    J.a_2.h(drawable, colorStateList);
                }
            }
                break;

        }
    }
}
