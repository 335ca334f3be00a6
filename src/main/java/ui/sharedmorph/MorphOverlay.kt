package ui.sharedmorph

import android.content.Context
import android.widget.FrameLayout

class MorphOverlay(context: Context) : FrameLayout(context) {
    val items = mutableListOf<CardMorphView>()
    var running = false

    // whether the source views were already hidden for this run
    var started = false

    // - Building the overlay content: Add each ItemSpec's CardMorphView to the overlay
    // -- at its start location/size/radius, bind its content from source row view.
    fun setItems(specs: List<ItemSpec>) {
        // Rebuilding mid-run would detach the cards that running animators still drive.
        require(!running) { "Overlay is running" }
        removeAllViews()
        items.clear()
        // Resets the once-per-run hide so the new run hides its sources again.
        started = false
        for (spec in specs) {
            val c = CardMorphView(context)

            c.setSpec(spec)
            // setSpec comes first so boundSpec is set even when the source view's tag is not an
            // ItemSpec.
            c.bindFrom(spec.source)

            val r = spec.start
            c.setX(r.left.toFloat())
            c.setY(r.top.toFloat())
            // Uses the start frame; MorphUpdateListener replaces these layoutParams on every
            // frame.
            c.layoutParams = LayoutParams(r.width(), r.height())

            // > Set start/end radius
            c.cornerRadius = spec.startRadius.toFloat()
            c.startRadius = spec.startRadius.toFloat()
            c.endRadius = spec.endRadius.toFloat()
            c.cornerRadius = spec.startRadius.toFloat()

            // add to overlay
            addView(c)
            items += c
        }
    }
}
