/*
 * Gives typed access to the single-choice field's title, row, value text, icon and error line.
 * bind checks the five children in a fixed order through nested ifs and builds the holder only
 * when all of them exist. Falling out of any if leaves id on the first missing view, whose
 * resource name goes into the thrown NullPointerException. getRoot returns container, which is the
 * bound root cast to LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.com.R;

/**
 * Binding of single_choice_view (SingleChoiceView): title, text field with its icon, error line.
 */
public final class SingleChoiceViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  public final TextView tvTitle;

  public final LinearLayout layout;

  public final TextView tvText;

  public final ImageView icon;

  public final TextView tvErrorMessage;

  private SingleChoiceViewBinding(@NonNull LinearLayout container, @NonNull TextView tvTitle,
      @NonNull LinearLayout layout, @NonNull TextView tvText, @NonNull ImageView icon,
      @NonNull TextView tvErrorMessage) {
    this.container = container;
    this.tvTitle = tvTitle;
    this.layout = layout;
    this.tvText = tvText;
    this.icon = icon;
    this.tvErrorMessage = tvErrorMessage;
  }

  @NonNull
  public static SingleChoiceViewBinding bind(@NonNull View rootView) {
    int id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle != null) {
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout != null) {
        id = R.id.tvText;
        TextView tvText = ViewBindings.findChildViewById(rootView, id);
        if (tvText != null) {
          id = R.id.icon;
          ImageView icon = ViewBindings.findChildViewById(rootView, id);
          if (icon != null) {
            id = R.id.tvErrorMessage;
            TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage != null) {
              // Every lookup has succeeded at this point. A root that is not a LinearLayout still
              // fails, with ClassCastException.
              return new SingleChoiceViewBinding((LinearLayout) rootView, tvTitle, layout, tvText,
                  icon, tvErrorMessage);
            }
          }
        }
      }
    }
    // getResourceName returns the package:type/entry form. So if only icon is missing, id is
    // R.id.icon and the message ends in id/icon after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return container;
  }
}
