/*
 * Holds the four text views of one contact row and their LinearLayout root. The caller finds the
 * views and passes them to the public constructor, and getRoot returns the root typed as a plain
 * View.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one contact row: title, phone, address and a separator text.
 */
public final class ItemContactBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemPhone;

  @NonNull
  public final TextView tvItemAddress;

  @NonNull
  public final TextView tvItemSeparator;

  /**
   * No lookup or null check happens here; the fields are exactly the arguments.
   */
  public ItemContactBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItemTitle,
      @NonNull TextView tvItemPhone, @NonNull TextView tvItemAddress,
      @NonNull TextView tvItemSeparator) {
    this.rootView = rootView;
    this.tvItemTitle = tvItemTitle;
    this.tvItemPhone = tvItemPhone;
    this.tvItemAddress = tvItemAddress;
    this.tvItemSeparator = tvItemSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
