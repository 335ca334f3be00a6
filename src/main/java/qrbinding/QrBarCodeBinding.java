/*
 * Holds typed references to the four views of activity_qr_bar_code so callers can use them without
 * lookups. Both inflate methods end in bind, which finds each required child by ID and fails at
 * once if one is missing. Only bind calls the private constructor, so every instance has all its
 * views.
 */
package qrbinding;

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
 * Binding for the QR / bar code screen: back button, the code image, the parcel number and the copyable code number.
 */
public final class QrBarCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView tvQrCode;

  @NonNull
  public final TextView tvQrCodeCopy;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private QrBarCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView qrCode, @NonNull TextView tvQrCode, @NonNull TextView tvQrCodeCopy) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.qrCode = qrCode;
    this.tvQrCode = tvQrCode;
    this.tvQrCodeCopy = tvQrCodeCopy;
  }

  /**
   * Returns the root typed as LinearLayout, narrower than ViewBinding's View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrBarCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params declared on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrBarCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed as false so the view is added separately below. With true, inflate
    // would return the parent instead of the layout root.
    View root = inflater.inflate(R.layout.activity_qr_bar_code, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrBarCodeBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the error names the first view that is missing.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below, with id
    // still holding that view's ID.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.tvQrCode;
      TextView tvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCode == null) {
        break missingId;
      }

      id = R.id.tvQrCodeCopy;
      TextView tvQrCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeCopy == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new QrBarCodeBinding((LinearLayout) rootView, ivBack, qrCode, tvQrCode, tvQrCodeCopy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Without tvQrCode, for example, the message ends with that view's resource name, in the form
    // package:id/tvQrCode.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
