/*
 * Binds the checkbox layout to its LinearLayout root, a CheckBox and two TextViews. There is no
 * inflate method, so a caller must already hold the inflated view and pass it to bind. bind looks
 * up check_box, tv_description and tv_error in that order and throws, naming the first one
 * missing.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcore.R;

/**
 * Binding for BaseCheckboxView: the box, its description and the error text.
 */
public final class BaseCheckboxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvError;

  private BaseCheckboxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView tvDescription, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.tvDescription = tvDescription;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseCheckboxBinding bind(@NonNull View root) {
    // id is reassigned before each lookup so that, after a break, it identifies the view that was
    // not found; getResourceName then turns that int into a readable name for the message.
    int id;
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(root, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(root, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(root, id);
      if (tvError == null) {
        break missingId;
      }

      return new BaseCheckboxBinding((LinearLayout) root, checkBox, tvDescription, tvError);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
