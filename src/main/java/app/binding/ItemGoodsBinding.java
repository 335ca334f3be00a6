/*
 * Holds one goods list row: its LinearLayout root, the control buttons view, the goods item view
 * and the error text, all passed to the public constructor. Each of the three child views is
 * stored twice, once typed and once as a plain View under a one-letter name, so both names reach
 * the same instance.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elmelix.meestcreateparcel.presentation.customView.goodsControlButtonView.GoodsControlButtonView;
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.GoodsView;

/**
 * Binding of layout item_goods: one row of the goods list (GoodsViewHolder), with the row's error
 * text, the goods item and its control buttons.
 */
public final class ItemGoodsBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GoodsControlButtonView goodsControlButtons;

  @NonNull
  public final GoodsView goodsItem;

  /** The row's error text, shown when the goods item has an error. */
  @NonNull
  public final TextView titleTv;

  /** The same views under the names GoodsAdapter reads them by: c the buttons, d the goods item, e the error text. */
  @NonNull
  public final View c;

  @NonNull
  public final View d;

  @NonNull
  public final View e;

  /**
   * Stores each argument unchanged and copies the three child views into c, d and e without any
   * check.
   */
  public ItemGoodsBinding(@NonNull LinearLayout rootView,
      @NonNull GoodsControlButtonView goodsControlButtons, @NonNull GoodsView goodsItem,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.goodsControlButtons = goodsControlButtons;
    this.goodsItem = goodsItem;
    this.titleTv = titleTv;
    this.c = goodsControlButtons;
    this.d = goodsItem;
    this.e = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
