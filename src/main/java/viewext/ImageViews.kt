/*
 * Picks a Glide load path by the file behind a resource id.
 */
package viewext

import android.graphics.drawable.PictureDrawable
import android.util.TypedValue
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads the image resource [resId] through Glide: an .svg file through meestcore's SvgModule
 * decoder, any other image as a plain drawable.
 */
fun ImageView.loadSvgExternal(resId: Int) {
    val value = TypedValue().also { resources.getValue(resId, it, true) }
    // string holds the resource's file path; non-file values such as colors leave it null and take
    // the plain path.
    if (value.string?.endsWith(".svg") == true) {
        Glide.with(this).`as`(PictureDrawable::class.java).load(resId).into(this)
    } else {
        Glide.with(this).load(resId).into(this)
    }
}
