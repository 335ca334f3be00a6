/*
 * Decides whether a click in screen coordinates lands on a view and, if so, describes that view.
 * findClickTarget checks the point against the view's on-screen bounds and its clickable and
 * visible state. It then calls getViewTarget to collect the class name, resource name, tag, button
 * text and parent chain into a ViewTarget.
 */
package app.autocapture.view

import android.content.res.Resources
import android.view.View
import android.widget.Button
import app.viewtarget.ViewTarget
import com.amplitude.android.internal.ViewTarget.Type
import kotlin.Pair

class ViewTargetFinder : ViewTargetResolver {

    /**
     * Reused buffer that getLocationOnScreen fills with the view's screen x and y on each call.
     */
    private val location = IntArray(2)

    override fun View.findClickTarget(
        targetPosition: Pair<Number, Number>,
        targetType: Type
    ): ViewTarget? {
        val rootView = this
        val clickPointX = targetPosition.first.toFloat()
        val clickPointY = targetPosition.second.toFloat()
        rootView.getLocationOnScreen(location)
        val viewX = location[0]
        val viewY = location[1]
        val viewWidth = rootView.width
        val viewHeight = rootView.height

        // Edges count as inside. A view at (100, 200) sized 50×40 accepts x from 100 to 150 and y
        // from 200 to 240.
        if (clickPointX < viewX || clickPointX > viewX + viewWidth ||
            clickPointY < viewY || clickPointY > viewY + viewHeight) {
            return null
        }

        // Only the Clickable type can match; every other type returns null.
        return when (targetType) {
            Type.Clickable -> if (!rootView.isClickable || rootView.visibility != View.VISIBLE) {
                null
            } else {
                getViewTarget(rootView)
            }
            else -> null
        }
    }

    private fun getViewTarget(rootView: View): ViewTarget {
        val targetType = rootView.javaClass.canonicalName ?: rootView.javaClass.simpleName
        var tag: String? = null
        var resourceName: String? = null

        // Throwing here sends NO_ID and ids with a zero top byte but nonzero low bits to the
        // fallback, skipping the resource lookup.
        runCatching {
            // Ids without a package part are generated at runtime and have no entry name
            resourceName = if (rootView.id == View.NO_ID) throw Resources.NotFoundException()
            else if (rootView.id and -0x1000000 == 0
                && rootView.id and 0x00ffffff != 0) throw Resources.NotFoundException()
            else {
                rootView.context.resources?.getResourceEntryName(rootView.id) ?: ""
            }
        }.onFailure {
            // The fallback keeps the raw id as hex, so id 5 becomes "0x5"; a view with no id gets
            // null.
            resourceName = if (rootView.id == View.NO_ID) null else {
                "0x" + rootView.id.toString(16)
            }
        }

        val hierarchyList = mutableListOf<String>()
        var view: View? = rootView
        // Climbs until the parent is not a View, so the chain starts at the clicked view, e.g.
        // "Button → LinearLayout".
        while (view != null) {
            hierarchyList.add(view.javaClass.simpleName)
            view = view.parent as? View
        }
        val viewHierarchy = hierarchyList.joinToString(" → ")

        // Only simple value tags are kept as text; other tag objects are dropped.
        when(rootView.tag) {
            is String, is Number, is Boolean, is Char -> {
                tag = rootView.tag.toString()
            }
            else -> {}
        }

        val viewText = when (rootView) {
            is Button -> rootView.text?.toString()
            else -> null
        }
        return ViewTarget(
            view = rootView,
            targetType = targetType,
            resourceName = resourceName,
            tag = tag,
            name = viewText,
            accessibilityId = "android_view",
            viewHierarchy = viewHierarchy
        )
    }
}
