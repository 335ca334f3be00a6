/*
 * Inflates the receiver details fragment layout and binds its courier details, delivery type,
 * receiver info, e-mail input, phone picker, price view, two texts and a nested content block
 * wrapped by ButtonBarBinding. inflate attaches the root on request and passes it to bind. bind
 * checks nine children in a fixed order inside a labelled block and throws on the first one
 * missing. The constructor also exposes several views under a second name, and the e-mail input
 * under two more, each alias being the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elmelix.com.R;

import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.CourierDeliveryDetailsView;
import com.elmelix.meestcreateparcel.presentation.customView.deliveryType.DeliveryTypeView;
import com.elmelix.meestcreateparcel.presentation.customView.dynamicField.DynamicFieldReceiverInfoView;
import com.elmelix.meestcreateparcel.presentation.customView.price.ParcelPriceView;
import com.yasserakbbach.phonenumberpicker.PhoneNumberPicker;

public final class ParcelReceiverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CourierDeliveryDetailsView courierDetails;

  @NonNull
  public final DeliveryTypeView deliveryType;

  @NonNull
  public final DynamicFieldReceiverInfoView receiverInfo;

  /**
   * The input found under R.id.ifvEmail. ifvEmail and inputField both point at this same view.
   */
  @NonNull
  public final InputFieldView field;

  @NonNull
  public final ButtonBarBinding contentBlock;

  @NonNull
  public final ParcelPriceView priceView;

  @NonNull
  public final PhoneNumberPicker phoneField;

  /**
   * The text found under R.id.tvPhoneErrorMessage, also reachable as tvPhoneErrorMessage.
   */
  @NonNull
  public final TextView textView;

  /**
   * The text found under R.id.tvTitle, also reachable as tvTitle.
   */
  @NonNull
  public final TextView textViewTwo;

  // The same views under the names the receiver screen and its callbacks use: the courier
  // details, the delivery type, the e-mail field, the phone picker, the phone error and the title.
  @NonNull
  public final CourierDeliveryDetailsView courierDeliveryDetailsView;

  @NonNull
  public final DeliveryTypeView deliveryTypeView;

  @NonNull
  public final InputFieldView ifvEmail;

  @NonNull
  public final InputFieldView inputField;

  @NonNull
  public final PhoneNumberPicker receiverZenveLio;

  @NonNull
  public final TextView tvPhoneErrorMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind passes the views in lookup order, with the content block already wrapped. The generic
   * parameter names map to the ids as follows: field to ifvEmail, textView to tvPhoneErrorMessage
   * and textViewTwo to tvTitle.
   */
  public ParcelReceiverBinding(@NonNull ConstraintLayout rootView,
      @NonNull CourierDeliveryDetailsView courierDetails, @NonNull DeliveryTypeView deliveryType,
      @NonNull DynamicFieldReceiverInfoView receiverInfo, @NonNull InputFieldView field,
      @NonNull ButtonBarBinding contentBlock, @NonNull ParcelPriceView priceView,
      @NonNull PhoneNumberPicker phoneField, @NonNull TextView textView,
      @NonNull TextView textViewTwo) {
    this.rootView = rootView;
    this.courierDetails = courierDetails;
    this.deliveryType = deliveryType;
    this.receiverInfo = receiverInfo;
    this.field = field;
    this.contentBlock = contentBlock;
    this.priceView = priceView;
    this.phoneField = phoneField;
    this.textView = textView;
    this.textViewTwo = textViewTwo;
    this.courierDeliveryDetailsView = courierDetails;
    this.deliveryTypeView = deliveryType;
    this.ifvEmail = field;
    this.inputField = field;
    // receiverZenveLio is the phone picker under another name.
    this.receiverZenveLio = phoneField;
    this.tvPhoneErrorMessage = textView;
    this.tvTitle = textViewTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ParcelReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params resolve while the caller decides
    // on attachment. A null parent with attachToParent true would throw at addView.
    View root = inflater.inflate(R.layout.fragment_receiver_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParcelReceiverBinding bind(@NonNull View rootView) {
    // Set before each lookup and read after the block, so the message names the view that stopped
    // binding.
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
      id = R.id.ifvEmail;
      InputFieldView ifvEmail = ViewBindings.findChildViewById(rootView, id);
      if (ifvEmail == null) {
        break missingId;
      }
      id = R.id.contentBlock;
      View contentBlock = ViewBindings.findChildViewById(rootView, id);
      if (contentBlock == null) {
        break missingId;
      }
      // Wrapped before priceView is looked up. If a later lookup fails, this nested binding is
      // discarded.
      ButtonBarBinding binding_contentBlock = ButtonBarBinding.bind(contentBlock);
      id = R.id.priceView;
      ParcelPriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      id = R.id.phoneField;
      PhoneNumberPicker phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }
      id = R.id.tvPhoneErrorMessage;
      TextView tvPhoneErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneErrorMessage == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // Reached only when all nine lookups succeed. The root must be a ConstraintLayout.
      return new ParcelReceiverBinding((ConstraintLayout) rootView, courierDetails, deliveryType, receiverInfo, ifvEmail, binding_contentBlock, priceView, phoneField, tvPhoneErrorMessage, tvTitle);
    }
    // For example, in a layout lacking tvTitle, every earlier check passes and id stays
    // R.id.tvTitle. The thrown message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
