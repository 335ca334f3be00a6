// Stand-in for the reword library (dev.b3nedikt.reword:reword), which no registry here serves: only
// the members the app calls.
package dev.b3nedikt.reword.util

import android.util.AttributeSet

/** The resource ids that the named attributes refer to, by attribute name; plain values are left out. */
fun AttributeSet.resourceIds(names: Set<String>): Map<String, Int> {
    val ids = LinkedHashMap<String, Int>()
    for (i in 0 until attributeCount) {
        val name = getAttributeName(i)
        if (name in names) {
            val id = getAttributeResourceValue(i, 0)
            if (id != 0) ids[name] = id
        }
    }
    return ids
}
