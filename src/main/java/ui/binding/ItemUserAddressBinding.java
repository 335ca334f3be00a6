/*
 * Inflates the saved address row layout and checks that its three text views exist, handing back a
 * binding that holds them; a missing view stops inflate with an exception naming its id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestsettings.R;

/**
 * Binding for one saved address row: its title and two address lines.
 */
public final class ItemUserAddressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAddressTitle;

  @NonNull
  public final TextView tvAddressLine1;

  @NonNull
  public final TextView tvAddressLine2;

  /**
   * Public, so a caller that already holds the views can build a binding without inflating.
   */
  public ItemUserAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddressTitle,
      @NonNull TextView tvAddressLine1, @NonNull TextView tvAddressLine2) {
    this.rootView = rootView;
    this.tvAddressTitle = tvAddressTitle;
    this.tvAddressLine1 = tvAddressLine1;
    this.tvAddressLine2 = tvAddressLine2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take its layout params from
    // the parent; it is added afterwards only on request, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view.
    missingId: {
      id = R.id.tvAddressTitle;
      TextView tvAddressTitle = ViewBindings.findChildViewById(root, id);
      if (tvAddressTitle == null) {
        break missingId;
      }

      id = R.id.tvAddressLine1;
      TextView tvAddressLine1 = ViewBindings.findChildViewById(root, id);
      if (tvAddressLine1 == null) {
        break missingId;
      }

      id = R.id.tvAddressLine2;
      TextView tvAddressLine2 = ViewBindings.findChildViewById(root, id);
      if (tvAddressLine2 == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new ItemUserAddressBinding((LinearLayout) root, tvAddressTitle, tvAddressLine1,
          tvAddressLine2);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
