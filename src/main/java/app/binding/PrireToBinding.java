/*
 * Inflates the sender details fragment layout and binds fourteen children, including two courier
 * details views, a constraint Group and a nested content block wrapped by ButtonBarBinding.
 * inflate attaches the root on request and calls bind. bind checks the children in a fixed order
 * inside a labelled block and throws on the first one missing. The constructor stores each view
 * under a generic name and again under its layout id name, so both names refer to one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elmelix.com.R;

import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcore.presentation.customView.zenveLio.CustomZenveLio;
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField;
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.CourierDeliveryDetailsView;
import com.elmelix.meestcreateparcel.presentation.customView.deliveryType.DeliveryTypeView;
import com.elmelix.meestcreateparcel.presentation.customView.dynamicField.DynamicFieldReceiverInfoView;
import com.elmelix.meestcreateparcel.presentation.customView.price.ParcelPriceView;

public final class PrireToBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CourierDeliveryDetailsView courierDetails;

  @NonNull
  public final DeliveryTypeView deliveryType;

  /**
   * Holds the view found under R.id.receiverInfo. The receiverInfo field is the same object.
   */
  @NonNull
  public final DynamicFieldReceiverInfoView senderInfo;

  /**
   * Holds the view found under R.id.secondCourierDetails, while courierDetails holds the one under
   * R.id.courierDetails, so keep the two apart when wiring them.
   */
  @NonNull
  public final CourierDeliveryDetailsView firstCourierDetails;

  /**
   * The input found under R.id.inputField.
   */
  @NonNull
  public final InputFieldView field8;

  @NonNull
  public final ButtonBarBinding contentBlock;

  @NonNull
  public final LinearLayout infoFields;

  /**
   * The CustomZenveLio found under R.id.zenveLio.
   */
  @NonNull
  public final CustomZenveLio receiverField;

  /**
   * The Group found under R.id.pickUpGroup. A ConstraintLayout Group controls the visibility of
   * the views it references rather than containing them.
   */
  @NonNull
  public final Group field10;

  @NonNull
  public final ParcelPriceView priceView;

  @NonNull
  public final SelectableField selectField;

  /**
   * textView2, textViewThree and textViewFour come from R.id.textA, R.id.textB and R.id.textC, in
   * that order.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewThree;

  @NonNull
  public final TextView textViewFour;

  // The same views under the names the sender screen, its observers and callbacks use.
  @NonNull
  public final DynamicFieldReceiverInfoView receiverInfo;

  @NonNull
  public final CourierDeliveryDetailsView secondCourierDetails;

  @NonNull
  public final CourierDeliveryDetailsView courierDeliveryDetails;

  @NonNull
  public final InputFieldView inputField;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final CustomZenveLio zenveLio;

  @NonNull
  public final Group pickUpGroup;

  @NonNull
  public final DeliveryTypeView deliveryTypeView;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView tvPhoneErrorMessage;

  @NonNull
  public final TextView textC;

  /**
   * Takes fifteen parameters: the root first, then the views in bind's lookup order, with the
   * content block already wrapped.
   */
  public PrireToBinding(@NonNull ConstraintLayout rootView,
      @NonNull CourierDeliveryDetailsView courierDetails, @NonNull DeliveryTypeView deliveryType,
      @NonNull DynamicFieldReceiverInfoView senderInfo,
      @NonNull CourierDeliveryDetailsView firstCourierDetails, @NonNull InputFieldView field8,
      @NonNull ButtonBarBinding contentBlock, @NonNull LinearLayout infoFields,
      @NonNull CustomZenveLio receiverField, @NonNull Group field10,
      @NonNull ParcelPriceView priceView, @NonNull SelectableField selectField,
      @NonNull TextView textView2, @NonNull TextView textViewThree,
      @NonNull TextView textViewFour) {
    this.rootView = rootView;
    this.courierDetails = courierDetails;
    this.deliveryType = deliveryType;
    this.senderInfo = senderInfo;
    this.firstCourierDetails = firstCourierDetails;
    this.field8 = field8;
    this.contentBlock = contentBlock;
    this.infoFields = infoFields;
    this.receiverField = receiverField;
    this.field10 = field10;
    this.priceView = priceView;
    this.selectField = selectField;
    this.textView2 = textView2;
    this.textViewThree = textViewThree;
    this.textViewFour = textViewFour;
    // Alias assignments: each right-hand side is a parameter stored above, so no new view is
    // taken.
    this.receiverInfo = senderInfo;
    this.secondCourierDetails = firstCourierDetails;
    this.courierDeliveryDetails = courierDetails;
    this.inputField = field8;
    this.panel = infoFields;
    this.zenveLio = receiverField;
    this.pickUpGroup = field10;
    this.deliveryTypeView = deliveryType;
    this.textA = textView2;
    this.textB = textViewThree;
    // tvPhoneErrorMessage and textB are both the view from R.id.textB, so text set through either
    // name shows in the same place.
    this.tvPhoneErrorMessage = textViewThree;
    this.textC = textViewFour;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_sender_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireToBinding bind(@NonNull View rootView) {
    // Assigned before each lookup and read after the block, so a failure message names the view
    // that was absent.
    int id;
    missingId: {
      id = R.id.courierDetails;
      CourierDeliveryDetailsView courierDetails = ViewBindings.findChildViewById(rootView, id);
      if (courierDetails == null) {
        break missingId;
      }
      id = R.id.deliveryType;
      DeliveryTypeView deliveryType = ViewBindings.findChildViewById(rootView, id);
      if (deliveryType == null) {
        break missingId;
      }
      id = R.id.receiverInfo;
      DynamicFieldReceiverInfoView receiverInfo = ViewBindings.findChildViewById(rootView, id);
      if (receiverInfo == null) {
        break missingId;
      }
      // Both courier details views are required, so a layout with only one fails here.
      id = R.id.secondCourierDetails;
      CourierDeliveryDetailsView secondCourierDetails = ViewBindings.findChildViewById(rootView, id);
      if (secondCourierDetails == null) {
        break missingId;
      }
      id = R.id.inputField;
      InputFieldView inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }
      id = R.id.contentBlock;
      View contentBlock = ViewBindings.findChildViewById(rootView, id);
      if (contentBlock == null) {
        break missingId;
      }
      // Wrapped straight away, and discarded if a later lookup fails.
      ButtonBarBinding binding_contentBlock = ButtonBarBinding.bind(contentBlock);
      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      id = R.id.zenveLio;
      CustomZenveLio zenveLio = ViewBindings.findChildViewById(rootView, id);
      if (zenveLio == null) {
        break missingId;
      }
      // The Group is looked up by id like any child, and its absence fails binding the same way.
      id = R.id.pickUpGroup;
      Group pickUpGroup = ViewBindings.findChildViewById(rootView, id);
      if (pickUpGroup == null) {
        break missingId;
      }
      id = R.id.priceView;
      ParcelPriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      id = R.id.selectField;
      SelectableField selectField = ViewBindings.findChildViewById(rootView, id);
      if (selectField == null) {
        break missingId;
      }
      id = R.id.textA;
      TextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }
      id = R.id.textB;
      TextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }
      id = R.id.textC;
      TextView textC = ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }
      // Reached only when all fourteen lookups succeed. The root must be a ConstraintLayout, or
      // the cast throws.
      return new PrireToBinding((ConstraintLayout) rootView, courierDetails, deliveryType, receiverInfo, secondCourierDetails, inputField, binding_contentBlock, panel, zenveLio, pickUpGroup, priceView, selectField, textA, textB, textC);
    }
    // For example, if the layout has textA and textB but no textC, id is R.id.textC here, and the
    // message ends with that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
