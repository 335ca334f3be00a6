/*
 * Exposes the SingleChoiceView styleable array for reading that view's XML attributes.
 */
package app.res

import com.elmelix.meestcore.R

object SingleChoiceStyleable {
    // Index 0: singleChoiceTitle, index 1: singleChoiceViewType (attrs_settings.xml).
    val attrs: IntArray = R.styleable.SingleChoiceView
}
