/*
 * A value object describing one view through its class name, resource name, tag, text, source and
 * hierarchy string. Equality, hashing and toString all use these six fields plus the view itself.
 */
package app.viewtarget

import android.view.View

import java.lang.ref.WeakReference

class ViewTarget(
    view: View?,
    val className: String?,
    val resourceName: String?,
    val tag: String?,
    val text: String?,
    val source: String,
    val hierarchy: String?,
) {
    /**
     * Holds the view as a plain field, and this field takes part in equals and hashCode.
     */
    val _view: Any? = view

    init {
        WeakReference(view)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewTarget) return false

        // The views are compared with their own equals, so two targets that match in every string
        // field but wrap different views are not equal.
        if (_view != other._view) return false
        if (className != other.className) return false
        if (resourceName != other.resourceName) return false
        if (tag != other.tag) return false
        if (text != other.text) return false
        if (source != other.source) return false
        if (hierarchy != other.hierarchy) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combination, with 0 for each null field. For example, if
        // every field is null except source, whose hash is h, the result is 0 up to the source
        // step, then h, then 31·h after the hierarchy step.
        var result = _view?.hashCode() ?: 0
        result = 31 * result + (className?.hashCode() ?: 0)
        result = 31 * result + (resourceName?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        // source is non-nullable, so no null fallback is needed here.
        result = 31 * result + source.hashCode()
        result = 31 * result + (hierarchy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ViewTarget(_view=${_view}, className=$className, resourceName=$resourceName," +
                " tag=$tag, text=$text, source=$source, hierarchy=$hierarchy)"
}
