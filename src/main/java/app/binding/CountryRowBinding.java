/*
 * Holds one country row's views under single-letter names. The constructor takes them in
 * descriptive order and maps card, code, flag and name onto b, c, d and e.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * A country row (ParcelInfoAdapter's country list): the card b, the dialling code c, the flag d
 * and the country name e, under the names the adapter reads them by.
 */
public final class CountryRowBinding implements ViewBinding {

  /** The layout this binding was made for. */
  public final int kind;

  @NonNull
  public final MaterialCardView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final TextView e;

  public CountryRowBinding(int kind, @NonNull MaterialCardView card, @NonNull TextView codeText,
      @NonNull ImageView flag, @NonNull TextView nameText) {
    this.kind = kind;
    this.b = card;
    this.c = codeText;
    this.d = flag;
    this.e = nameText;
  }

  /**
   * The card b is the root, so the row view handed out is the card itself.
   */
  @Override
  @NonNull
  public View getRoot() {
    return b;
  }
}
