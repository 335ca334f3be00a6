/*
 * Wraps the paging footer's views for a holder, with the frame as root and the progress bar inside
 * it. kind is stored unchanged so shared code can tell the layouts apart, and getRoot hands back
 * the frame.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding shared by several small layouts, told apart by kind; kind 13 is the paging footer
 * (a FrameLayout holding the progress bar).
 */
public final class Factory implements ViewBinding {
  public final int kind;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  public Factory(int kind, @NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
    this.kind = kind;
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
