/*
 * Gives a settings row's divider, icon and title as typed fields. inflate creates the row
 * detached, adds it to parent only when asked, and hands the root to bind. bind looks up each
 * child by ID in the order divider, icon, title and throws at the first one missing.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;

/**
 * Binding for a row of the profile tab (BaseSettingsView): its title, icon and divider.
 */
public final class ItemSettingsViewBinding implements ViewBinding {
  /**
   * The same object getRoot returns, exposed directly as a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ItemSettingsViewBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsViewBinding bind(@NonNull View root) {
    // Set before each lookup, so after a break the message names the view not found, e.g. icon
    // when divider exists but icon does not.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(root, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(root, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemSettingsViewBinding((LinearLayout) root, divider, icon, title);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
