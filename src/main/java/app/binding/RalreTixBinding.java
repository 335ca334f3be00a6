package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elmelix.meestcreateparcel.presentation.customView.price.ParcelPriceView;
import com.elmelix.meestcreateparcel.presentation.customView.promocode.AddPromoCodeView;
import com.elmelix.meestcreateparcel.presentation.customView.summary.SummaryInsuranceView;
import com.elmelix.meestcreateparcel.presentation.customView.summary.SummaryMisaNorView;
import com.elmelix.meestcreateparcel.presentation.customView.summary.SummaryPrireToView;
import com.elmelix.meestcreateparcel.presentation.customView.summary.SummarySenderReceiverDetailsView;
import com.elmelix.meestcreateparcel.presentation.customView.summary.SummaryTaxesView;
import com.elmelix.meestcreateparcel.presentation.customView.summary.confirmCheckboxes.SummaryConfirmCheckboxView;

/**
 * Binding for the parcel summary step: price, confirm checkboxes, insurance, content, details,
 * promo code, taxes, two sender and receiver detail views and a nested button bar.
 */
public final class RalreTixBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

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

  @NonNull
  public final SummarySenderReceiverDetailsView firstSummaryDetail;

  @NonNull
  public final SummarySenderReceiverDetailsView senderSummary;

  @NonNull
  public final SummaryTaxesView taxesSummary;

  /**
   * firstSummaryDetail and senderSummary share a type, so their order decides which is which; a
   * swap compiles and shows data in the wrong place.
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
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
