/*
 * Hosts a Material TabLayout inflated from a layout resource and gives callers helpers around it.
 * The init block inflates the layout into this FrameLayout, fails if the tab view is missing, and
 * builds the binding that the other members read. getTabCount and getTabRect treat the TabLayout's
 * first child as the strip that holds one view per tab. The companion's updateMiddleTab records a
 * middle-mile item's selection on the model and draws the matching border on that tab's view.
 */
package com.elmelix.meestcreateparcel.presentation.customView.deliveryOptions

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMileUi
import layoutbinding.TabLayoutBinding

class TabLayoutView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Sets the tab layout back to no layer type and re-enables it.
         */
        fun resetTabLayout(tabLayoutView: TabLayoutView){
            (tabLayoutView.binding.tabLayout as TabLayout).setLayerType(View.LAYER_TYPE_NONE, null)
            (tabLayoutView.binding.tabLayout as TabLayout).isEnabled = true
        }
        /**
         * isSelected is updated even when view is null, so the model stays current for tabs that
         * have no view.
         */
        fun updateMiddleTab(view: View?, selected: Boolean, middleMileItem: MiddleMileUi){
            middleMileItem.isSelected = selected
            view?.let { v ->
                val llChild: LinearLayout = v.findViewById(R.id.ll_child)
                // When selected, the border drawable gets a 1px-dimension stroke in the item's
                // selectedColorId; otherwise the transparent drawable gets a white stroke. If the
                // resource is not a GradientDrawable, the cast yields null, no stroke is set, and
                // the background is cleared.
                val drawable =
                    ContextCompat.getDrawable(
                        v.context,
                        if (selected) com.elmelix.meestcore.R.drawable.bg_border_container_selected_16r_3dp else com.elmelix.meestcore.R.drawable.bg_transparent_16r_3dp
                    ) as? GradientDrawable
                val strokeWidth = v.context.getResources().getDimensionPixelSize(com.elmelix.meestcore.R.dimen.dp_1_px)
                val strokeColor = ContextCompat.getColor(v.context, if (selected) middleMileItem.selectedColorId else R.color.white)
                drawable?.setStroke(strokeWidth, strokeColor)
                llChild.background = drawable
            }
        }
    }
    private var initialized = false
    fun getTabCount(): Int {
        // Returns 0 when the TabLayout has no ViewGroup first child; otherwise returns the number
        // of tab views in the strip.
        val tabStrip = (binding.tabLayout as TabLayout).getChildAt(0) as? ViewGroup ?: return 0
        return tabStrip.childCount
    }

    var onMiddleMiddleSelected: ((index: Any?) -> Any?)? = null

    val binding: TabLayoutBinding

    /** Undoes a disabled state of this view's tabs (see the companion's resetTabLayout). */
    fun resetTabLayout() = resetTabLayout(this)

    /** Off while the adapter selects the initial tab, so that selection is not reported as the user's. */
    var notifySelection = true

    /** The bounds of tab [index] in [root]'s coordinates, or null when there is no such tab. */
    fun getTabRect(index: Int, root: ViewGroup): android.graphics.Rect? {
        // An index outside the strip makes getChildAt return null, which makes this method return
        // null.
        val tabView = (binding.tabLayout.getChildAt(0) as? ViewGroup)?.getChildAt(index) ?: return null
        // The rect starts as the tab's own bounds at origin 0,0, and the offset call shifts it by
        // the tab's position within root. For example, a tab 120 wide at x=240 inside a root-level
        // strip at y=300 becomes (240, 300, 360, 300+height). root must be an ancestor of the tab,
        // or the call throws IllegalArgumentException.
        val rect = android.graphics.Rect(0, 0, tabView.width, tabView.height)
        root.offsetDescendantRectToMyCoords(tabView, rect)
        return rect
    }

    init {
        // Inflating with this as parent attaches the layout's views as children, so the
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.tab_layout, this)
        val view = findViewById<TabLayout>(R.id.tab)
        // A layout without R.id.tab fails at construction with the resource name in the message,
        // not later on first use.
        if (view == null) {
            val missingId = resources.getResourceName(R.id.tab)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        binding = TabLayoutBinding(1, this, view)
        initialized = true
    }

}
