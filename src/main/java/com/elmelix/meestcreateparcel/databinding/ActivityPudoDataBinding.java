/*
 * View binding for activity_pudo_data: inflates the layout without a parent and looks up the
 * required fragment container by id. inflate fails fast with a NullPointerException that names the
 * missing id. It casts the root to FrameLayout, so the layout's root must stay a FrameLayout.
 */
package com.elmelix.meestcreateparcel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;

/**
 * Binding for PudoDataActivity (activity_pudo_data): the navigation host of the pick-up point graph.
 */
public final class ActivityPudoDataBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView pudoDataFragment;

  private ActivityPudoDataBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView pudoDataFragment) {
    this.rootView = rootView;
    this.pudoDataFragment = pudoDataFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPudoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attach false, the root gets no layout params from any container.
    View root = inflater.inflate(R.layout.activity_pudo_data, null, false);
    int id = R.id.pudoDataFragment;
    FragmentContainerView pudoDataFragment = ViewBindings.findChildViewById(root, id);
    if (pudoDataFragment == null) {
      // getResourceName gives the id's package:type/entry name for the message.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityPudoDataBinding((FrameLayout) root, pudoDataFragment);
  }
}
