/*
 * A stateless object whose @JvmStatic methods let Java code call these helpers as plain static
 * methods. The visibility and single-click helpers delegate to the Kotlin view extensions, so both
 * languages get the same behaviour. The rest wire a drawable-touch listener, drive the input
 * method, add up layout offsets and recolour a background.
 */
package app.ui.util

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.elmelix.meestcore.R
import com.elmelix.meestcore.presentation.customView.passwordTooltip.PassTooltip
import com.elmelix.meestcore.presentation.customView.searchView.SearchField

/** View helpers shared by screens: visibility, click wiring, keyboard and scroll positions. */
object ViewUtils {

    @JvmStatic
    fun show(view: View) {
        view.showView()
    }

    @JvmStatic
    fun hide(view: View) {
        view.hideView()
    }

    @JvmStatic
    fun setTooltipVisible(tooltip: PassTooltip, visible: Boolean) {
        // false sets GONE, so a hidden tooltip takes no space.
        if (visible) tooltip.showView() else tooltip.hideView()
    }

    /**
     * The action's result is ignored; Any? only lets callers pass lambdas that end in any
     * expression.
     */
    @JvmStatic
    fun setOnClick(view: View, action: () -> Any?) {
        view.setOnClickListener { action() }
    }

    @JvmStatic
    fun setOnSingleClickListener(view: View, action: () -> Unit) {
        // Goes through viewSafeClick, so clicks within 500 ms of the last handled one are dropped.
        view.viewSafeClick(action)
    }

    /**
     * Reacts only to touches on the start or end compound drawable; a touch is taken from its
     * down event so that the up event, which runs [action], reaches the listener.
     */
    @JvmStatic
    fun setOnDrawableClickListener(view: TextView, action: () -> Unit) {
        // This replaces any earlier touch listener. Returning true consumes the touch so the text
        // field does not handle it; false lets the field handle it as usual.
        view.setOnTouchListener { _, event ->
            val drawables = view.compoundDrawablesRelative
            // compoundDrawablesRelative is ordered start, top, end, bottom. In right-to-left
            // layouts start sits on the right, so the pair is swapped to get the physical sides.
            val rtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val left = if (rtl) drawables[2] else drawables[0]
            val right = if (rtl) drawables[0] else drawables[2]
            // The hit zone is the whole padding strip that holds the drawable. Example: a width of
            // 400 and a totalPaddingRight of 60 make any x from 340 a hit on the right drawable.
            val onDrawable = (left != null && event.x <= view.totalPaddingLeft) ||
                (right != null && event.x >= view.width - view.totalPaddingRight)
            // Only the up event runs the action, so one tap runs it once. A finger that slides off
            // the drawable before lifting runs nothing.
            if (onDrawable && event.action == MotionEvent.ACTION_UP) action()
            onDrawable
        }
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * height is 0 until the view has been laid out.
     */
    @JvmStatic
    fun getViewHeight(view: View): Int = view.height

    /** The view's top within its nearest ScrollView or NestedScrollView (or the window root if none). */
    @JvmStatic
    fun getScrollPosition(view: View): Int {
        // Each ancestor's top is relative to its own parent, so the sum is the offset within the
        // scroll container's content. Current scroll and translations are not counted. Example:
        // top 20 inside a layout at top 300 in a ScrollView gives 320.
        var y = view.top
        var parent = view.parent
        while (parent is View && parent !is ScrollView && parent !is NestedScrollView) {
            y += parent.top
            parent = parent.parent
        }
        return y
    }

    @JvmStatic
    fun setTipColors(view: View, backColorRes: Int, strokeColorRes: Int) {
        val context = view.context
        // mutate keeps the colour change from reaching other views that share the same drawable
        // state. A null background, or one of another type, is replaced by a new plain
        // GradientDrawable.
        val background = view.background?.mutate() as? GradientDrawable ?: GradientDrawable()
        background.setColor(ContextCompat.getColor(context, backColorRes))
        background.setStroke(
            context.resources.getDimensionPixelSize(R.dimen.dp_1_px),
            ContextCompat.getColor(context, strokeColorRes)
        )
        view.background = background
    }

    @JvmStatic
    fun resetDataAndEnableSearch(searchField: SearchField) {
        searchField.clear()
        searchField.isEnabled = true
    }
}
