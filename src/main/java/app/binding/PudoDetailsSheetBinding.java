/*
 * Binds the pick-up point details sheet. inflate builds the layout and calls bind, which looks up
 * nineteen required child views one after another and throws a NullPointerException naming the
 * first that is missing. The private constructor stores them and also sets root to the same
 * LinearLayout as rootView. The sheet carries two choose rows, a collapsed one with its own
 * address text and button and an expanded one, and two getters give the title and address texts
 * under a second name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elmelix.meestcreateparcel.R;

/**
 * Binding for the create-parcel pick-up point details sheet (layout pudo_details_sheet): title,
 * addresses, the point's details (distance, hours, payments, support phones), the navigate button
 * and the expanded/collapsed choose rows.
 */
public final class PudoDetailsSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same LinearLayout as rootView, kept under a second name.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Held as a plain View; bind requires it to exist like every other child.
   */
  @NonNull
  public final View bottomSheetBackgroundTransparent;

  @NonNull
  public final TextView txtPudoTitle;

  /**
   * Address text used with the collapsed choose row; txtAddress is a different TextView.
   */
  @NonNull
  public final TextView txtCollapsedAddress;

  /**
   * Container of the collapsed choose row holding btnChooseCollapsed; lnlCheckPre and btnChoose
   * form the other row.
   */
  @NonNull
  public final LinearLayout lnlCheckCollapsedPre;

  @NonNull
  public final Button btnChooseCollapsed;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final ImageView btnNavigate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvPudoTime;

  /** The point's maximal weight (id maxWeight). */
  @NonNull
  public final TextView tvMaxWeight;

  /** The point's location details (id locationTxt). */
  @NonNull
  public final TextView tvLocationDetails;

  @NonNull
  public final TextView tvHoursTitle;

  /**
   * Container for the hours rows; the binding only holds it and fills nothing.
   */
  @NonNull
  public final LinearLayout llHoursContainer;

  @NonNull
  public final TextView tvPaymentsMethodsTitle;

  @NonNull
  public final TextView tvPaymentsMethods;

  @NonNull
  public final TextView tvSupportTitle;

  /**
   * Container for the support phone entries; like llHoursContainer it is only held here.
   */
  @NonNull
  public final LinearLayout llCallSupportContainer;

  @NonNull
  public final LinearLayout lnlCheckPre;

  @NonNull
  public final Button btnChoose;

  /**
   * Stores each argument once and assigns rootView to both rootView and root, so the two fields
   * are always the same object.
   */
  private PudoDetailsSheetBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomSheetBackgroundTransparent, @NonNull TextView txtPudoTitle,
      @NonNull TextView txtCollapsedAddress, @NonNull LinearLayout lnlCheckCollapsedPre,
      @NonNull Button btnChooseCollapsed, @NonNull TextView txtAddress,
      @NonNull ImageView btnNavigate, @NonNull TextView tvDistance, @NonNull TextView tvPudoTime,
      @NonNull TextView tvMaxWeight, @NonNull TextView tvLocationDetails,
      @NonNull TextView tvHoursTitle, @NonNull LinearLayout llHoursContainer,
      @NonNull TextView tvPaymentsMethodsTitle, @NonNull TextView tvPaymentsMethods,
      @NonNull TextView tvSupportTitle, @NonNull LinearLayout llCallSupportContainer,
      @NonNull LinearLayout lnlCheckPre, @NonNull Button btnChoose) {
    this.rootView = rootView;
    this.root = rootView;
    this.bottomSheetBackgroundTransparent = bottomSheetBackgroundTransparent;
    this.txtPudoTitle = txtPudoTitle;
    this.txtCollapsedAddress = txtCollapsedAddress;
    this.lnlCheckCollapsedPre = lnlCheckCollapsedPre;
    this.btnChooseCollapsed = btnChooseCollapsed;
    this.txtAddress = txtAddress;
    this.btnNavigate = btnNavigate;
    this.tvDistance = tvDistance;
    this.tvPudoTime = tvPudoTime;
    this.tvMaxWeight = tvMaxWeight;
    this.tvLocationDetails = tvLocationDetails;
    this.tvHoursTitle = tvHoursTitle;
    this.llHoursContainer = llHoursContainer;
    this.tvPaymentsMethodsTitle = tvPaymentsMethodsTitle;
    this.tvPaymentsMethods = tvPaymentsMethods;
    this.tvSupportTitle = tvSupportTitle;
    this.llCallSupportContainer = llCallSupportContainer;
    this.lnlCheckPre = lnlCheckPre;
    this.btnChoose = btnChoose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The point's name, under the name PudoDetailsCallback2 reads (txtPudoTitle). */
  @NonNull
  public TextView getTvPudoName() {
    // Returns the same TextView as txtPudoTitle, so text set through either name shows in one
    // view.
    return txtPudoTitle;
  }

  /** The point's address, under the name PudoDetailsCallback2 reads (txtAddress). */
  @NonNull
  public TextView getTvAddress() {
    // Returns the same TextView as txtAddress, not txtCollapsedAddress.
    return txtAddress;
  }

  @NonNull
  public static PudoDetailsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent still supplies layout params, then adds the root
    // itself; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pudo_details_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PudoDetailsSheetBinding bind(@NonNull View root) {
    // id is declared outside the labelled block so that after a break it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup sets id first and breaks out of the block on null, so the code after the block
    // runs only for a missing view. For example, a missing tvDistance stops here with id equal to
    // R.id.tvDistance and skips the later lookups.
    missingId: {
      id = R.id.bottomSheetBackgroundTransparent;
      View bottomSheetBackgroundTransparent = ViewBindings.findChildViewById(root, id);
      if (bottomSheetBackgroundTransparent == null) {
        break missingId;
      }
      id = R.id.txtPudoTitle;
      TextView txtPudoTitle = ViewBindings.findChildViewById(root, id);
      if (txtPudoTitle == null) {
        break missingId;
      }
      id = R.id.txtCollapsedAddress;
      TextView txtCollapsedAddress = ViewBindings.findChildViewById(root, id);
      if (txtCollapsedAddress == null) {
        break missingId;
      }
      id = R.id.lnlCheckCollapsedPre;
      LinearLayout lnlCheckCollapsedPre = ViewBindings.findChildViewById(root, id);
      if (lnlCheckCollapsedPre == null) {
        break missingId;
      }
      id = R.id.btnChooseCollapsed;
      Button btnChooseCollapsed = ViewBindings.findChildViewById(root, id);
      if (btnChooseCollapsed == null) {
        break missingId;
      }
      id = R.id.txtAddress;
      TextView txtAddress = ViewBindings.findChildViewById(root, id);
      if (txtAddress == null) {
        break missingId;
      }
      id = R.id.btnNavigate;
      ImageView btnNavigate = ViewBindings.findChildViewById(root, id);
      if (btnNavigate == null) {
        break missingId;
      }
      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(root, id);
      if (tvDistance == null) {
        break missingId;
      }
      id = R.id.tvPudoTime;
      TextView tvPudoTime = ViewBindings.findChildViewById(root, id);
      if (tvPudoTime == null) {
        break missingId;
      }
      // The view with id maxWeight is stored as tvMaxWeight, so the message on failure names
      // maxWeight, not the field.
      id = R.id.maxWeight;
      TextView tvMaxWeight = ViewBindings.findChildViewById(root, id);
      if (tvMaxWeight == null) {
        break missingId;
      }
      // Likewise, locationTxt is the id reported if tvLocationDetails is missing.
      id = R.id.locationTxt;
      TextView tvLocationDetails = ViewBindings.findChildViewById(root, id);
      if (tvLocationDetails == null) {
        break missingId;
      }
      id = R.id.tvHoursTitle;
      TextView tvHoursTitle = ViewBindings.findChildViewById(root, id);
      if (tvHoursTitle == null) {
        break missingId;
      }
      id = R.id.llHoursContainer;
      LinearLayout llHoursContainer = ViewBindings.findChildViewById(root, id);
      if (llHoursContainer == null) {
        break missingId;
      }
      id = R.id.tvPaymentsMethodsTitle;
      TextView tvPaymentsMethodsTitle = ViewBindings.findChildViewById(root, id);
      if (tvPaymentsMethodsTitle == null) {
        break missingId;
      }
      id = R.id.tvPaymentsMethods;
      TextView tvPaymentsMethods = ViewBindings.findChildViewById(root, id);
      if (tvPaymentsMethods == null) {
        break missingId;
      }
      id = R.id.tvSupportTitle;
      TextView tvSupportTitle = ViewBindings.findChildViewById(root, id);
      if (tvSupportTitle == null) {
        break missingId;
      }
      id = R.id.llCallSupportContainer;
      LinearLayout llCallSupportContainer = ViewBindings.findChildViewById(root, id);
      if (llCallSupportContainer == null) {
        break missingId;
      }
      id = R.id.lnlCheckPre;
      LinearLayout lnlCheckPre = ViewBindings.findChildViewById(root, id);
      if (lnlCheckPre == null) {
        break missingId;
      }
      id = R.id.btnChoose;
      Button btnChoose = ViewBindings.findChildViewById(root, id);
      if (btnChoose == null) {
        break missingId;
      }
      // Reached only when all nineteen lookups succeeded; the cast needs a LinearLayout root and
      // throws ClassCastException for any other type.
      return new PudoDetailsSheetBinding((LinearLayout) root, bottomSheetBackgroundTransparent,
          txtPudoTitle, txtCollapsedAddress, lnlCheckCollapsedPre, btnChooseCollapsed, txtAddress,
          btnNavigate, tvDistance, tvPudoTime, tvMaxWeight, tvLocationDetails, tvHoursTitle,
          llHoursContainer, tvPaymentsMethodsTitle, tvPaymentsMethods, tvSupportTitle,
          llCallSupportContainer, lnlCheckPre, btnChoose);
    }
    // Runs only after a break; getResourceName turns the failed id into its full resource name for
    // the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
