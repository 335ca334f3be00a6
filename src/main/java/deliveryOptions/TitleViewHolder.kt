/*
 * Binds a title item whose root LinearLayout must contain a LinearLayout container and a TextView.
 * It wraps them in a ButtonBarBinding and fails with a NullPointerException naming any absent
 * resource.
 */
package deliveryOptions

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonBarBinding
import utils.DimenUtils
import views.ViewFinder

class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding: ButtonBarBinding
    /**
     * Starts false, and only code outside this class changes it.
     */
    var expanded = false

    init {
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val container = ViewFinder.findChildViewById(view, 2131296397) as LinearLayout?
            ?: throw missingView(2131296397)
        val titleText = ViewFinder.findChildViewById(view, 2131297497) as TextView?
            ?: throw missingView(2131297497)
        binding = ButtonBarBinding(view as LinearLayout, container, titleText, 1)
    }

    /**
     * Property initializers run in declaration order, so padding and the two spacings are assigned
     * after the init block and cannot be read inside it.
     */
    val padding = DimenUtils.dp(20)
    val spacingLarge = 16
    val spacingSmall = 4

}
