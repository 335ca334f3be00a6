/*
 * Wraps the prohibited items layout in an androidx ViewBinding holding its root LinearLayout, the
 * back ImageView and the RecyclerView rvLandaTro. inflate builds the tree with no parent and hands
 * it to bind, which looks up each required child by id and either constructs the binding or
 * throws, so a caller gets all fields non-null or no binding at all.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;

/**
 * Binding for the prohibited items screen: back and the list.
 */
public final class ActivityProhibitedItemsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvLandaTro;

  private ActivityProhibitedItemsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvLandaTro) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvLandaTro = rvLandaTro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProhibitedItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_prohibited_items, null, false));
  }

  @NonNull
  public static ActivityProhibitedItemsBinding bind(@NonNull View root) {
    int id;
    // Each step stores its id before searching, so breaking out of this labelled block leaves id
    // holding the first missing view, which the two lines after the block put into the exception
    // message.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvLandaTro;
      RecyclerView rvLandaTro = ViewBindings.findChildViewById(root, id);
      if (rvLandaTro == null) {
        break missingId;
      }

      return new ActivityProhibitedItemsBinding((LinearLayout) root, ivBack, rvLandaTro);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
