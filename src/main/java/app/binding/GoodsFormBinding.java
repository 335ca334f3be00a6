/*
 * Binds one goods item form. bind looks up six child views by id under a LinearLayout root and
 * throws if any is missing; the private constructor then stores them. Several views are also
 * published under extra field names, so different callers read the same instance, and text set
 * through ifvField shows on ifvPrice because they are one object. GoodsItemBinding calls bind
 * twice, once for each form it contains.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField;
import com.elmelix.meestcreateparcel.R;

/**
 * Binding of layout view_goods_form: the input form of one goods item (category, declared value,
 * quantity, IMEI and description), used by GoodsView both for a new item and for editing one.
 */
public final class GoodsFormBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SelectableField sfCategory;

  /** The category field again, under the name MisaNorFragment uses. */
  @NonNull
  public final SelectableField cfRecipientDetails2DoorPudoFound;

  @NonNull
  public final InputFieldView ifvPrice;

  /** The declared value input again, under the name GoodsAdapter uses. */
  @NonNull
  public final InputFieldView ifvField;

  /** The category, quantity, declared value and IMEI fields under GoodsValidationCallback's names. */
  @NonNull
  public final SelectableField selectField;

  /**
   * Aliases of the form's inputs, in this order: firstInput is the quantity field, secondInput the
   * declared value and thirdInput the IMEI field.
   */
  @NonNull
  public final InputFieldView firstInput;

  @NonNull
  public final InputFieldView secondInput;

  @NonNull
  public final InputFieldView thirdInput;

  @NonNull
  public final InputFieldView ifvQuantity;

  @NonNull
  public final InputFieldView ifvImei;

  @NonNull
  public final TextView tvImeiHint;

  @NonNull
  public final InputFieldView ifvDescription;

  /**
   * Each alias field gets the same reference as its base field, so any two names for one view stay
   * the same object for the binding's life.
   */
  private GoodsFormBinding(@NonNull LinearLayout rootView, @NonNull SelectableField sfCategory,
      @NonNull InputFieldView ifvPrice, @NonNull InputFieldView ifvQuantity,
      @NonNull InputFieldView ifvImei, @NonNull TextView tvImeiHint,
      @NonNull InputFieldView ifvDescription) {
    this.rootView = rootView;
    this.sfCategory = sfCategory;
    this.cfRecipientDetails2DoorPudoFound = sfCategory;
    this.ifvPrice = ifvPrice;
    this.ifvField = ifvPrice;
    this.selectField = sfCategory;
    this.firstInput = ifvQuantity;
    this.secondInput = ifvPrice;
    this.thirdInput = ifvImei;
    this.ifvQuantity = ifvQuantity;
    this.ifvImei = ifvImei;
    this.tvImeiHint = tvImeiHint;
    this.ifvDescription = ifvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsFormBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup just tried, so when a nested check fails the exception
    // below names that view. For example, with ifvImei absent, id is R.id.ifvImei when control
    // reaches the throw.
    int id = R.id.sfCategory;
    SelectableField sfCategory = ViewBindings.findChildViewById(rootView, id);
    if (sfCategory != null) {
      id = R.id.ifvPrice;
      InputFieldView ifvPrice = ViewBindings.findChildViewById(rootView, id);
      if (ifvPrice != null) {
        id = R.id.ifvQuantity;
        InputFieldView ifvQuantity = ViewBindings.findChildViewById(rootView, id);
        if (ifvQuantity != null) {
          id = R.id.ifvImei;
          InputFieldView ifvImei = ViewBindings.findChildViewById(rootView, id);
          if (ifvImei != null) {
            id = R.id.tvImeiHint;
            TextView tvImeiHint = ViewBindings.findChildViewById(rootView, id);
            if (tvImeiHint != null) {
              id = R.id.ifvDescription;
              InputFieldView ifvDescription = ViewBindings.findChildViewById(rootView, id);
              if (ifvDescription != null) {
                // The cast needs the layout root to be a LinearLayout; any other root type throws
                // ClassCastException here.
                return new GoodsFormBinding((LinearLayout) rootView, sfCategory, ifvPrice,
                    ifvQuantity, ifvImei, tvImeiHint, ifvDescription);
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName turns the id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
