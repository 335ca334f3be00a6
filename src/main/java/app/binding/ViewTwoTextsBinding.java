/*
 * Holds a root view with two text views and a kind number for the layout they came from. The class
 * has no lookup method, so callers pass views they have already found.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTwoTextsBinding implements ViewBinding {
  // Which of the layouts sharing this binding class was bound.
  public final int kind;

  @NonNull
  public final View rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Stores the arguments without checking them, and the root may be any View type.
   */
  public ViewTwoTextsBinding(@NonNull View rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Every kind shares the same root view.
    switch (kind) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      default:
        return rootView;
    }
  }
}
