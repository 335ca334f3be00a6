/*
 * Binds the promo code view's children after its merge layout is inflated into the custom view.
 * The outer binding holds the input container, the input field (also as promoCodeInput) and the
 * apply button. It nests a second binding for the applied-code row. bind looks up all seven views
 * from the same root and throws one general error if any is missing.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcreateparcel.R;

/**
 * Binding of layout view_add_promo_code, merged into AddPromoCodeView: the promo code input with
 * its apply button, and the row of the applied code.
 */
public final class ViewAddPromoCodeBinding implements ViewBinding {

  /** The row of an applied promo code: its discount, the code and the remove icon. */
  public static final class AppliedPromoCodeBinding implements ViewBinding {
    /**
     * The row view itself; its three children are found from the outer root, not from this view.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ImageView imageView;

    /**
     * Package-private: outside the bindings package a row binding comes only from bind.
     */
    AppliedPromoCodeBinding(@NonNull View rootView, @NonNull TextView firstText,
        @NonNull TextView secondText, @NonNull ImageView imageView) {
      this.rootView = rootView;
      this.firstText = firstText;
      this.secondText = secondText;
      this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }
  }

  /**
   * After inflate this is the parent the merged views were added to.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final LinearLayout llAddPromoCodeContainer;

  @NonNull
  public final InputFieldView inputField;

  /** inputField under the summary screen's name for it. */
  @NonNull
  public final InputFieldView promoCodeInput;

  @NonNull
  public final Button addPromoButton;

  @NonNull
  public final AppliedPromoCodeBinding appliedPromoCode;

  private ViewAddPromoCodeBinding(@NonNull ViewGroup rootView,
      @NonNull LinearLayout llAddPromoCodeContainer, @NonNull InputFieldView inputField,
      @NonNull Button addPromoButton, @NonNull AppliedPromoCodeBinding appliedPromoCode) {
    this.rootView = rootView;
    this.llAddPromoCodeContainer = llAddPromoCodeContainer;
    this.inputField = inputField;
    // The same InputFieldView object as inputField.
    this.promoCodeInput = inputField;
    this.addPromoButton = addPromoButton;
    this.appliedPromoCode = appliedPromoCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added straight to parent. */
  @NonNull
  public static ViewAddPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, which a merge layout needs, and parent then
    // serves as the lookup root.
    inflater.inflate(R.layout.view_add_promo_code, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAddPromoCodeBinding bind(@NonNull View rootView) {
    LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.llAddPromoCodeContainer);
    InputFieldView inputField = ViewBindings.findChildViewById(rootView, R.id.inputField);
    Button addPromoButton = ViewBindings.findChildViewById(rootView, R.id.addPromoButton);
    View applied = ViewBindings.findChildViewById(rootView, R.id.appliedPromoCode);
    // These IDs are searched across the whole view, not within the applied row, so the first match
    // in search order is taken.
    TextView firstText = ViewBindings.findChildViewById(rootView, R.id.firstText);
    TextView secondText = ViewBindings.findChildViewById(rootView, R.id.secondText);
    ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
    // The message names no ID, so it does not say which of the seven views is missing.
    if (container == null || inputField == null || addPromoButton == null || applied == null
        || firstText == null || secondText == null || imageView == null) {
      throw new NullPointerException("Missing required view in layout view_add_promo_code");
    }
    // The applied-row binding is created together with its parent binding and is never null
    // afterwards.
    return new ViewAddPromoCodeBinding((ViewGroup) rootView, container, inputField, addPromoButton,
        new AppliedPromoCodeBinding(applied, firstText, secondText, imageView));
  }
}
