package ui.sharedmorph

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import com.elmelix.meestcreateparcel.R

// Card Morph
//
// Overview:
//   CardMorphView is an imperative replica of the item_product card used during
//   the cross-screen morph. It is NOT inflated from the XML visual;
//   instead, it builds a ConstraintLayout at runtime, inflates the item_product card
//   into it, and caches references to internal child views (icon, title, days, divider,
//   price range, price).
//
// Data binding from source view:
//   bindFrom(sourceItemView) snapshots the source card's visual state (drawables, texts, colors,
//   compound drawables and relevant paddings) so the replica looks identical at T=0.
//
// Choreography support:
//   The view exposes geometry/state used by MorphUpdateListener to implement the morph:
//     - icon, title and days move into a centered column
//     - details (divider/price-range/price) are hidden halfway through
//     - corner radius (applied through the clip) lerps start→end
//
// Clipping strategy:
//   We clip at draw-time using a RoundRect path.
//
// Performance:
//   - A hardware layer is requested via setLayerType(LAYER_TYPE_HARDWARE, null).
//   - The clip path is reused and reset on each draw.
//
// XML dependencies:
//   - R.layout.item_product must include the IDs used here.
//
// Notes on reliability:
//   - bindFrom resets positionsSaved so start positions are captured again on the next frame.
//   - Backgrounds are mutated so the replica does not share drawable state with the source.
//
/** Replica UI view used during the cross-screen morph animation */
class CardMorphView(context: Context) : FrameLayout(context) {

    /**
     * Fills this view so the replica's frame, set through layoutParams in MorphUpdateListener, is
     * the frame the inflated card lays out in.
     */
    private val container = ConstraintLayout(context).apply {
        id = View.generateViewId()
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    // Clip flow
    private val clipPath = Path()
    var cornerRadius: Float = 0f
        set(value) { field = value; invalidate() }

    /**
     * The clip flags let children moved by translation or x/y draw outside their parents;
     * dispatchDraw's rounded-rect clip is then the only visible bound.
     */
    init {
        clipToPadding = false
        clipChildren = false
        setLayerType(LAYER_TYPE_HARDWARE, null)
        addView(container)
        // Attaches the inflated card to container, so container.getChildAt(0) below is that card
        // and the findViewById lookups resolve inside it.
        LayoutInflater.from(context).inflate(R.layout.item_product, container, true)
    }

    // > reference of the inner cloned item_product layout
    val content: ConstraintLayout? = (container.getChildAt(0) as? ConstraintLayout)
        ?.apply {
            clipToPadding = false
            clipChildren = false
        }

    /**
     * A second init block, because Kotlin runs initializers in declaration order and content above
     * must already be assigned.
     */
    init {
        container.clipToPadding = false
        container.clipChildren = false
    }

    /**
     * Non-null types: if item_product lacks any of these IDs, construction throws rather than
     * returning a partial view.
     */
    val icon: ImageView = container.findViewById(R.id.icon)
    val title: TextView = container.findViewById(R.id.title)
    val days: TextView = container.findViewById(R.id.days)
    val divider: View = container.findViewById(R.id.priceRangeDivider)
    val priceRange: TextView = container.findViewById(R.id.priceRange)
    val price: TextView = container.findViewById(R.id.price)


    // > whether start positions were captured
    var positionsSaved = false
    /**
     * Parent-relative x/y captured on the first measured frame; MorphUpdateListener lerps from
     * these toward the centered column.
     */
    var iconStartX = 0f
    var iconStartY = 0f
    var titleStartX = 0f
    var titleStartY = 0f
    var daysStartX = 0f
    var daysStartY = 0f

    // > corner radius range used by setAnimatedRadius
    var startRadius: Float = 0f
    var endRadius: Float = 0f

    // > bound ItemSpec/Animator
    var boundSpec: ItemSpec? = null
        private set

    var boundAnimator: ValueAnimator? = null

    companion object{
        @JvmStatic
        fun lerp(start: Float, end: Float, fraction: Float) = start + (end - start) * fraction
    }

    /**
     * Pull a snapshot of the source view’s content and background.
     * - Copies text/drawables/colors/compound-drawables/padding so the replica
     *   looks identical to the original item view at T=0.
     * - Backgrounds are mutated so the replica does not share drawable state with the source.
     */
    fun bindFrom(source: View) {
        // A source without an ItemSpec tag keeps the spec already bound, rather than clearing it.
        boundSpec = source.tag as? ItemSpec ?: boundSpec

        val srcIcon = source.findViewById<ImageView>(R.id.icon)
        // If the source has no icon drawable, the replica keeps whatever drawable it already
        // shows.
        srcIcon?.drawable?.let { icon.setImageDrawable(it.mutate()) }

        val srcTitle = source.findViewById<TextView>(R.id.title)
        title.text = srcTitle?.text

        val srcDays = source.findViewById<TextView>(R.id.days)
        // Days is copied in full (background, colors, compound drawables, padding) because it is
        // the element that stays visible in the final column.
        if (srcDays != null) {
            days.apply {
                text = srcDays.text
                background = srcDays.background?.let { it.constantState?.newDrawable(resources)?.mutate() ?: it.mutate() }
                setTextColor(srcDays.currentTextColor)
                val d = srcDays.compoundDrawablesRelative
                // compoundDrawablesRelative is ordered start, top, end, bottom, matching this
                // setter's arguments.
                setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], d[2], d[3])
                compoundDrawablePadding = srcDays.compoundDrawablePadding
                setPaddingRelative(  // > keep same padding so text appears unchanged
                    srcDays.paddingStart, // > start
                    srcDays.paddingTop, // > top
                    srcDays.paddingEnd, // > end
                    srcDays.paddingBottom // > bottom
                )
            }
        }

