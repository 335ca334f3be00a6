/*
 * Lets callers set balloon options as plain fields and push them into the library's builder one at
 * a time before building.
 */
package tooltip

import android.content.Context
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon

/**
 * Collects a balloon's settings; each configure call hands the value set before it to the
 * library's builder, and [build] makes the balloon.
 */
class BalloonBuilder(context: Context) {
    private val builder = Balloon.Builder(context)
    var layoutRes: Int = 0
    var arrowPositionRules: ArrowPositionRules = ArrowPositionRules.ALIGN_BALLOON
    var backgroundColor: Int = 0
    var dismissWhenClicked: Boolean = true

    /**
     * A field changed after its configure call is not seen by build unless that call runs again.
     */
    fun configureLayout() {
        builder.setLayout(layoutRes)
    }

    fun configureArrow() {
        builder.setArrowPositionRules(arrowPositionRules)
    }

    fun configureBackground() {
        builder.setBackgroundColor(backgroundColor)
    }

    fun configureDismiss() {
        builder.setDismissWhenClicked(dismissWhenClicked)
    }

    /**
     * Options that were never configured keep the library builder's own defaults.
     */
    fun build(): Balloon = builder.build()
}
