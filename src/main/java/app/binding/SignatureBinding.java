/*
 * Holds typed references to the signature step's views so callers skip repeated lookups. inflate
 * builds the layout and hands its root to bind. bind looks up the pad, the clear and error texts,
 * the price view and the button bar by id, wraps the bar in its own ButtonBarBinding, and returns
 * one holder of final fields. A missing child stops bind at the first absent id and throws, so a
 * binding is only returned with every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.createparcel.signature.SignaturePadView;
import com.elmelix.meestcreateparcel.R;
import com.elmelix.meestcreateparcel.presentation.customView.price.ParcelPriceView;

/**
 * Binding for the signature step: the pad, its clear link and error text, the price with the
 * terms links, and the Back/Next bar.
 */
public final class SignatureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SignaturePadView signatureView;

  @NonNull
  public final TextView tvClearSignature;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final ParcelPriceView priceView;

  @NonNull
  public final ButtonBarBinding buttonBar;

  private SignatureBinding(@NonNull LinearLayout rootView, @NonNull SignaturePadView signatureView,
      @NonNull TextView tvClearSignature, @NonNull TextView tvErrorMessage,
      @NonNull ParcelPriceView priceView, @NonNull ButtonBarBinding buttonBar) {
    this.rootView = rootView;
    this.signatureView = signatureView;
    this.tvClearSignature = tvClearSignature;
    this.tvErrorMessage = tvErrorMessage;
    this.priceView = priceView;
    this.buttonBar = buttonBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done below by
    // hand, so the inflated root, not the parent, is what bind receives. attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureBinding bind(@NonNull View root) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id on the first
    // view not found. The checks run in field order.
    missingId: {
      id = R.id.signatureView;
      SignaturePadView signatureView = ViewBindings.findChildViewById(root, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.tvClearSignature;
      TextView tvClearSignature = ViewBindings.findChildViewById(root, id);
      if (tvClearSignature == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(root, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.priceView;
      ParcelPriceView priceView = ViewBindings.findChildViewById(root, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.buttonBar;
      View buttonBar = ViewBindings.findChildViewById(root, id);
      if (buttonBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a view whose root is another type throws
      // ClassCastException here. The bar's own children are found by ButtonBarBinding.bind, not
      // here.
      return new SignatureBinding((LinearLayout) root, signatureView, tvClearSignature,
          tvErrorMessage, priceView, ButtonBarBinding.bind(buttonBar));
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
