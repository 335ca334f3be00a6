/*
 * Inflates the parcel route fragment layout. It binds the weight and size inputs, the route
 * selectors, the volume weight texts, the insurance view and a nested content block wrapped by
 * ButtonBarBinding. inflate inflates against the optional parent, attaches on request and hands
 * the root to bind. bind checks fifteen children in one nested chain and throws on the first one
 * missing. The constructor stores several views under two or three names at once, so each alias is
 * the same object as the field it mirrors, and no lookup is repeated.
 */
package app.binding;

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

import com.elmelix.com.R;
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField;
import com.elmelix.meestcreateparcel.presentation.customView.insurance.InsuranceView;

public final class ParcelFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The four InputFieldView fields hold the weight and the three dimensions. Each is also
   * reachable through a Field alias and an Input alias.
   */
  @NonNull
  public final InputFieldView ifvWeight;

  @NonNull
  public final InputFieldView ifvLength;

  @NonNull
  public final InputFieldView ifvWidth;

  @NonNull
  public final InputFieldView ifvHeight;

  @NonNull
  public final ImageView ivInfo;

  /**
   * Wraps the contentBlock child found by bind rather than holding the view itself. The nested
   * binding is built as soon as that child is found.
   */
  @NonNull
  public final ButtonBarBinding contentBlock;

  @NonNull
  public final LinearLayout llInsuranceTitle;

  @NonNull
  public final SelectableField sfCountryFrom;

  @NonNull
  public final SelectableField sfZipCodeFrom;

  /**
   * The to-country selector. sfSelectedValue below points at this same object.
   */
  @NonNull
  public final SelectableField sfCountryTo;

  @NonNull
  public final SelectableField sfZipCodeTo;

  @NonNull
  public final TextView tvDomesticInfo;

  /**
   * tvVolumeWeight and tvVolumeWeightError are separate views, and bind requires both.
   */
  @NonNull
  public final TextView tvVolumeWeight;

  @NonNull
  public final TextView tvVolumeWeightError;

  @NonNull
  public final InsuranceView vInsurance;

  /** The names the route step's handlers use for the views above (same views). */
  @NonNull
  public final InputFieldView weightField;

  @NonNull
  public final InputFieldView lengthField;

  @NonNull
  public final InputFieldView widthField;

  @NonNull
  public final InputFieldView heightField;

  @NonNull
  public final InsuranceView insurance;

  /** The same four inputs under the names ParcelRouteInputAction reads them by. */
  @NonNull
  public final InputFieldView weightInput;

  @NonNull
  public final InputFieldView lengthInput;

  @NonNull
  public final InputFieldView widthInput;

  @NonNull
  public final InputFieldView heightInput;

  /** The receiver country selector (ParcelRoutUiObserver 3). */
  @NonNull
  public final SelectableField sfSelectedValue;

  /**
   * Takes sixteen parameters: the root first, then the views in bind's lookup order. Two arguments
   * of the same type passed in swapped positions would compile but bind the wrong views, so keep
   * the order used in bind's call.
   */
  public ParcelFormBinding(@NonNull LinearLayout rootView, @NonNull InputFieldView ifvWeight,
      @NonNull InputFieldView ifvLength, @NonNull InputFieldView ifvWidth,
      @NonNull InputFieldView ifvHeight, @NonNull ImageView ivInfo,
      @NonNull ButtonBarBinding contentBlock, @NonNull LinearLayout llInsuranceTitle,
      @NonNull SelectableField sfCountryFrom, @NonNull SelectableField sfZipCodeFrom,
      @NonNull SelectableField sfCountryTo, @NonNull SelectableField sfZipCodeTo,
      @NonNull TextView tvDomesticInfo, @NonNull TextView tvVolumeWeight,
      @NonNull TextView tvVolumeWeightError, @NonNull InsuranceView vInsurance) {
    this.rootView = rootView;
    this.ifvWeight = ifvWeight;
    this.ifvLength = ifvLength;
    this.ifvWidth = ifvWidth;
    this.ifvHeight = ifvHeight;
    this.ivInfo = ivInfo;
    this.contentBlock = contentBlock;
    this.llInsuranceTitle = llInsuranceTitle;
    this.sfCountryFrom = sfCountryFrom;
    this.sfZipCodeFrom = sfZipCodeFrom;
    this.sfCountryTo = sfCountryTo;
    this.sfZipCodeTo = sfZipCodeTo;
    this.tvDomesticInfo = tvDomesticInfo;
    this.tvVolumeWeight = tvVolumeWeight;
    this.tvVolumeWeightError = tvVolumeWeightError;
    this.vInsurance = vInsurance;
    // From here on, only aliases are set. Each right-hand value is a parameter already stored
    // above, so weightField, weightInput and ifvWeight all end up as one view.
    this.weightField = ifvWeight;
    this.lengthField = ifvLength;
    this.widthField = ifvWidth;
    this.heightField = ifvHeight;
    this.insurance = vInsurance;
    // The only selector alias: sfSelectedValue is sfCountryTo, not sfCountryFrom.
    this.sfSelectedValue = sfCountryTo;
    this.weightInput = ifvWeight;
    this.lengthInput = ifvLength;
    this.widthInput = ifvWidth;
    this.heightInput = ifvHeight;
  }

  @NonNull
  public static ParcelFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params resolve against it, while attaching waits for
    // the explicit addView.
    View root = inflater.inflate(R.layout.fragment_parcel_rout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParcelFormBinding bind(@NonNull View rootView) {
    // Each branch reassigns id just before its lookup, so on failure id holds the id that was not
    // found.
    int id = R.id.ifvWeight;
    InputFieldView ifvWeight = ViewBindings.findChildViewById(rootView, id);
    if (ifvWeight != null) {
      id = R.id.ifvLength;
      InputFieldView ifvLength = ViewBindings.findChildViewById(rootView, id);
      if (ifvLength != null) {
        id = R.id.ifvWidth;
        InputFieldView ifvWidth = ViewBindings.findChildViewById(rootView, id);
        if (ifvWidth != null) {
          id = R.id.ifvHeight;
          InputFieldView ifvHeight = ViewBindings.findChildViewById(rootView, id);
          if (ifvHeight != null) {
            id = R.id.ivInfo;
            ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo != null) {
              id = R.id.contentBlock;
              View contentBlock = ViewBindings.findChildViewById(rootView, id);
              if (contentBlock != null) {
                // The nested binding is built right away, before the remaining nine lookups. If a
                // later view is missing, the throw discards it.
                ButtonBarBinding binding_contentBlock = ButtonBarBinding.bind(contentBlock);
                id = R.id.llInsuranceTitle;
                LinearLayout llInsuranceTitle = ViewBindings.findChildViewById(rootView, id);
                if (llInsuranceTitle != null) {
                  id = R.id.sfCountryFrom;
                  SelectableField sfCountryFrom = ViewBindings.findChildViewById(rootView, id);
                  if (sfCountryFrom != null) {
                    id = R.id.sfZipCodeFrom;
                    SelectableField sfZipCodeFrom = ViewBindings.findChildViewById(rootView, id);
                    if (sfZipCodeFrom != null) {
                      id = R.id.sfCountryTo;
                      SelectableField sfCountryTo = ViewBindings.findChildViewById(rootView, id);
                      if (sfCountryTo != null) {
                        id = R.id.sfZipCodeTo;
                        SelectableField sfZipCodeTo = ViewBindings.findChildViewById(rootView, id);
                        if (sfZipCodeTo != null) {
                          id = R.id.tvDomesticInfo;
                          TextView tvDomesticInfo = ViewBindings.findChildViewById(rootView, id);
                          if (tvDomesticInfo != null) {
                            id = R.id.tvVolumeWeight;
                            TextView tvVolumeWeight = ViewBindings.findChildViewById(rootView, id);
                            if (tvVolumeWeight != null) {
                              id = R.id.tvVolumeWeightError;
                              TextView tvVolumeWeightError = ViewBindings.findChildViewById(rootView, id);
                              if (tvVolumeWeightError != null) {
                                id = R.id.vInsurance;
                                InsuranceView vInsurance = ViewBindings.findChildViewById(rootView, id);
                                if (vInsurance != null) {
                                  // Reached only at the innermost level, when all fifteen lookups
                                  // returned a view. The root must be a LinearLayout, or the cast
                                  // throws.
                                  return new ParcelFormBinding((LinearLayout) rootView, ifvWeight,
                                      ifvLength, ifvWidth, ifvHeight, ivInfo, binding_contentBlock,
                                      llInsuranceTitle, sfCountryFrom, sfZipCodeFrom, sfCountryTo,
                                      sfZipCodeTo, tvDomesticInfo, tvVolumeWeight,
                                      tvVolumeWeightError, vInsurance);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, if everything up to sfCountryTo is found but sfZipCodeTo is missing, id is
    // R.id.sfZipCodeTo. The exception message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
