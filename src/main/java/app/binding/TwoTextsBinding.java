package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is itself a TextView, with a second TextView; kind marks the layout used.
 */
public final class TwoTextsBinding implements ViewBinding {
  // Which of the layouts sharing this binding class was bound.
  public final int kind;

  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textView;

  // The middle-mile list's header and footer text (kinds 1 and 2): the same view as textView.
  @NonNull
  public final TextView label;

  /**
   * rootView and textView share a type, so argument order decides which is the root returned by
   * getRoot.
   */
  public TwoTextsBinding(@NonNull TextView rootView, @NonNull TextView textView, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.textView = textView;
    this.label = textView;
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
      case 2:
        return rootView;
      case 3:
        return rootView;
      default:
        return rootView;
    }
  }
}
