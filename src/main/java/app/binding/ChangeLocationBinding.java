/*
 * Finds the change-location screen's four views in the inflated layout and exposes them, several
 * of them under more than one name. inflate builds the layout and hands it to bind, which looks
 * each view up by id in order and stops at the first one missing. The aliases are final and set
 * once from the same references, so countryField is tvCountry, and cityField and locationSelector
 * are both tvCity.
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
import com.elmelix.meesthome.R;

/**
 * Binding for the change-location screen: back arrow, country and city fields, apply button.
 */
public final class ChangeLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SelectableField tvCountry;

  @NonNull
  public final SelectableField tvCity;

  @NonNull
  public final Button btnApply;

  // the same views under the names the screen's callbacks use
  @NonNull
  public final SelectableField countryField;

  @NonNull
  public final SelectableField cityField;

  @NonNull
  public final Button saveButton;

  // the city selector, as the country-change handler (DispatchFunction2 kind 4) names it
  @NonNull
  public final SelectableField locationSelector;

  /**
   * Private, so instances come only from bind.
   */
  private ChangeLocationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull SelectableField tvCountry, @NonNull SelectableField tvCity, @NonNull Button btnApply) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvCountry = tvCountry;
    this.tvCity = tvCity;
    this.btnApply = btnApply;
    this.countryField = tvCountry;
    this.cityField = tvCity;
    this.saveButton = btnApply;
    this.locationSelector = tvCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params.
    // Attaching is done by hand afterwards and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_change_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeLocationBinding bind(@NonNull View root) {
    int id;
    // Every failed lookup breaks out of this block to the throw below, with id still holding the
    // view that was not found.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tvCountry;
      SelectableField tvCountry = ViewBindings.findChildViewById(root, id);
      if (tvCountry == null) {
        break missingId;
      }
      id = R.id.tvCity;
      SelectableField tvCity = ViewBindings.findChildViewById(root, id);
      if (tvCity == null) {
        break missingId;
      }
      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(root, id);
      if (btnApply == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ChangeLocationBinding((LinearLayout) root, ivBack, tvCountry, tvCity, btnApply);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
