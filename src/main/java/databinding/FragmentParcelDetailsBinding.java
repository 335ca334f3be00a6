/*
 * Binds the parcel details layout, whose root is a SwipeRefreshLayout, to forty-three child views,
 * and exposes the root a second time as swipeRefreshLayout. inflate inflates against the given
 * parent without attaching, adds the root itself when asked, and hands it to bind. bind looks up
 * every child by id in the same order as the constructor parameters and breaks out on the first
 * null, so the thrown NullPointerException names only that first missing view. When all are
 * present, it casts the root once and passes it, with the children, positionally into the
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elmelix.meesthome.R;
import com.elmelix.meesthome.presentation.customView.prireTo.ParcelDeliveryDetailsView;
import com.elmelix.meesthome.presentation.customView.prireTo.statusHistory.PrireToStatusHistoryView;

/**
 * Binding for the parcel details screen: header, status history, code block, sender and receiver,
 * delivery points, content, taxes and prices, under pull-to-refresh.
 */
public final class FragmentParcelDetailsBinding implements ViewBinding {
  /**
   * rootView and swipeRefreshLayout always hold the same object, since bind passes the one cast
   * root for both parameters; refresh listeners or setRefreshing calls can go through either
   * field.
   */
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Header row: the back and context menu ImageViews and the track number TextView. All three are
   * required children and are the first ones bind looks up.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivContextMenu;

  @NonNull
  public final TextView tvTrackNumber;

  /**
   * A PrireToStatusHistoryView instance; this binding only stores it and calls nothing on it.
   */
  @NonNull
  public final PrireToStatusHistoryView statusHistory;

  /**
   * llQrBarCode is the code block container. tvScanCode, flQrCode, tvQrBarCodeNumber and
   * vDividerQrBarCode are each looked up by their own id, so none of them is reached through this
   * container in code.
   */
  @NonNull
  public final LinearLayout llQrBarCode;

  @NonNull
  public final TextView tvScanCode;

  @NonNull
  public final FrameLayout flQrCode;

  @NonNull
  public final TextView tvQrBarCodeNumber;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available on it without
   * a cast.
   */
  @NonNull
  public final View vDividerQrBarCode;

  @NonNull
  public final TextView tvNoLabel;

  @NonNull
  public final TextView tvTip;

  /**
   * The edit-draft FrameLayout and its Button are separate fields. bind requires both, so a layout
   * that drops either one cannot be bound at all.
   */
  @NonNull
  public final FrameLayout flEditDraftContainer;

  @NonNull
  public final Button btnEditDraft;

  /**
   * Two instances of the same ParcelDeliveryDetailsView type, told apart only by their ids,
   * deliveryDetailsFromView and deliveryDetailsToView; swapping the two constructor arguments
   * would still compile.
   */
  @NonNull
  public final ParcelDeliveryDetailsView deliveryDetailsFromView;

  @NonNull
  public final ParcelDeliveryDetailsView deliveryDetailsToView;

  /**
   * The weight and dimension rows come as title and value TextView pairs, plus tvDimensionsNoInfo
   * as a separate TextView.
   */
  @NonNull
  public final TextView tvWeightTitle;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final TextView tvDimensionTitle;

  @NonNull
  public final TextView tvDimension;

  @NonNull
  public final TextView tvDimensionsNoInfo;

  /**
   * Sender fields: a no-info TextView, the llSenderInfoContainer LinearLayout, name, phone and
   * email TextViews, and the llSenderDocumentsInfo LinearLayout. The receiver fields below follow
   * the same types in the same order.
   */
  @NonNull
  public final TextView tvSenderNoInfo;

  @NonNull
  public final LinearLayout llSenderInfoContainer;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvSenderPhone;

  @NonNull
  public final TextView tvSenderEmail;

  @NonNull
  public final LinearLayout llSenderDocumentsInfo;

  @NonNull
  public final TextView tvReceiverNoInfo;

  @NonNull
  public final LinearLayout llReceiverInfoContainer;

  @NonNull
  public final TextView tvReceiverName;

  @NonNull
  public final TextView tvReceiverPhone;

  @NonNull
  public final TextView tvReceiverEmail;

  @NonNull
  public final LinearLayout llReceiverDocumentsInfo;

  /**
   * The MisaNor title TextView and RecyclerView, followed by the tvContentNoInfo TextView.
   */
  @NonNull
  public final TextView tvMisaNorTitle;

  @NonNull
  public final RecyclerView rvMisaNor;

