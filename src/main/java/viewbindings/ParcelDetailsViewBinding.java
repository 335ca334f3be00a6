/*
 * Inflates or wraps the delivery details layout and finds its seven child views by id. Both
 * inflate methods end in bind, which either returns a binding holding every view or throws an
 * error that names the first id it could not find.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;

/**
 * Binding for one delivery details block: title, carrier logo, city and zip, destination, work time, address and tracking number.
 */
public final class ParcelDetailsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView cityZip;

  @NonNull
  public final TextView destination;

  @NonNull
  public final TextView workTime;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView trackingNumber;

  private ParcelDetailsViewBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageView logo, @NonNull TextView cityZip, @NonNull TextView destination, @NonNull TextView workTime, @NonNull TextView address, @NonNull TextView trackingNumber) {
    this.rootView = rootView;
    this.title = title;
    this.logo = logo;
    this.cityZip = cityZip;
    this.destination = destination;
    this.workTime = workTime;
    this.address = address;
    this.trackingNumber = trackingNumber;
  }

  /**
   * Returns the LinearLayout root, narrowing the View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParcelDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParcelDetailsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below, and attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_parcel_delivery_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParcelDetailsViewBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the error names the first view that is missing.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, so id stays at that
    // view; with title and logo found but cityZip absent, the error names cityZip. Each search
    // covers the root's descendants, not the root itself.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.cityZip;
      TextView cityZip = ViewBindings.findChildViewById(rootView, id);
      if (cityZip == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.workTime;
      TextView workTime = ViewBindings.findChildViewById(rootView, id);
      if (workTime == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.trackingNumber;
      TextView trackingNumber = ViewBindings.findChildViewById(rootView, id);
      if (trackingNumber == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ParcelDetailsViewBinding((LinearLayout) rootView, title, logo, cityZip, destination, workTime, address, trackingNumber);
    }
    // getResourceName gives the id's full package:type/entry name, which goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
