/*
 * Holds the views of one delivery option card so a view holder can fill them. The class only
 * stores references: whoever calls the public constructor must already have found every view, and
 * getRoot hands back the outer LinearLayout. The collapsed and expanded parts are distinct views,
 * so text set on one is not mirrored on the other.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elmelix.meestcreateparcel.presentation.customView.deliveryOptions.DeliveryOptionTagsView;
import com.elmelix.meestcreateparcel.presentation.customView.deliveryOptions.LabelsView;

/**
 * Binding for a delivery option card (item_delivery_options_card): the collapsed and expanded first
 * mile, the selected last mile, the date, price, links, tags and labels. FirstMileViewHolder binds it.
 */
public final class CardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCollapsedContainer;

  @NonNull
  public final LinearLayout clExpandedContainer;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clFirstMileExpanded;

  @NonNull
  public final ConstraintLayout clLastMileExpanded;

  @NonNull
  public final ImageView ivCollapsedLogo;

  @NonNull
  public final ImageView ivFirstMileLogo;

  @NonNull
  public final ImageView ivLastMileLogo;

  @NonNull
  public final ImageView ivSelectFirstMileArrow;

  @NonNull
  public final ImageView ivSelectMileArrow;

  @NonNull
  public final TextView tvCarrierName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvCollapsedRate;

  @NonNull
  public final TextView tvCollapsedSendFrom;

  @NonNull
  public final TextView tvCollapsedSenderService;

  @NonNull
  public final TextView tvFirstMileSendFrom;

  @NonNull
  public final TextView tvLastMileRate;

  @NonNull
  public final TextView tvLastMileTitle;

  @NonNull
  public final TextView tvLastMileReceiver;

  @NonNull
  public final TextView tvLinks;

  @NonNull
  public final TextView tvFullPrice;

  @NonNull
  public final TextView tvSenderService;

  /**
   * The field is typed DeliveryOptionTagsView, so callers get the tags view through firstMileItem.
   */
  @NonNull
  public final DeliveryOptionTagsView firstMileItem;

  /**
   * Likewise, milesCard holds the LabelsView.
   */
  @NonNull
  public final LabelsView milesCard;

  public CardBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCollapsedContainer,
      @NonNull LinearLayout clExpandedContainer,
      @NonNull ConstraintLayout clContainer,
      @NonNull ConstraintLayout clFirstMileExpanded,
      @NonNull ConstraintLayout clLastMileExpanded,
      @NonNull ImageView ivCollapsedLogo,
      @NonNull ImageView ivFirstMileLogo,
      @NonNull ImageView ivLastMileLogo,
      @NonNull ImageView ivSelectFirstMileArrow,
      @NonNull ImageView ivSelectMileArrow,
      @NonNull TextView tvCarrierName,
      @NonNull TextView tvDate,
      @NonNull TextView tvCollapsedRate,
      @NonNull TextView tvCollapsedSendFrom,
      @NonNull TextView tvCollapsedSenderService,
      @NonNull TextView tvFirstMileSendFrom,
      @NonNull TextView tvLastMileRate,
      @NonNull TextView tvLastMileTitle,
      @NonNull TextView tvLastMileReceiver,
      @NonNull TextView tvLinks,
      @NonNull TextView tvFullPrice,
      @NonNull TextView tvSenderService,
      @NonNull DeliveryOptionTagsView firstMileItem,
      @NonNull LabelsView milesCard) {
    // Plain assignment with no check: the binding keeps the very objects it was given, so later
    // changes to those views show through its fields.
    this.rootView = rootView;
    this.clCollapsedContainer = clCollapsedContainer;
    this.clExpandedContainer = clExpandedContainer;
    this.clContainer = clContainer;
    this.clFirstMileExpanded = clFirstMileExpanded;
    this.clLastMileExpanded = clLastMileExpanded;
    this.ivCollapsedLogo = ivCollapsedLogo;
    this.ivFirstMileLogo = ivFirstMileLogo;
    this.ivLastMileLogo = ivLastMileLogo;
    this.ivSelectFirstMileArrow = ivSelectFirstMileArrow;
    this.ivSelectMileArrow = ivSelectMileArrow;
    this.tvCarrierName = tvCarrierName;
    this.tvDate = tvDate;
    this.tvCollapsedRate = tvCollapsedRate;
    this.tvCollapsedSendFrom = tvCollapsedSendFrom;
    this.tvCollapsedSenderService = tvCollapsedSenderService;
    this.tvFirstMileSendFrom = tvFirstMileSendFrom;
    this.tvLastMileRate = tvLastMileRate;
    this.tvLastMileTitle = tvLastMileTitle;
    this.tvLastMileReceiver = tvLastMileReceiver;
    this.tvLinks = tvLinks;
    this.tvFullPrice = tvFullPrice;
    this.tvSenderService = tvSenderService;
    this.firstMileItem = firstMileItem;
    this.milesCard = milesCard;
  }

  /**
   * Narrows the return type to LinearLayout, so callers can use layout methods on the root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
