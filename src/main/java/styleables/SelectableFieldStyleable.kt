/*
 * Exposes the CustomZenveLio styleable array for reading its attributes by index.
 */
package styleables

import com.elmelix.meestcore.R

object SelectableFieldStyleable {
    // Index 0: zenveLioEnabled, index 1: zenveLioFieldBackground (attrs_settings.xml).
    val zenveLioAttrs: IntArray = R.styleable.CustomZenveLio
}
