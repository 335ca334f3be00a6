package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField;

/**
 * Binding for a LinearLayout root holding a button, an icon and two SelectableField views.
 */
public final class LinearSelectableFieldsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SelectableField field;

  @NonNull
  public final SelectableField secondField;

  /**
   * Every argument is stored as given, in the order listed.
   */
  public LinearSelectableFieldsBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ImageView icon, @NonNull SelectableField field,
      @NonNull SelectableField secondField) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.field = field;
    this.secondField = secondField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
