/*
 * Exposes the summary sender and receiver details view's styleable array for reading its
 * attributes.
 */
package styleable

import com.elmelix.meestcreateparcel.R

object StyleableAttributes {
    // Index 0: senderReceiverTitle (attrs_cpgoods.xml).
    val senderReceiverDetails: IntArray = R.styleable.SummarySenderReceiverDetailsView
}
