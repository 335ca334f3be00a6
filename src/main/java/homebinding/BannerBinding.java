/*
 * Holds a banner card and its image; there is no bind or inflate method, so callers pass both
 * views to the public constructor, and getRoot returns the card.
 */
package homebinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one home banner page: a card holding the banner image.
 */
public final class BannerBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivBanner;

  public BannerBinding(@NonNull CardView rootView, @NonNull ImageView ivBanner) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
