/*
 * Handles the qualified TabLayout tag name by creating a TabLayoutView from the given context and
 * attribute set, which may be null.
 */
package view.creator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.elmelix.meestcreateparcel.presentation.customView.deliveryOptions.TabLayoutView
import com.google.android.material.tabs.TabLayout

object TabLayoutViewCreator : ViewCreator {
    override val tagName: String = TabLayout::class.qualifiedName.toString()

    override fun createView(context: Context, attrs: AttributeSet?): View {
        return TabLayoutView(context, attrs)
    }
}
