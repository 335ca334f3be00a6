/*
 * Holds the delivery options header views (the sort icon, the title text and the middle-mile tab
 * view) under a ConstraintLayout root. The public constructor stores what the caller found without
 * checks, and getRoot returns that root with its ConstraintLayout type.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elmelix.meestcreateparcel.presentation.customView.deliveryOptions.TabLayoutView;

/**
 * Binding for the delivery options list header (item_delivery_options_header): the sort icon, the
 * title and the middle-mile tabs. MiddleMileSelectionViewHolder binds it.
 */
public final class MiddleMileHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMileSort;

  @NonNull
  public final TextView title;

  @NonNull
  public final TabLayoutView vTabLayout;

  /**
   * No lookup happens here; the caller must pass views of one inflated header.
   */
  public MiddleMileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMileSort,
      @NonNull TextView title, @NonNull TabLayoutView vTabLayout) {
    this.rootView = rootView;
    this.ivMileSort = ivMileSort;
    this.title = title;
    this.vTabLayout = vTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
