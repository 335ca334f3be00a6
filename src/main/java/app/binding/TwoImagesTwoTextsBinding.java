/*
 * Holds a mile row's logo, selection arrow, name and rate under a ConstraintLayout root. It has no
 * bind: the caller passes views it already found, plus kind. The fields are final, so a holder
 * always points at the views it was built with.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a mile row of the first/last mile list (item_delivery_mile_list): the carrier logo,
 * the selected-mark arrow, the name and the rate. MileOptionViewHolder binds it.
 */
public final class TwoImagesTwoTextsBinding implements ViewBinding {
  // Which of the layouts sharing this binding class was bound.
  public final int kind;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rate;

  /**
   * kind is stored as given, and nothing here checks it against the other arguments.
   */
  public TwoImagesTwoTextsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull ImageView arrow, @NonNull TextView name, @NonNull TextView rate, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.logo = logo;
    this.arrow = arrow;
    this.name = name;
    this.rate = rate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
