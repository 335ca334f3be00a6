/*
 * Inflates the last-mile list dialog layout, detached, and checks for its RecyclerView before
 * building the binding. If the list is missing, inflation stops with a NullPointerException naming
 * its id. The root cast requires the layout's top element to be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;

/**
 * Binding for a LinearLayout root holding only a RecyclerView (dialog_last_mile_list).
 */
public final class LinearRecyclerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLastMileList;

  public LinearRecyclerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvLastMileList) {
    this.rootView = rootView;
    this.rvLastMileList = rvLastMileList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is returned unattached, and its own layout params are not
    // resolved against any parent, so the caller decides where it goes.
    View root = inflater.inflate(R.layout.dialog_last_mile_list, null, false);
    int id = R.id.rvLastMileList;
    RecyclerView rvLastMileList = ViewBindings.findChildViewById(root, id);
    if (rvLastMileList == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LinearRecyclerBinding((LinearLayout) root, rvLastMileList);
  }
}
