/*
 * Holds references to the fifteen child views of the pick-up point details sheet, under its
 * LinearLayout root. inflate creates the sheet on its own, while LocationDetailsBinding.bind
 * passes the sheet found inside the details screen straight to bind. bind looks up each view in
 * the order of the fields and breaks out at the first one absent. It then throws with that view's
 * resource name, so the binding exists only when every view is present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elmelix.meesthome.R;

/**
 * Binding for the pick-up point details bottom sheet: the point's data, hours, payments, support phones and the navigate buttons.
 */
public final class LocationDetailsSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts a widget of any class with this id.
   */
  @NonNull
  public final View backgroundTransparent;

  /**
   * A separate Button from btnNavigate; both are required, each with its own id.
   */
  @NonNull
  public final Button btnNavigateCollapsed;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView tvPudoTime;

  @NonNull
  public final TextView maxWeight;

  @NonNull
  public final TextView locationTxt;

  @NonNull
  public final TextView tvHoursTitle;

  @NonNull
  public final LinearLayout llHoursContainer;

  @NonNull
  public final TextView tvPaymentsMethodsTitle;

  @NonNull
  public final TextView tvPaymentsMethods;

  @NonNull
  public final TextView tvSupportTitle;

  @NonNull
  public final LinearLayout llCallSupportContainer;

  @NonNull
  public final Button btnNavigate;

  /**
   * Stores the found views only; no text, listeners or visibility are set here.
   */
  private LocationDetailsSheetBinding(@NonNull LinearLayout rootView, @NonNull View backgroundTransparent, @NonNull Button btnNavigateCollapsed, @NonNull TextView name, @NonNull TextView distance, @NonNull TextView address, @NonNull TextView tvPudoTime, @NonNull TextView maxWeight, @NonNull TextView locationTxt, @NonNull TextView tvHoursTitle, @NonNull LinearLayout llHoursContainer, @NonNull TextView tvPaymentsMethodsTitle, @NonNull TextView tvPaymentsMethods, @NonNull TextView tvSupportTitle, @NonNull LinearLayout llCallSupportContainer, @NonNull Button btnNavigate) {
    this.rootView = rootView;
    this.backgroundTransparent = backgroundTransparent;
    this.btnNavigateCollapsed = btnNavigateCollapsed;
    this.name = name;
    this.distance = distance;
    this.address = address;
    this.tvPudoTime = tvPudoTime;
    this.maxWeight = maxWeight;
    this.locationTxt = locationTxt;
    this.tvHoursTitle = tvHoursTitle;
    this.llHoursContainer = llHoursContainer;
    this.tvPaymentsMethodsTitle = tvPaymentsMethodsTitle;
    this.tvPaymentsMethods = tvPaymentsMethods;
    this.tvSupportTitle = tvSupportTitle;
    this.llCallSupportContainer = llCallSupportContainer;
    this.btnNavigate = btnNavigate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationDetailsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout_ attributes resolve while the sheet
    // root is returned. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.location_details_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationDetailsSheetBinding bind(@NonNull View root) {
    int id;
    // The labelled block gives all fifteen lookups one exit: each null result breaks out with id
    // still set to the id just tried.
    missingId: {
      id = R.id.backgroundTransparent;
      View backgroundTransparent = ViewBindings.findChildViewById(root, id);
      if (backgroundTransparent == null) {
        break missingId;
      }
      id = R.id.btnNavigateCollapsed;
      Button btnNavigateCollapsed = ViewBindings.findChildViewById(root, id);
      if (btnNavigateCollapsed == null) {
        break missingId;
      }
      // If several views under root share this id, the first one found in the traversal is the one
      // taken.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(root, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(root, id);
      if (distance == null) {
        break missingId;
      }
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(root, id);
      if (address == null) {
        break missingId;
      }
      id = R.id.tvPudoTime;
      TextView tvPudoTime = ViewBindings.findChildViewById(root, id);
      if (tvPudoTime == null) {
        break missingId;
      }
      id = R.id.maxWeight;
      TextView maxWeight = ViewBindings.findChildViewById(root, id);
      if (maxWeight == null) {
        break missingId;
      }
      id = R.id.locationTxt;
      TextView locationTxt = ViewBindings.findChildViewById(root, id);
      if (locationTxt == null) {
        break missingId;
      }
      id = R.id.tvHoursTitle;
      TextView tvHoursTitle = ViewBindings.findChildViewById(root, id);
      if (tvHoursTitle == null) {
        break missingId;
      }
      id = R.id.llHoursContainer;
      // Typed as LinearLayout rather than TextView, so the view with this id must be a
      // LinearLayout or the implicit cast fails with ClassCastException.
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
      // The second LinearLayout container; like llHoursContainer, a view of another class under
      // this id fails at the assignment.
      LinearLayout llCallSupportContainer = ViewBindings.findChildViewById(root, id);
      if (llCallSupportContainer == null) {
        break missingId;
      }
      id = R.id.btnNavigate;
      Button btnNavigate = ViewBindings.findChildViewById(root, id);
      if (btnNavigate == null) {
        break missingId;
      }
      // Only reached when all fifteen lookups succeeded; the cast requires the sheet root to be a
      // LinearLayout.
      return new LocationDetailsSheetBinding((LinearLayout) root, backgroundTransparent, btnNavigateCollapsed, name, distance, address, tvPudoTime, maxWeight, locationTxt, tvHoursTitle, llHoursContainer, tvPaymentsMethodsTitle, tvPaymentsMethods, tvSupportTitle, llCallSupportContainer, btnNavigate);
    }
    // Example: a sheet without tvSupportTitle passes twelve lookups and breaks at the thirteenth,
    // so the message names tvSupportTitle. llCallSupportContainer and btnNavigate are never
    // searched.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
