/*
 * Holds the views of the delivery type layout: the caller finds them and passes them in, and
 * getRoot returns the outer LinearLayout.
 */
package viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for DeliveryTypeView (delivery_type_view): the choose prompt, the chosen point's block
 * with its name, address and hours, and the error line.
 */
public final class DeliveryTypeBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clChooseData;

  @NonNull
  public final ConstraintLayout clPudoData;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPudoAddress;

  @NonNull
  public final TextView tvPudoName;

  @NonNull
  public final TextView tvPudoTime;

  /**
   * Only stores the given views; nothing is looked up or checked here, and the NonNull annotations
   * are not enforced at run time.
   */
  public DeliveryTypeBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clChooseData,
      @NonNull ConstraintLayout clPudoData, @NonNull TextView tvError,
      @NonNull TextView tvPudoAddress, @NonNull TextView tvPudoName,
      @NonNull TextView tvPudoTime) {
    this.rootView = rootView;
    this.clChooseData = clChooseData;
    this.clPudoData = clPudoData;
    this.tvError = tvError;
    this.tvPudoAddress = tvPudoAddress;
    this.tvPudoName = tvPudoName;
    this.tvPudoTime = tvPudoTime;
  }

  /**
   * Returns the same LinearLayout stored as rootView, typed as View as the ViewBinding interface
   * requires.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
