/*
 * Wraps a ViewPager2 and a separate touch area in a scrollable constraint layout. Init inflates
 * the children, binds them and attaches a touch listener to the touch area. The overrides then
 * hand these views and the optional scroll controller to the base class.
 */
package com.elmelix.meesthome.presentation.customView.smartViewPager

import app.binding.ButtonBarBinding
import app.touch.ScrollableConstraintLayout
import app.touch.ViewTouchListener
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.scroll.ScrollController
import views.ViewFinder

@SuppressLint("ClickableViewAccessibility")
class SmartViewPagerLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ScrollableConstraintLayout(context, attributeSet, 0) {

    /**
     * Stays null until a caller sets it, and getScrollController returns whatever it holds.
     */
    var scrollable: ScrollController? = null

    private val binding: ButtonBarBinding

    val viewPager: ViewPager2

    init {
        // Inflating with this as root attaches the children directly, so the lookups below search
        // this layout.
        LayoutInflater.from(context).inflate(2131493138, this)
        // Bind the inflated child views; a missing one is a layout error.
        val pager = ViewFinder.findChildView(this, 2131297565) as ViewPager2?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(2131297565)
            )
        val clickableArea = ViewFinder.findChildView(this, 2131297566)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(2131297566)
            )
        binding = ButtonBarBinding(this, pager, clickableArea, 22)
        viewPager = pager
        // getClickableView reads binding, so this step must come after binding is assigned.
        getClickableView().setOnTouchListener(ViewTouchListener(this, 0))
    }

    /**
     * Forwards to the base class setter, so the refresh layout is stored there.
     */
    override fun setParentSwipeRefreshLayout(layout: SwipeRefreshLayout) {
        super.setSwipeRefreshLayout(layout)
    }

    override fun getScrollController(): ScrollController? = scrollable
    /**
     * Casts the binding's root, which throws ClassCastException if it is not a ConstraintLayout.
     */
    override fun getParentLayout(): ViewGroup = binding.rootView as ConstraintLayout
    override fun getClickableView(): View = binding.viewPagerClickableArea as View

    override fun getRecyclableView(): ViewGroup = binding.viewPager as ViewPager2
}
