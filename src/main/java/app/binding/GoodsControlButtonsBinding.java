/*
 * Holds the views of the goods item's control buttons layout as final fields, so callers reach
 * each button directly without lookups. There is no bind or inflate method: the caller finds the
 * views and passes them to the public constructor, which stores them unchanged. getRoot hands back
 * the outer LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout view_goods_button_controls: the goods item's action buttons (GoodsControlButtonView).
 */
public final class GoodsControlButtonsBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnAddGoods;

  @NonNull
  public final Button btnAddNewItem;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCancelCreation;

  @NonNull
  public final Button btnSave;

  /** Holds btnSave and btnCancel, shown while an item is edited. */
  @NonNull
  public final LinearLayout llEditGroupContainer;

  /**
   * Stores each argument as given, with no lookup or null check, so the caller must pass views
   * that belong to one inflated layout.
   */
  public GoodsControlButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddGoods,
      @NonNull Button btnAddNewItem, @NonNull Button btnCancel, @NonNull Button btnCancelCreation,
      @NonNull Button btnSave, @NonNull LinearLayout llEditGroupContainer) {
    this.rootView = rootView;
    this.btnAddGoods = btnAddGoods;
    this.btnAddNewItem = btnAddNewItem;
    this.btnCancel = btnCancel;
    this.btnCancelCreation = btnCancelCreation;
    this.btnSave = btnSave;
    this.llEditGroupContainer = llEditGroupContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
