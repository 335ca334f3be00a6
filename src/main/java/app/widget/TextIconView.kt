/*
 * Custom view whose constructor reads text, an icon and a resource id from the TextIconView
 * styleable attributes and keeps the caller's optional text resource id.
 */
package app.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.TintTypedArray
import com.elmelix.meesthome.R

class TextIconView : View {
    val textResourceId: Int?
    private val text: CharSequence?
    private val icon: Drawable?
    private val resourceId: Int

    constructor(context: Context, attributeSet: AttributeSet?, textResourceId: Int?) : super(context, attributeSet) {
        val typedArray = TintTypedArray.obtainStyledAttributes(context, attributeSet, R.styleable.TextIconView)
        text = typedArray.getText(2)
        icon = typedArray.getDrawable(0)
        resourceId = typedArray.getResourceId(1, 0)
        // Recycled only after all three reads, because values cannot be read from a typed array
        // once it is recycled.
        typedArray.recycle()
        this.textResourceId = textResourceId
    }
}
