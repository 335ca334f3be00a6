/*
 * Holds a marker image and its shadow under a ConstraintLayout root. The caller finds the views
 * and builds the binding through the public constructor. kind is stored as given and is not read
 * here.
 */
package db;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the map marker layout (CustomMarkerPointView): the marker and its shadow; kind marks
 * the layout used.
 */
public final class NavArgsLazy implements ViewBinding {
  // Which of the layouts sharing this binding class was bound.
  public final int kind;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMarker;

  @NonNull
  public final ImageView ivShadow;

  public NavArgsLazy(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMarker,
      @NonNull ImageView ivShadow, int kind) {
    // Any int is accepted. What each value means is set by the code that creates and reads the
    // binding.
    this.kind = kind;
    this.rootView = rootView;
    this.ivMarker = ivMarker;
    this.ivShadow = ivShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
