/*
 * Inflates the change-country layout and binds its apply button, back icon and two selectable
 * fields. The one-argument inflate passes no parent to the three-argument form, which inflates the
 * layout, attaches it on request and hands the root to bind. bind checks the four children in a
 * fixed order inside a labelled block and throws on the first one missing. The constructor also
 * stores the button, the icon and the first field a second time under screen-specific names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField;
import com.elmelix.meestcreateparcel.R;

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

  // The change-country screen's names: apply button, back icon and the country field.
  @NonNull
  public final Button btnApply;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SelectableField firstField;

  /**
   * Each alias field refers to the same view object as its generic twin. A listener or text set
   * through either name affects that one view.
   */
  public LinearSelectableFieldsBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ImageView icon, @NonNull SelectableField field,
      @NonNull SelectableField secondField) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.field = field;
    this.secondField = secondField;
    this.btnApply = button;
    this.ivBack = icon;
    this.firstField = field;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearSelectableFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearSelectableFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so its layout params apply, but keeps attach false, so the view is added only
    // on request in the lines below.
    View root = inflater.inflate(R.layout.activity_change_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearSelectableFieldsBinding bind(@NonNull View root) {
    // Kept outside the block so the throw below can name the last id tried.
    int id;
    missingId: {
      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(root, id);
      if (btnApply == null) {
        break missingId;
      }
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.firstField;
      SelectableField firstField = ViewBindings.findChildViewById(root, id);
      if (firstField == null) {
        break missingId;
      }
      id = R.id.secondField;
      SelectableField secondField = ViewBindings.findChildViewById(root, id);
      if (secondField == null) {
        break missingId;
      }
      // Order matters here: the btnApply, ivBack and firstField that were found go into the
      // button, icon and field slots.
      return new LinearSelectableFieldsBinding((LinearLayout) root, btnApply, ivBack, firstField,
          secondField);
    }
    // For example, if ivBack is absent, id is still R.id.ivBack, and the message ends with its
    // full resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
