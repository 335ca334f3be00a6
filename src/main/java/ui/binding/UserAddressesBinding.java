/*
 * Inflates or binds the saved addresses screen and checks that its four views exist, failing with
 * an exception that names the first missing id. inflate only creates the tree and bind does the
 * checks, so bind also serves a root inflated elsewhere.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestsettings.R;

/**
 * Binding for the saved sender addresses screen: the empty state, the list panel with its
 * recycler, and the add button.
 */
public final class UserAddressesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout clEmptyState;

  @NonNull
  public final LinearLayout clListState;

  @NonNull
  public final RecyclerView rvAddress;

  @NonNull
  public final Button btnAddNewAddress;

  public UserAddressesBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clEmptyState,
      @NonNull LinearLayout clListState, @NonNull RecyclerView rvAddress,
      @NonNull Button btnAddNewAddress) {
    this.rootView = rootView;
    this.clEmptyState = clEmptyState;
    this.clListState = clListState;
    this.rvAddress = rvAddress;
    this.btnAddNewAddress = btnAddNewAddress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root its layout params without attaching; addView follows only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.user_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks only among root's descendants, in a fixed order: empty state, list panel, recycler, then
   * the add button.
   */
  @NonNull
  public static UserAddressesBinding bind(@NonNull View root) {
    int id;
    // A break carries the id last tried out of the block, so the message names that view.
    missingId: {
      id = R.id.clEmptyState;
      LinearLayout clEmptyState = ViewBindings.findChildViewById(root, id);
      if (clEmptyState == null) {
        break missingId;
      }

      id = R.id.clListState;
      LinearLayout clListState = ViewBindings.findChildViewById(root, id);
      if (clListState == null) {
        break missingId;
      }

      id = R.id.rvAddress;
      RecyclerView rvAddress = ViewBindings.findChildViewById(root, id);
      if (rvAddress == null) {
        break missingId;
      }

      id = R.id.btnAddNewAddress;
      Button btnAddNewAddress = ViewBindings.findChildViewById(root, id);
      if (btnAddNewAddress == null) {
        break missingId;
      }

      // The cast needs the bound root to be a FrameLayout.
      return new UserAddressesBinding((FrameLayout) root, clEmptyState, clListState, rvAddress,
          btnAddNewAddress);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
