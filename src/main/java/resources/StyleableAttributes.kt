/*
 * Exposes the CreationProgressView attribute array as a static Java field through JvmField.
 */
package resources

import com.elmelix.meestcreateparcel.R

// Attribute id arrays read by index in the create-parcel views.
object StyleableAttributes {
    @JvmField
    val styleable: IntArray = R.styleable.CreationProgressView
}
