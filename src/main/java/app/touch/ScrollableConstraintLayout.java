/*
 * Base layout that holds per-gesture touch state for ViewTouchListener kind 0. Subclasses supply
 * the parent layout, the view that receives forwarded events and an optional scroll controller,
 * and swipeRefreshLayout may be null.
 */
package app.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.scroll.ScrollController;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ScrollableConstraintLayout extends ConstraintLayout {
    /**
     * Coordinates of the previous touch event, used to measure each move step.
     */
    public float lastX;
    public float lastY;

    @Nullable
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sums of absolute movement since the last down event; reset to zero on each down.
     */
    public float totalDx;
    public float totalDy;

    @NotNull
    public abstract View getClickableView();

    @NotNull
    public abstract ViewGroup getParentLayout();

    @NotNull
    public abstract ViewGroup getRecyclableView();

    public abstract ScrollController getScrollController();

    public abstract void setParentSwipeRefreshLayout(@NotNull SwipeRefreshLayout swipeRefreshLayout);

    public ScrollableConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    public final SwipeRefreshLayout getSwipeRefreshLayout() {
        return this.swipeRefreshLayout;
    }

    public final void setSwipeRefreshLayout(@Nullable SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
