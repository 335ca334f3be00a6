/*
 * Inflates the summary fragment layout and binds ten children: a content block, a price view,
 * confirmation checkboxes, insurance, SummaryMisaNorView, SummaryPrireToView, taxes and promo code
 * views, and two sender or receiver detail views. inflate attaches the root on request and calls
 * bind. bind checks the children in a fixed order inside a labelled block and throws on the first
 * one missing. Unlike the other bindings here with a content block, it wraps that block with
 * ButtonBarBinding only after every lookup has passed. The constructor gives four views a second
 * name each.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;

import com.elmelix.meestcreateparcel.presentation.customView.price.ParcelPriceView;
import com.elmelix.meestcreateparcel.presentation.customView.promocode.AddPromoCodeView;
import com.elmelix.meestcreateparcel.presentation.customView.summary.SummaryInsuranceView;
import com.elmelix.meestcreateparcel.presentation.customView.summary.SummaryMisaNorView;
import com.elmelix.meestcreateparcel.presentation.customView.summary.SummaryPrireToView;
import com.elmelix.meestcreateparcel.presentation.customView.summary.SummarySenderReceiverDetailsView;
import com.elmelix.meestcreateparcel.presentation.customView.summary.SummaryTaxesView;
import com.elmelix.meestcreateparcel.presentation.customView.summary.confirmCheckboxes.SummaryConfirmCheckboxView;

public final class RalreTixBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding over the contentBlock child, built at the final step of bind.
   */
  @NonNull
  public final ButtonBarBinding contentBlock;

  @NonNull
  public final ParcelPriceView priceView;

  @NonNull
  public final SummaryConfirmCheckboxView confirmCheckboxes;

  @NonNull
  public final SummaryInsuranceView insuranceSummary;

  @NonNull
  public final SummaryMisaNorView contentSummary;

  @NonNull
  public final SummaryPrireToView detailsSummary;

  @NonNull
  public final AddPromoCodeView promoCode;

  /**
   * Holds the view from R.id.firstSummaryDetail. receiverSummary below is the same object.
   */
  @NonNull
  public final SummarySenderReceiverDetailsView firstSummaryDetail;

  /**
   * A second SummarySenderReceiverDetailsView, from R.id.senderSummary, separate from
   * firstSummaryDetail.
   */
  @NonNull
  public final SummarySenderReceiverDetailsView senderSummary;

  @NonNull
  public final SummaryTaxesView taxesSummary;

  /** The same views under the names the summary screen's callbacks use. */
  @NonNull
  public final SummarySenderReceiverDetailsView receiverSummary;

  @NonNull
  public final SummaryMisaNorView vMisaNor;

  @NonNull
  public final SummaryInsuranceView vInsurance;

  @NonNull
  public final SummaryTaxesView vTaxes;

  /**
   * Takes eleven parameters: the root, the already wrapped content block, then the views in bind's
   * lookup order.
   */
  public RalreTixBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonBarBinding contentBlock, @NonNull ParcelPriceView priceView,
      @NonNull SummaryConfirmCheckboxView confirmCheckboxes,
      @NonNull SummaryInsuranceView insuranceSummary,
      @NonNull SummaryMisaNorView contentSummary,
      @NonNull SummaryPrireToView detailsSummary, @NonNull AddPromoCodeView promoCode,
      @NonNull SummarySenderReceiverDetailsView firstSummaryDetail,
      @NonNull SummarySenderReceiverDetailsView senderSummary,
      @NonNull SummaryTaxesView taxesSummary) {
    this.rootView = rootView;
    this.contentBlock = contentBlock;
    this.priceView = priceView;
    this.confirmCheckboxes = confirmCheckboxes;
    this.insuranceSummary = insuranceSummary;
    this.contentSummary = contentSummary;
    this.detailsSummary = detailsSummary;
    this.promoCode = promoCode;
    this.firstSummaryDetail = firstSummaryDetail;
    this.senderSummary = senderSummary;
    this.taxesSummary = taxesSummary;
    this.receiverSummary = firstSummaryDetail;
    this.vMisaNor = contentSummary;
    this.vInsurance = insuranceSummary;
    this.vTaxes = taxesSummary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RalreTixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RalreTixBinding bind(@NonNull View root) {
    // Set before each lookup and read after the block, to name the view that was not found.
    int id;
    missingId: {
      id = R.id.contentBlock;
      // Kept as a plain View for now, and wrapped only when the binding is constructed.
      View contentBlock = ViewBindings.findChildViewById(root, id);
      if (contentBlock == null) {
        break missingId;
      }

      id = R.id.priceView;
      ParcelPriceView priceView = ViewBindings.findChildViewById(root, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.confirmCheckboxes;
      SummaryConfirmCheckboxView confirmCheckboxes = ViewBindings.findChildViewById(root, id);
      if (confirmCheckboxes == null) {
        break missingId;
      }

      id = R.id.insuranceSummary;
      SummaryInsuranceView insuranceSummary = ViewBindings.findChildViewById(root, id);
      if (insuranceSummary == null) {
        break missingId;
      }

      id = R.id.contentSummary;
      SummaryMisaNorView contentSummary = ViewBindings.findChildViewById(root, id);
      if (contentSummary == null) {
        break missingId;
      }

      id = R.id.detailsSummary;
      SummaryPrireToView detailsSummary = ViewBindings.findChildViewById(root, id);
      if (detailsSummary == null) {
        break missingId;
      }

      id = R.id.promoCode;
      AddPromoCodeView promoCode = ViewBindings.findChildViewById(root, id);
      if (promoCode == null) {
        break missingId;
      }

      id = R.id.firstSummaryDetail;
      SummarySenderReceiverDetailsView firstSummaryDetail = ViewBindings.findChildViewById(root, id);
      if (firstSummaryDetail == null) {
        break missingId;
      }

      id = R.id.senderSummary;
      SummarySenderReceiverDetailsView senderSummary = ViewBindings.findChildViewById(root, id);
      if (senderSummary == null) {
        break missingId;
      }

      id = R.id.taxesSummary;
      SummaryTaxesView taxesSummary = ViewBindings.findChildViewById(root, id);
      if (taxesSummary == null) {
        break missingId;
      }

      // ButtonBarBinding.bind runs here, after all ten lookups, so a missing child elsewhere in
      // the layout fails before the content block is touched.
      return new RalreTixBinding((ConstraintLayout) root, ButtonBarBinding.bind(contentBlock),
          priceView, confirmCheckboxes, insuranceSummary, contentSummary, detailsSummary, promoCode,
          firstSummaryDetail, senderSummary, taxesSummary);
    }
    // For example, if taxesSummary is absent, id is R.id.taxesSummary after nine successful
    // checks, and the message ends with its full resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
