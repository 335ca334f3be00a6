package dialog.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Forwards touches that land outside the dialog's content area to the dialog itself.
 */
public final class OutsideTouchListener implements View.OnTouchListener {

    /**
     * The dialog whose touches to intercept.
     */
    public final Dialog dialog;

    /**
     * The content rect margin.
     */
    public final int left;

    /**
     * The content rect margin.
     */
    public final int top;

    /**
     * The window touch slop of the dialog's context.
     */
    public final int mTouchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        // Window slop rather than view slop, used to place the synthetic event clearly beyond the
        // window.
        mTouchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Assumes v contains the android.R.id.content view; if not, content is null and the next
        // line throws.
        View content = v.findViewById(android.R.id.content);

        // get the content rectangle

        int l =  content.getLeft() + left;
        // The margins shift only the origin, e.g. content left 0, margin 24, width 600 gives 24 to
        // 624.
        int r = l + content.getWidth();
        int t = content.getTop() + top;
        int b = t + content.getHeight();
        RectF contentRect = new RectF(l, t, r, b);

        // if touch is inside the content, ignore
        if (contentRect.contains(event.getX(), event.getY()))
            return false;

        // The copy is edited so the original event is left unchanged.
        MotionEvent clone = MotionEvent.obtain(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A released touch outside the content is reported as an outside touch.
            clone.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Older releases: pass a down event placed just beyond the touch slop so the
            // dialog treats it as a touch outside its window.
            clone.setAction(MotionEvent.ACTION_DOWN);
            clone.setLocation(-mTouchSlop-1, -mTouchSlop-1);
        }

        // Reports a click so accessibility services see this listener handling the touch.
        v.performClick();

        // Outside touches return the dialog's own result; inside touches were declined with false.
        return dialog.onTouchEvent(clone);
    }

}
