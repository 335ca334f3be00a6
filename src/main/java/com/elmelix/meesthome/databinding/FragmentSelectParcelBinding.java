/*
 * View binding for the select-parcel layout. inflate builds the view tree and hands it to bind,
 * which looks up the list, the empty block and the error block by id under the root. bind keeps
 * those views, together with the root, as non-null fields.
 */
package com.elmelix.meesthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;

/**
 * Binding for the feedback parcel picker: the parcel list, its empty block and its error block.
 */
public final class FragmentSelectParcelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvParcelList;

  @NonNull
  public final LinearLayout llEmptyParcels;

  @NonNull
  public final LinearLayout llError;

  private FragmentSelectParcelBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvParcelList, @NonNull LinearLayout llEmptyParcels,
      @NonNull LinearLayout llError) {
    this.rootView = rootView;
    this.rvParcelList = rvParcelList;
    this.llEmptyParcels = llEmptyParcels;
    this.llError = llError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectParcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached but with the parent, so the root takes its layout params from the
    // parent; attaching is a separate step below.
    View root = inflater.inflate(R.layout.fragment_select_parcel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectParcelBinding bind(@NonNull View root) {
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, leaving id
    // holding the id that was not found.
    missingId: {
      id = R.id.rvParcelList;
      RecyclerView rvParcelList = ViewBindings.findChildViewById(root, id);
      if (rvParcelList == null) {
        break missingId;
      }
      id = R.id.llEmptyParcels;
      LinearLayout llEmptyParcels = ViewBindings.findChildViewById(root, id);
      if (llEmptyParcels == null) {
        break missingId;
      }
      id = R.id.llError;
      LinearLayout llError = ViewBindings.findChildViewById(root, id);
      if (llError == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, which throws if the layout's root is another view type.
      return new FragmentSelectParcelBinding((FrameLayout) root, rvParcelList, llEmptyParcels,
          llError);
    }
    // getResourceName gives the full name for the error message, such as
    // com.elmelix.meesthome:id/llError.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
