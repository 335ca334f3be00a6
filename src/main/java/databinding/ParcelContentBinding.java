/*
 * Builds typed references to the views of the parcel content step, either by inflating its layout
 * or from a view that is already inflated. inflate hands the new root to bind. bind looks up all
 * required children first and checks them together only afterwards, then wraps the button bar view
 * in its own ButtonBarBinding. The constructor stores the insurance group, the taxes view and the
 * item type view a second time under other field names, so both sets of names reach the same
 * objects.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.ButtonBarBinding;
import com.elmelix.meestcreateparcel.R;
import com.elmelix.meestcreateparcel.presentation.customView.insurance.InsuranceRadioGroupView;
import com.elmelix.meestcreateparcel.presentation.customView.misaNorItemTypeView.ItemTypeView;
import com.elmelix.meestcreateparcel.presentation.customView.price.ParcelPriceView;
import com.elmelix.meestcreateparcel.presentation.customView.taxes.TaxesView;
import views.LinkTextView;

/**
 * Binding of layout fragment_parcel_content (MisaNorFragment): content type, goods list, declared
 * value, insurance, taxes, price and the step's buttons.
 */
public final class ParcelContentBinding implements ViewBinding {

  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ItemTypeView itemTypeView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final TextView tvLandaTro;

  @NonNull
  public final RecyclerView goodsRv;

  @NonNull
  public final View goodsDivider;

  @NonNull
  public final TextView tvTotalValue;

  @NonNull
  public final InsuranceRadioGroupView insuranceRadioGroup;

  @NonNull
  public final LinkTextView rtvVideoUpload;

  @NonNull
  public final TaxesView taxesView;

  @NonNull
  public final ParcelPriceView priceView;

  /** The step's back and next buttons. */
  @NonNull
  public final ButtonBarBinding btnCancelEdit;

  /** The same views under the other names the screen uses for them. */
  @NonNull
  public final InsuranceRadioGroupView pcpInsurance;

  @NonNull
  public final TaxesView pcpTaxes;

  @NonNull
  public final ItemTypeView goodCategory;

  private ParcelContentBinding(@NonNull NestedScrollView rootView, @NonNull ItemTypeView itemTypeView,
      @NonNull ImageView ivInfo, @NonNull TextView tvLandaTro, @NonNull RecyclerView goodsRv,
      @NonNull View goodsDivider, @NonNull TextView tvTotalValue,
      @NonNull InsuranceRadioGroupView insuranceRadioGroup, @NonNull LinkTextView rtvVideoUpload,
      @NonNull TaxesView taxesView, @NonNull ParcelPriceView priceView,
      @NonNull ButtonBarBinding btnCancelEdit) {
    this.rootView = rootView;
    this.itemTypeView = itemTypeView;
    this.ivInfo = ivInfo;
    this.tvLandaTro = tvLandaTro;
    this.goodsRv = goodsRv;
    this.goodsDivider = goodsDivider;
    this.tvTotalValue = tvTotalValue;
    this.insuranceRadioGroup = insuranceRadioGroup;
    this.rtvVideoUpload = rtvVideoUpload;
    this.taxesView = taxesView;
    this.priceView = priceView;
    // btnCancelEdit is the nested binding made in bind, not a raw view, so the buttons are reached
    // through that binding's own fields.
    this.btnCancelEdit = btnCancelEdit;
    this.pcpInsurance = insuranceRadioGroup;
    this.pcpTaxes = taxesView;
    this.goodCategory = itemTypeView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ParcelContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the root take layout params from the
    // parent, while the attaching is done by addView below and only when asked; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_parcel_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout missing any required view fails here in the same
    // way.
    return bind(root);
  }

  @NonNull
  public static ParcelContentBinding bind(@NonNull View rootView) {
    // Every lookup runs before any check, so a missing view does not stop the later lookups, and
    // the single check afterwards cannot tell which one was absent.
    ItemTypeView itemTypeView = ViewBindings.findChildViewById(rootView, R.id.itemTypeView);
    ImageView ivInfo = ViewBindings.findChildViewById(rootView, R.id.ivInfo);
    TextView tvLandaTro = ViewBindings.findChildViewById(rootView, R.id.tvLandaTro);
    RecyclerView goodsRv = ViewBindings.findChildViewById(rootView, R.id.goodsRv);
    View goodsDivider = ViewBindings.findChildViewById(rootView, R.id.goodsDivider);
    TextView tvTotalValue = ViewBindings.findChildViewById(rootView, R.id.tvTotalValue);
    InsuranceRadioGroupView insuranceRadioGroup = ViewBindings.findChildViewById(rootView, R.id.insuranceRadioGroup);
    LinkTextView rtvVideoUpload = ViewBindings.findChildViewById(rootView, R.id.rtvVideoUpload);
    TaxesView taxesView = ViewBindings.findChildViewById(rootView, R.id.taxesView);
    ParcelPriceView priceView = ViewBindings.findChildViewById(rootView, R.id.priceView);
    View buttons = ViewBindings.findChildViewById(rootView, R.id.btnCancelEdit);
    if (itemTypeView == null || ivInfo == null || tvLandaTro == null || goodsRv == null
        || goodsDivider == null || tvTotalValue == null || insuranceRadioGroup == null
        || rtvVideoUpload == null || taxesView == null || priceView == null || buttons == null) {
      // Unlike the other bindings here, the message names only the layout and not the ID, so
      // finding the absent view means checking each lookup above.
      throw new NullPointerException("Missing required view in layout fragment_parcel_content");
    }
    // ButtonBarBinding.bind runs only after the null check passes, on the view found under
    // R.id.btnCancelEdit. The root is cast to NestedScrollView without a check.
    return new ParcelContentBinding((NestedScrollView) rootView, itemTypeView, ivInfo, tvLandaTro,
        goodsRv, goodsDivider, tvTotalValue, insuranceRadioGroup, rtvVideoUpload, taxesView,
        priceView, ButtonBarBinding.bind(buttons));
  }
}
