package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcore.presentation.customView.zenveLio.CustomZenveLio;
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField;
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.CourierDeliveryDetailsView;
import com.elmelix.meestcreateparcel.presentation.customView.deliveryType.DeliveryTypeView;
import com.elmelix.meestcreateparcel.presentation.customView.dynamicField.DynamicFieldReceiverInfoView;
import com.elmelix.meestcreateparcel.presentation.customView.price.ParcelPriceView;

/**
 * Binding for the parcel details step: two courier details views, delivery type, sender info, an
 * input field, info fields, a phone picker, a Group, a price view, a selectable field, three texts
 * and a nested button bar.
 */
public final class PrireToBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CourierDeliveryDetailsView courierDetails;

  @NonNull
  public final DeliveryTypeView deliveryType;

  @NonNull
  public final DynamicFieldReceiverInfoView senderInfo;

  @NonNull
  public final CourierDeliveryDetailsView firstCourierDetails;

  @NonNull
  public final InputFieldView field8;

  @NonNull
  public final ButtonBarBinding contentBlock;

  @NonNull
  public final LinearLayout infoFields;

  @NonNull
  public final CustomZenveLio receiverField;

  /**
   * A ConstraintLayout Group; changing its visibility applies to every view it references.
   */
  @NonNull
  public final Group field10;

  @NonNull
  public final ParcelPriceView priceView;

  @NonNull
  public final SelectableField selectField;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewThree;

  @NonNull
  public final TextView textViewFour;

  /**
   * Two CourierDeliveryDetailsView and three TextView parameters share types, so their order alone
   * maps them to courierDetails and firstCourierDetails and to the three text fields.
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
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
