/*
 * View binding for the choose-country layout. inflate() builds the view tree and hands it to
 * bind(). bind() finds each required child by id and stops at the first missing one, throwing a
 * NullPointerException that names it; otherwise it returns a binding whose fields are all
 * non-null. getRoot() gives the root LinearLayout to set as content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestauth.R;
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField;

/**
 * Binding for the country choice screen: the welcome text, the country picker field and the
 * continue button.
 */
public final class ActivityChooseCountryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView welcomeText;

  @NonNull
  public final SelectableField countryPickerField;

  @NonNull
  public final Button btnContinue;

  /**
   * Private: instances come only from bind().
   */
  private ActivityChooseCountryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView welcomeText, @NonNull SelectableField countryPickerField,
      @NonNull Button btnContinue) {
    this.rootView = rootView;
    this.welcomeText = welcomeText;
    this.countryPickerField = countryPickerField;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the caller must attach the returned root itself.
    return bind(inflater.inflate(R.layout.activity_choose_country, null, false));
  }

  @NonNull
  public static ActivityChooseCountryBinding bind(@NonNull View root) {
    // Holds the ID being looked up, so the error names the first view that is missing.
    int id;
    missingId: {
      id = R.id.welcomeText;
      TextView welcomeText = ViewBindings.findChildViewById(root, id);
      if (welcomeText == null) {
        break missingId;
      }

      id = R.id.countryPickerField;
      SelectableField countryPickerField = ViewBindings.findChildViewById(root, id);
      if (countryPickerField == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(root, id);
      if (btnContinue == null) {
        break missingId;
      }

      // The root must be the LinearLayout itself, or the cast throws.
      return new ActivityChooseCountryBinding((LinearLayout) root, welcomeText,
          countryPickerField, btnContinue);
    }
    // Reached only after a break, with id left on the view that was not found; the name has the
    // package:type/entry form.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
