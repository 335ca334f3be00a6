package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout root with two texts.
 */
public final class ConstraintTwoTextsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /** The two texts under their layout ids: who pays the taxes, and its title. */
  @NonNull
  public final TextView tvPaidBySender;

  @NonNull
  public final TextView tvPaidBySenderTitle;

  /**
   * The FrameLayout argument is accepted but not stored; getRoot returns the ConstraintLayout
   * passed last.
   */
  public ConstraintTwoTextsBinding(@NonNull FrameLayout frameLayout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.tvPaidBySender = firstText;
    this.tvPaidBySenderTitle = secondText;
  }

  /**
   * Adds the taxes paid-by block to parent, which must be the TaxesView (TaxesViewBinder, other
   * variants).
   */
  @NonNull
  public static ConstraintTwoTextsBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @NonNull android.view.ViewGroup parent, boolean attachToParent) {
    return (ConstraintTwoTextsBinding) new taxes.TaxesViewBinder(inflater.getContext(),
        (com.elmelix.meestcreateparcel.presentation.customView.taxes.TaxesView) parent, 1).invoke();
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