        val srcPriceRange = source.findViewById<TextView>(R.id.priceRange)
        priceRange.text = srcPriceRange?.text

        val srcPrice = source.findViewById<TextView>(R.id.price)
        price.text = srcPrice?.text

        val bg = source.background
        // The replica draws the source's background behind all children; a null source background
        // clears it.
        background = bg?.let { it.constantState?.newDrawable(resources)?.mutate() ?: it.mutate() }

        // > reset animation targets (X,Y,scale,alpha)
        title.translationX = 0f; title.translationY = 0f; title.scaleX = 1f; title.scaleY = 1f
        // Clears transforms left by an earlier run so that positions saved on the next frame are
        // the layout positions.
        days.translationX = 0f; days.translationY = 0f; days.scaleX = 1f; days.scaleY = 1f
        icon.translationX = 0f; icon.translationY = 0f
        divider.alpha = 1f
        priceRange.alpha = 1f
        price.alpha = 1f
        // Forces MorphUpdateListener to capture start positions again on its next measured frame.
        positionsSaved = false
    }

    /**
     * Draw-time clipping of the children to a rounded rect with the current corner radius.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // Runs every frame so the clip follows size changes from layoutParams and cornerRadius
        // changes.
        val w = width.toFloat(); val h = height.toFloat()
        clipPath.reset()
        clipPath.addRoundRect(0f, 0f, w, h, cornerRadius, cornerRadius, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        // restoreToCount in finally keeps the canvas stack balanced even if child drawing throws.
        try { super.dispatchDraw(canvas) } finally { canvas.restoreToCount(save) }
    }

    /**
     * Lerps the corner radius from startRadius to endRadius by p.
     * Driven by MorphUpdateListener.
     */
    fun setAnimatedRadius(p: Float) {
        // The cornerRadius setter already invalidates, so the invalidate below repeats it. For
        // example, start 24, end 0, p 0.25 gives 18.
        cornerRadius = startRadius + (endRadius - startRadius) * p // Lerp
        invalidate()
    }

    /**
     * Sets the alpha of this view, its container and its background.
     */
    fun setVisualAlpha(a: Float) {
        // View alpha already fades children; container and background alpha are also set, which
        // compounds the fade for them.
        alpha = a
        container.alpha = a
        (background as? android.graphics.drawable.Drawable)?.mutate()?.alpha = (255 * a).toInt()
    }

    /**
     * Provide ItemSpec to the view for MorphUpdateListener to access.
     */
    fun setSpec(spec: ItemSpec) { this.boundSpec = spec }


}