  @NonNull
  public final TextView tvContentNoInfo;

  /**
   * Taxes and price block: a title, the llTaxes LinearLayout, two TextViews, the rvPrices
   * RecyclerView and the total TextView.
   */
  @NonNull
  public final TextView tvTaxesTitle;

  @NonNull
  public final LinearLayout llTaxes;

  @NonNull
  public final TextView tvSenderTaxes;

  @NonNull
  public final TextView tvPaidBySender;

  @NonNull
  public final RecyclerView rvPrices;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * The pay FrameLayout and Button are the last two children, and btnPay is the final lookup in
   * bind.
   */
  @NonNull
  public final FrameLayout flParcelPayContainer;

  @NonNull
  public final Button btnPay;

  /**
   * All forty-five parameters are positional and many share a type (twenty-four are TextViews), so
   * a reordered argument in bind still compiles and stores a view under the wrong field without
   * any error. Keep this list, the field list and the call in bind in the same order.
   */
  private FragmentParcelDetailsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ImageView ivBack, @NonNull ImageView ivContextMenu, @NonNull TextView tvTrackNumber, @NonNull PrireToStatusHistoryView statusHistory, @NonNull LinearLayout llQrBarCode, @NonNull TextView tvScanCode, @NonNull FrameLayout flQrCode, @NonNull TextView tvQrBarCodeNumber, @NonNull View vDividerQrBarCode, @NonNull TextView tvNoLabel, @NonNull TextView tvTip, @NonNull FrameLayout flEditDraftContainer, @NonNull Button btnEditDraft, @NonNull ParcelDeliveryDetailsView deliveryDetailsFromView, @NonNull ParcelDeliveryDetailsView deliveryDetailsToView, @NonNull TextView tvWeightTitle, @NonNull TextView tvWeight, @NonNull TextView tvDimensionTitle, @NonNull TextView tvDimension, @NonNull TextView tvDimensionsNoInfo, @NonNull TextView tvSenderNoInfo, @NonNull LinearLayout llSenderInfoContainer, @NonNull TextView tvSenderName, @NonNull TextView tvSenderPhone, @NonNull TextView tvSenderEmail, @NonNull LinearLayout llSenderDocumentsInfo, @NonNull TextView tvReceiverNoInfo, @NonNull LinearLayout llReceiverInfoContainer, @NonNull TextView tvReceiverName, @NonNull TextView tvReceiverPhone, @NonNull TextView tvReceiverEmail, @NonNull LinearLayout llReceiverDocumentsInfo, @NonNull TextView tvMisaNorTitle, @NonNull RecyclerView rvMisaNor, @NonNull TextView tvContentNoInfo, @NonNull TextView tvTaxesTitle, @NonNull LinearLayout llTaxes, @NonNull TextView tvSenderTaxes, @NonNull TextView tvPaidBySender, @NonNull RecyclerView rvPrices, @NonNull TextView tvTotalPrice, @NonNull FrameLayout flParcelPayContainer, @NonNull Button btnPay) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.ivBack = ivBack;
    this.ivContextMenu = ivContextMenu;
    this.tvTrackNumber = tvTrackNumber;
    this.statusHistory = statusHistory;
    this.llQrBarCode = llQrBarCode;
    this.tvScanCode = tvScanCode;
    this.flQrCode = flQrCode;
    this.tvQrBarCodeNumber = tvQrBarCodeNumber;
    this.vDividerQrBarCode = vDividerQrBarCode;
    this.tvNoLabel = tvNoLabel;
    this.tvTip = tvTip;
    this.flEditDraftContainer = flEditDraftContainer;
    this.btnEditDraft = btnEditDraft;
    this.deliveryDetailsFromView = deliveryDetailsFromView;
    this.deliveryDetailsToView = deliveryDetailsToView;
    this.tvWeightTitle = tvWeightTitle;
    this.tvWeight = tvWeight;
    this.tvDimensionTitle = tvDimensionTitle;
    this.tvDimension = tvDimension;
    this.tvDimensionsNoInfo = tvDimensionsNoInfo;
    this.tvSenderNoInfo = tvSenderNoInfo;
    this.llSenderInfoContainer = llSenderInfoContainer;
    this.tvSenderName = tvSenderName;
    this.tvSenderPhone = tvSenderPhone;
    this.tvSenderEmail = tvSenderEmail;
    this.llSenderDocumentsInfo = llSenderDocumentsInfo;
    this.tvReceiverNoInfo = tvReceiverNoInfo;
    this.llReceiverInfoContainer = llReceiverInfoContainer;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverPhone = tvReceiverPhone;
    this.tvReceiverEmail = tvReceiverEmail;
    this.llReceiverDocumentsInfo = llReceiverDocumentsInfo;
    this.tvMisaNorTitle = tvMisaNorTitle;
    this.rvMisaNor = rvMisaNor;
    this.tvContentNoInfo = tvContentNoInfo;
    this.tvTaxesTitle = tvTaxesTitle;
    this.llTaxes = llTaxes;
    this.tvSenderTaxes = tvSenderTaxes;
    this.tvPaidBySender = tvPaidBySender;
    this.rvPrices = rvPrices;
    this.tvTotalPrice = tvTotalPrice;
    this.flParcelPayContainer = flParcelPayContainer;
    this.btnPay = btnPay;
  }

  /**
   * Returns the SwipeRefreshLayout itself, the same reference as the swipeRefreshLayout field.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against the parent only to obtain its layout params. The root is added with addView
   * afterwards when attachToParent is true, which then requires the parent to be non-null.
   */
  @NonNull
  public static FragmentParcelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_parcel_details, parent, false);
    // Attachment happens before bind, so if a child is missing, the exception is thrown with the
    // root already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id, looks the view up among rootView's descendants with
   * ViewBindings.findChildViewById and breaks out of the missingId block on null. The root itself
   * is never looked up by id; it is only cast at the end.
   */
  @NonNull
  public static FragmentParcelDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order matches the constructor parameter order; when several views are missing, only
      // the first one in this order, starting with ivBack, appears in the exception.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivContextMenu;
      ImageView ivContextMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivContextMenu == null) {
        break missingId;
      }

      id = R.id.tvTrackNumber;
      TextView tvTrackNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackNumber == null) {
        break missingId;
      }

      id = R.id.statusHistory;
      PrireToStatusHistoryView statusHistory = ViewBindings.findChildViewById(rootView, id);
      if (statusHistory == null) {
        break missingId;
      }

      id = R.id.llQrBarCode;
      LinearLayout llQrBarCode = ViewBindings.findChildViewById(rootView, id);
      if (llQrBarCode == null) {
        break missingId;
      }

      id = R.id.tvScanCode;
      TextView tvScanCode = ViewBindings.findChildViewById(rootView, id);
      if (tvScanCode == null) {
        break missingId;
      }

      id = R.id.flQrCode;
      FrameLayout flQrCode = ViewBindings.findChildViewById(rootView, id);
      if (flQrCode == null) {
        break missingId;
      }

      id = R.id.tvQrBarCodeNumber;
      TextView tvQrBarCodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvQrBarCodeNumber == null) {
        break missingId;
      }

      id = R.id.vDividerQrBarCode;
      // The divider is taken as a plain View, so a view of any class with this id is accepted,
      // whereas the typed lookups fail with ClassCastException if the id belongs to a different
      // view class.
      View vDividerQrBarCode = ViewBindings.findChildViewById(rootView, id);
      if (vDividerQrBarCode == null) {
        break missingId;
      }

      id = R.id.tvNoLabel;
      TextView tvNoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLabel == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.flEditDraftContainer;
      FrameLayout flEditDraftContainer = ViewBindings.findChildViewById(rootView, id);
      if (flEditDraftContainer == null) {
        break missingId;
      }

      id = R.id.btnEditDraft;
      Button btnEditDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnEditDraft == null) {
        break missingId;
      }

      id = R.id.deliveryDetailsFromView;
      ParcelDeliveryDetailsView deliveryDetailsFromView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailsFromView == null) {
        break missingId;
      }

      id = R.id.deliveryDetailsToView;
      ParcelDeliveryDetailsView deliveryDetailsToView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailsToView == null) {
        break missingId;
      }

      id = R.id.tvWeightTitle;
      TextView tvWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightTitle == null) {
        break missingId;
      }

      id = R.id.tvWeight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.tvDimensionTitle;
      TextView tvDimensionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDimensionTitle == null) {
        break missingId;
      }

      id = R.id.tvDimension;
      TextView tvDimension = ViewBindings.findChildViewById(rootView, id);
      if (tvDimension == null) {
        break missingId;
      }

      id = R.id.tvDimensionsNoInfo;
      TextView tvDimensionsNoInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDimensionsNoInfo == null) {
        break missingId;
      }

      id = R.id.tvSenderNoInfo;
      TextView tvSenderNoInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderNoInfo == null) {
        break missingId;
      }

      // Every field is required: there is no nullable lookup, so a layout variant without, for
      // example, llSenderInfoContainer cannot be bound.
      id = R.id.llSenderInfoContainer;
      LinearLayout llSenderInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSenderInfoContainer == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.tvSenderPhone;
      TextView tvSenderPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderPhone == null) {
        break missingId;
      }

      id = R.id.tvSenderEmail;
      TextView tvSenderEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderEmail == null) {
        break missingId;
      }

      id = R.id.llSenderDocumentsInfo;
      LinearLayout llSenderDocumentsInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSenderDocumentsInfo == null) {
        break missingId;
      }

      id = R.id.tvReceiverNoInfo;
      TextView tvReceiverNoInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverNoInfo == null) {
        break missingId;
      }

      id = R.id.llReceiverInfoContainer;
      LinearLayout llReceiverInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReceiverInfoContainer == null) {
        break missingId;
      }

      id = R.id.tvReceiverName;
      TextView tvReceiverName = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverName == null) {
        break missingId;
      }

      id = R.id.tvReceiverPhone;
      TextView tvReceiverPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverPhone == null) {
        break missingId;
      }

      id = R.id.tvReceiverEmail;
      TextView tvReceiverEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverEmail == null) {
        break missingId;
      }

      id = R.id.llReceiverDocumentsInfo;
      LinearLayout llReceiverDocumentsInfo = ViewBindings.findChildViewById(rootView, id);
      if (llReceiverDocumentsInfo == null) {
        break missingId;
      }

      id = R.id.tvMisaNorTitle;
      TextView tvMisaNorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMisaNorTitle == null) {
        break missingId;
      }

      // rvMisaNor, like rvPrices below, is only found and stored; no adapter, layout manager or
      // data is set on it here.
      id = R.id.rvMisaNor;
      RecyclerView rvMisaNor = ViewBindings.findChildViewById(rootView, id);
      if (rvMisaNor == null) {
        break missingId;
      }

      id = R.id.tvContentNoInfo;
      TextView tvContentNoInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNoInfo == null) {
        break missingId;
      }

      id = R.id.tvTaxesTitle;
      TextView tvTaxesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxesTitle == null) {
        break missingId;
      }

      id = R.id.llTaxes;
      LinearLayout llTaxes = ViewBindings.findChildViewById(rootView, id);
      if (llTaxes == null) {
        break missingId;
      }

      id = R.id.tvSenderTaxes;
      TextView tvSenderTaxes = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderTaxes == null) {
        break missingId;
      }

      id = R.id.tvPaidBySender;
      TextView tvPaidBySender = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidBySender == null) {
        break missingId;
      }

      id = R.id.rvPrices;
      RecyclerView rvPrices = ViewBindings.findChildViewById(rootView, id);
      if (rvPrices == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.flParcelPayContainer;
      FrameLayout flParcelPayContainer = ViewBindings.findChildViewById(rootView, id);
      if (flParcelPayContainer == null) {
        break missingId;
      }

      id = R.id.btnPay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      // The root is cast once, and the same reference fills both rootView and swipeRefreshLayout.
      // A root of another type fails here with ClassCastException after all forty-three lookups
      // have succeeded.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;
      return new FragmentParcelDetailsBinding(swipeRefreshLayout, swipeRefreshLayout, ivBack, ivContextMenu, tvTrackNumber, statusHistory, llQrBarCode, tvScanCode, flQrCode, tvQrBarCodeNumber, vDividerQrBarCode, tvNoLabel, tvTip, flEditDraftContainer, btnEditDraft, deliveryDetailsFromView, deliveryDetailsToView, tvWeightTitle, tvWeight, tvDimensionTitle, tvDimension, tvDimensionsNoInfo, tvSenderNoInfo, llSenderInfoContainer, tvSenderName, tvSenderPhone, tvSenderEmail, llSenderDocumentsInfo, tvReceiverNoInfo, llReceiverInfoContainer, tvReceiverName, tvReceiverPhone, tvReceiverEmail, llReceiverDocumentsInfo, tvMisaNorTitle, rvMisaNor, tvContentNoInfo, tvTaxesTitle, llTaxes, tvSenderTaxes, tvPaidBySender, rvPrices, tvTotalPrice, flParcelPayContainer, btnPay);
    }
    // id still holds the last value assigned before the break, which is the missing view's id;
    // getResourceName turns it into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so a caller catching only other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
