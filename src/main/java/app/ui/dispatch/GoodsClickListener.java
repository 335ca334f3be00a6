/*
 * Adapts one of four goods-adapter callbacks to a single Kotlin Function1, picked by the mode
 * fixed at construction. Mode 0 forwards the received goods params as they are. The other modes
 * take an adapter position, read the id of the item at that position in the current list, and
 * forward that id.
 */
package app.ui.dispatch;

import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI;
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model.GoodsParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GoodsClickListener implements Function1 {

    // Selects which of the adapter's callbacks this listener forwards to.
    public final int mode;
    public final GoodsAdapter adapter;

    public GoodsClickListener(GoodsAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object o) {
        switch (mode) {
            case 0: {
                final GoodsParams params = (GoodsParams) o;
                adapter.getGoodsFilledCallback().invoke(params);
                return Unit.INSTANCE;
            }
            case 1: {
                // The position must be inside the current list, or the list lookup throws before
                // any callback runs.
                final int position = (Integer) o;
                adapter.getEditGoodsCallback().invoke(((GoodsDataUI) adapter.getCurrentList().get(position)).getId());
                return Unit.INSTANCE;
            }
            case 2: {
                final int position = (Integer) o;
                adapter.getRemoveGoodsCallback().invoke(((GoodsDataUI) adapter.getCurrentList().get(position)).getId());
                return Unit.INSTANCE;
            }
            // Every mode other than 0, 1 and 2 lands here, and the category callback receives both
            // the item id and the boxed position.
            default: {
                final Integer boxedPosition = (Integer) o;
                final int position = boxedPosition;
                adapter.getSelectCategoryCallback().invoke(((GoodsDataUI) adapter.getCurrentList().get(position)).getId(), boxedPosition);
                return Unit.INSTANCE;
            }
        }
    }
}
