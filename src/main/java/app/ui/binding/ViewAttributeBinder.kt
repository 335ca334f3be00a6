/*
 * Binds named attribute values to two custom field views. Each enum constant gives its view class,
 * the one attribute key it handles, and how to apply a map of values. For that key, it passes the
 * value as a resource id to DimenUtils.bindTitle, with a callback that sets the view's title from
 * the result's string form.
 */
package app.ui.binding

import android.view.View
import app.attributes.AttributeBinder
import utils.DimenUtils
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField

enum class ViewAttributeBinder : AttributeBinder {
    INPUT_FIELD {
        override fun getViewClass(): Class<InputFieldView> = InputFieldView::class.java

        override fun bindAttributes(view: View, attrs: Map<String, Any>) {

            // Keys other than ifv_title are ignored. The value must be a Number, which toInt
            // truncates to a resource id; any other type throws at the cast.
            attrs.forEach {
                when (it.key) {
                    "ifv_title" -> {
                        DimenUtils.bindTitle(
                            inputFieldView = view as InputFieldView,
                            titleResId = (it.value as Number).toInt(),
                            block = { title -> view.setTitle(title.toString()) }
                        )
                    }
                }
            }

        }

        // Must list the same key that bindAttributes handles, so the two stay in step.
        override fun getAttributeNames(): Set<String> {
            return setOf("ifv_title")
        }
    },

    SELECTABLE_FIELD {
        override fun getViewClass(): Class<SelectableField> = SelectableField::class.java

        override fun bindAttributes(view: View, attrs: Map<String, Any>) {

            attrs.forEach {
                when (it.key) {
                    "sf_title" -> {
                        // Same pattern as INPUT_FIELD, applied to the sf_title key and a
                        // SelectableField.
                        DimenUtils.bindTitle(
                            inputFieldView = view as SelectableField,
                            titleResId = (it.value as Number).toInt(),
                            block = { title -> view.setTitle(title.toString()) }
                        )
                    }
                }
            }

        }

        override fun getAttributeNames(): Set<String> {
            return setOf("sf_title")
        }
    };
}
