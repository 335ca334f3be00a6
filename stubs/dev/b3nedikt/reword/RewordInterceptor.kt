// Stand-in for the reword library (dev.b3nedikt.reword:reword), which no registry here serves: only
// the members the app calls. This ViewPump interceptor records, on each inflated view, the resource ids
// of its text and of the attributes its binder names, for Reword.reword to apply again.
package dev.b3nedikt.reword

import com.elmelix.com.R
import dev.b3nedikt.reword.util.resourceIds
import dev.b3nedikt.viewpump.InflateResult
import dev.b3nedikt.viewpump.Interceptor

object RewordInterceptor : Interceptor {

    private val TEXT_ATTRIBUTES = setOf("text", "android:text")

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        val view = result.view
        val attrs = result.attrs
        if (view != null && attrs != null) {
            val names = TEXT_ATTRIBUTES + (Reword.binderFor(view)?.attributeNames() ?: emptySet())
            val references = attrs.resourceIds(names)
            if (references.isNotEmpty()) view.setTag(R.id.reword_attribute_reference, references)
        }
        return result
    }
}
