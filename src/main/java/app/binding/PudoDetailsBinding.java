/*
 * Holds the views of the sender and receiver summary details: contact texts, pickup and delivery
 * sections, the courier pickup date, the delivery note and a container for documents. The caller
 * finds each view and passes all eighteen to the public constructor, which stores them unchanged.
 * The root is typed as a plain View, and getRoot returns it as given.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout view_summary_sender_receiver_details, merged into
 * SummarySenderReceiverDetailsView: contact data, pickup and delivery details, courier pickup date
 * and the document rows.
 */
public final class PudoDetailsBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  /**
   * Container of the delivery details section, next to llPickUpDetails for pickup.
   */
  @NonNull
  public final LinearLayout llDeliveryDetails;

  /**
   * LinearLayout for the document rows; this binding holds it and adds no rows itself.
   */
  @NonNull
  public final LinearLayout documents;

  @NonNull
  public final LinearLayout llPickUpDetails;

  @NonNull
  public final TextView pickUpAddress;

  /**
   * Courier pickup date text, paired with tvCourierPickUpTitle as its label.
   */
  @NonNull
  public final TextView tvCourierPickUp;

  @NonNull
  public final TextView tvCourierPickUpTitle;

  @NonNull
  public final TextView deliveryAddress;

  /**
   * Delivery note text, with tvDeliveryDetailsNoteTitle as its heading.
   */
  @NonNull
  public final TextView tvDeliveryDetailsNote;

  @NonNull
  public final TextView tvDeliveryDetailsNoteTitle;

  @NonNull
  public final TextView deliveryRegionCountry;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView fromTo;

  @NonNull
  public final TextView fromToTitle;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView pickUpDetailsTitle;

  @NonNull
  public final TextView title;

  /**
   * No lookup or null check happens here; each field is exactly the argument in the same position,
   * so the caller must keep the argument order.
   */
  public PudoDetailsBinding(@NonNull View rootView, @NonNull LinearLayout llDeliveryDetails,
      @NonNull LinearLayout documents, @NonNull LinearLayout llPickUpDetails,
      @NonNull TextView pickUpAddress, @NonNull TextView tvCourierPickUp,
      @NonNull TextView tvCourierPickUpTitle, @NonNull TextView deliveryAddress,
      @NonNull TextView tvDeliveryDetailsNote, @NonNull TextView tvDeliveryDetailsNoteTitle,
      @NonNull TextView deliveryRegionCountry, @NonNull TextView email, @NonNull TextView fromTo,
      @NonNull TextView fromToTitle, @NonNull TextView name, @NonNull TextView phoneNumber,
      @NonNull TextView pickUpDetailsTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.llDeliveryDetails = llDeliveryDetails;
    this.documents = documents;
    this.llPickUpDetails = llPickUpDetails;
    this.pickUpAddress = pickUpAddress;
    this.tvCourierPickUp = tvCourierPickUp;
    this.tvCourierPickUpTitle = tvCourierPickUpTitle;
    this.deliveryAddress = deliveryAddress;
    this.tvDeliveryDetailsNote = tvDeliveryDetailsNote;
    this.tvDeliveryDetailsNoteTitle = tvDeliveryDetailsNoteTitle;
    this.deliveryRegionCountry = deliveryRegionCountry;
    this.email = email;
    this.fromTo = fromTo;
    this.fromToTitle = fromToTitle;
    this.name = name;
    this.phoneNumber = phoneNumber;
    this.pickUpDetailsTitle = pickUpDetailsTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
