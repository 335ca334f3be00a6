/*
 * Holds the seven text views of one saved-receiver row under its LinearLayout root. There is no
 * inflate here, so the row view must already exist: it is inflated elsewhere and passed to bind.
 * bind looks up every field in a fixed order and throws with the resource name of the first one
 * missing.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;

/**
 * Binding for a saved receiver row: name, phone, e-mail, address lines, country and note.
 */
public final class ListItemPersonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFullStreet;

  @NonNull
  public final TextView tvCityCountryZip;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvNote;

  private ListItemPersonBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFullName, @NonNull TextView tvPhone, @NonNull TextView tvEmail, @NonNull TextView tvFullStreet, @NonNull TextView tvCityCountryZip, @NonNull TextView tvCountry, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.tvFullName = tvFullName;
    this.tvPhone = tvPhone;
    this.tvEmail = tvEmail;
    this.tvFullStreet = tvFullStreet;
    this.tvCityCountryZip = tvCityCountryZip;
    this.tvCountry = tvCountry;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Every view is required. The lookups search the views below root, not root itself, so each id
   * must sit on a descendant of the row.
   */
  @NonNull
  public static ListItemPersonBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.tvFullName;
      TextView tvFullName = ViewBindings.findChildViewById(root, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(root, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(root, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFullStreet;
      TextView tvFullStreet = ViewBindings.findChildViewById(root, id);
      if (tvFullStreet == null) {
        break missingId;
      }

      id = R.id.tvCityCountryZip;
      TextView tvCityCountryZip = ViewBindings.findChildViewById(root, id);
      if (tvCityCountryZip == null) {
        break missingId;
      }

      // tvCountry and tvCityCountryZip are separate required views; a layout that drops either one
      // fails here or at the lookup above.
      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(root, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(root, id);
      if (tvNote == null) {
        break missingId;
      }

      // The cast fixes the row's root type: any root other than LinearLayout ends with
      // ClassCastException.
      return new ListItemPersonBinding((LinearLayout) root, tvFullName, tvPhone, tvEmail, tvFullStreet, tvCityCountryZip, tvCountry, tvNote);
    }
    // Example: if the layout lacks tvNote, six lookups succeed, the seventh breaks out and the
    // message names tvNote.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
