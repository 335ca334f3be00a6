/*
 * Binds the insurance choice layout. bind looks up the two radio buttons with their titles and
 * descriptions, the fee text and the non-compensated items link, checks them all at once and hands
 * them to the private constructor. The fields are then fixed for the binding's life, and getRoot
 * returns the LinearLayout root the caller passed in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Binding of layout location_content (InsuranceRadioGroupView): the full and the basic
 * insurance rows, the insurance fee and the link to the non-compensated items.
 */
public final class InsuranceRadioGroupBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Radio button of the full insurance row; mrbBasicInsurance is its counterpart for basic
   * insurance.
   */
  @NonNull
  public final MaterialRadioButton mrbInsuranceFull;

  @NonNull
  public final TextView tvInsuranceFullTitle;

  @NonNull
  public final TextView tvInsuranceFullDescription;

  @NonNull
  public final MaterialRadioButton mrbBasicInsurance;

  @NonNull
  public final TextView tvBaseInsuranceFullTitle;

  @NonNull
  public final TextView tvBasicInsuranceFullDescription;

  /**
   * Text view for the insurance fee; this binding only holds it and sets no value.
   */
  @NonNull
  public final TextView tvInsuranceFeeValue;

  @NonNull
  public final TextView tvNonCompensatedItems;

  /**
   * Stores each argument unchanged; only bind calls it, after every view has been found.
   */
  private InsuranceRadioGroupBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialRadioButton mrbInsuranceFull, @NonNull TextView tvInsuranceFullTitle,
      @NonNull TextView tvInsuranceFullDescription, @NonNull MaterialRadioButton mrbBasicInsurance,
      @NonNull TextView tvBaseInsuranceFullTitle, @NonNull TextView tvBasicInsuranceFullDescription,
      @NonNull TextView tvInsuranceFeeValue, @NonNull TextView tvNonCompensatedItems) {
    this.rootView = rootView;
    this.mrbInsuranceFull = mrbInsuranceFull;
    this.tvInsuranceFullTitle = tvInsuranceFullTitle;
    this.tvInsuranceFullDescription = tvInsuranceFullDescription;
    this.mrbBasicInsurance = mrbBasicInsurance;
    this.tvBaseInsuranceFullTitle = tvBaseInsuranceFullTitle;
    this.tvBasicInsuranceFullDescription = tvBasicInsuranceFullDescription;
    this.tvInsuranceFeeValue = tvInsuranceFeeValue;
    this.tvNonCompensatedItems = tvNonCompensatedItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InsuranceRadioGroupBinding bind(@NonNull View rootView) {
    // Every lookup runs before any check, so all eight views are searched even when an early one
    // is missing; a missing view leaves its local null.
    MaterialRadioButton mrbInsuranceFull = ViewBindings.findChildViewById(rootView, R.id.mrbInsuranceFull);
    TextView tvInsuranceFullTitle = ViewBindings.findChildViewById(rootView, R.id.tvInsuranceFullTitle);
    TextView tvInsuranceFullDescription = ViewBindings.findChildViewById(rootView, R.id.tvInsuranceFullDescription);
    MaterialRadioButton mrbBasicInsurance = ViewBindings.findChildViewById(rootView, R.id.mrbBasicInsurance);
    TextView tvBaseInsuranceFullTitle = ViewBindings.findChildViewById(rootView, R.id.tvBaseInsuranceFullTitle);
    TextView tvBasicInsuranceFullDescription = ViewBindings.findChildViewById(rootView, R.id.tvBasicInsuranceFullDescription);
    TextView tvInsuranceFeeValue = ViewBindings.findChildViewById(rootView, R.id.tvInsuranceFeeValue);
    TextView tvNonCompensatedItems = ViewBindings.findChildViewById(rootView, R.id.tvNonCompensatedItems);
    // One combined test: if any of the eight lookups failed, bind throws. The message names the
    // layout rather than the view, because no id is tracked.
    if (mrbInsuranceFull == null || tvInsuranceFullTitle == null || tvInsuranceFullDescription == null
        || mrbBasicInsurance == null || tvBaseInsuranceFullTitle == null
        || tvBasicInsuranceFullDescription == null || tvInsuranceFeeValue == null
        || tvNonCompensatedItems == null) {
      throw new NullPointerException("Missing required view in layout location_content");
    }
    // The cast requires the root to be a LinearLayout; another root type throws
    // ClassCastException.
    return new InsuranceRadioGroupBinding((LinearLayout) rootView, mrbInsuranceFull,
        tvInsuranceFullTitle, tvInsuranceFullDescription, mrbBasicInsurance,
        tvBaseInsuranceFullTitle, tvBasicInsuranceFullDescription, tvInsuranceFeeValue,
        tvNonCompensatedItems);
  }
}
