/*
 * Runnable that changes a ProgressBarView's visibility. Index 0 makes the view visible. Any other
 * index hides the current drawable, then makes the view invisible once neither the progress
 * drawable nor the indeterminate drawable is visible.
 */
package ui.progress;

import android.os.SystemClock;
import android.view.View;

public final class ProgressVisibilityRunnable implements Runnable {

  public final ProgressBarView target;

  public ProgressVisibilityRunnable(ProgressBarView target, int caseIndex) {
    this.caseIndex = caseIndex;
    this.target = target;
  }
  public final int caseIndex;

  @Override
  public final void run() {
    switch (this.caseIndex) {
      case 0: {
        ProgressBarView progressBarView = target;
        if (progressBarView.minHideDelay > 0) {
          SystemClock.uptimeMillis();
        }

        progressBarView.setVisibility(View.VISIBLE);
        return;
      }
      default: {
        ProgressBarView progressBarView2 = target;
        ((AnimatedVisibilityDrawable) progressBarView2.getCurrentDrawable()).setVisible(false, false, true);
        // A null drawable counts as not visible. So with both drawables null the view becomes
        // invisible, while one still-visible drawable keeps the view as it is.
        if ((progressBarView2.getProgressDrawable() == null
            || !progressBarView2.getProgressDrawable().isVisible())
            && (progressBarView2.getIndeterminateDrawable() == null
                || !progressBarView2.getIndeterminateDrawable().isVisible())) {
          progressBarView2.setVisibility(View.INVISIBLE);
        }

        progressBarView2.getClass();
        return;
      }
    }
  }
}
