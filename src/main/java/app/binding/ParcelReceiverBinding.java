package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.CourierDeliveryDetailsView;
import com.elmelix.meestcreateparcel.presentation.customView.deliveryType.DeliveryTypeView;
import com.elmelix.meestcreateparcel.presentation.customView.dynamicField.DynamicFieldReceiverInfoView;
import com.elmelix.meestcreateparcel.presentation.customView.price.ParcelPriceView;
import com.yasserakbbach.phonenumberpicker.PhoneNumberPicker;

/**
 * Binding for the receiver step: courier details, delivery type, receiver info, an input field, a
 * phone picker, a price view, two texts and a nested button bar.
 */
public final class ParcelReceiverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CourierDeliveryDetailsView courierDetails;

  @NonNull
  public final DeliveryTypeView deliveryType;

  @NonNull
  public final DynamicFieldReceiverInfoView receiverInfo;

  @NonNull
  public final InputFieldView field;

  /**
   * Nested binding for an included layout; reach its views through its own fields.
   */
  @NonNull
  public final ButtonBarBinding contentBlock;

  @NonNull
  public final ParcelPriceView priceView;

  @NonNull
  public final PhoneNumberPicker phoneField;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewTwo;

  /**
   * textView and textViewTwo share a type, so their order decides which is which.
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
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
