package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for FrameLayout roots; kind tells which of the sharing layouts was bound.
 */
public final class FrameBinding implements ViewBinding {
  // Which of the layouts sharing this binding class was bound.
  public final int kind;

  @NonNull
  public final FrameLayout rootView;

  public FrameBinding(@NonNull FrameLayout rootView, int kind) {
    this.kind = kind;
    this.rootView = rootView;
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

  /**
   * This constructor fixes kind at 2 and keeps only the root; the text is not stored.
   */
  public FrameBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.kind = 2;
    this.rootView = rootView;
  }
}
