// Stand-in for the reword library (dev.b3nedikt.reword:reword), which no registry here serves: only
// the members the app calls. A binder re-applies the resource-backed attributes of one view class.
package dev.b3nedikt.reword

import android.view.View

interface AttributeBinder {

    fun viewClass(): Class<*>

    fun attributeNames(): Set<String>

    fun applyAttributes(view: View, attrs: Map<String, Any?>)
}
