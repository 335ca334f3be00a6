/*
 * Lets reword apply the content_text attribute to BaseSettingsView by passing its value to
 * DimenUtils.bindTitle along with a ViewAction on that view.
 */
package app.settings.binding

import app.ui.binding.ViewAction
import android.view.View
import dev.b3nedikt.reword.AttributeBinder
import com.elmelix.meesthome.presentation.customView.BaseSettingsView
import utils.DimenUtils

object BaseSettingsViewBinder : AttributeBinder {

    override fun viewClass(): Class<*> = BaseSettingsView::class.java

    override fun attributeNames(): Set<String> = setOf("content_text")

    override fun applyAttributes(view: View, attrs: Map<String, Any?>) {
        val v = view as BaseSettingsView

        // Other attribute names are skipped, and a null or non-Number content_text value throws on
        // the cast.
        attrs.forEach { (name, value) ->
            when (name) {
                // the attribute value is a resource id
                "content_text" -> DimenUtils.bindTitle(v, (value as Number).toInt(), ViewAction(v, 5))
            }
        }
    }
}
