package ui.sharedmorph

import android.animation.ValueAnimator
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.ui.util.ViewUtils
import utils.DimenUtils

/**
 * One listener per card animator; every listener shares the overlay's started flag, so the source
 * views are hidden only once per run.
 */
class MorphUpdateListener(
    private val overlay: MorphOverlay,
    private val fromRecyclerView: RecyclerView,
    private val toRecyclerView: RecyclerView,
    private val fadeOutView: View?,
    private val fadeInView: View?,
    private val cardView: CardMorphView,
    private val spec: ItemSpec
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Assumes a ValueAnimator.ofFloat animator; any other value type throws ClassCastException
        // here.
        val progress = (animation.animatedValue as Float) // 0..1 from ValueAnimator
        val linearRadius = progress * 1f
        val globalRadius: Float = linearRadius.coerceIn(0f, 1f) // Clamp for safety

        // Hide the source views once, at the start of the overlay animation
        if (!overlay.started && progress >= 0.02f) {
            // Waits until 2% of progress so the replicas have drawn before the originals
            // disappear.
            for (c in overlay.items) c.boundSpec?.source?.let { ViewUtils.hide(it) }
            overlay.started = true
        }

        // Background: cross-fade between lists, starting at 0.1
        val linearBG = ((progress - 0.1f) / 0.4f).coerceIn(0f, 1f)
        // Smoothstep over progress 0.1 to 0.5. For example, progress 0.3 gives linear 0.5, eased
        // 0.5; progress 0.2 gives 0.25, then 0.15625.
        val easedBG = linearBG * linearBG * (3f - 2f * linearBG)
        fromRecyclerView.alpha = 1f - easedBG // cross-fade
        toRecyclerView.alpha = easedBG
        fadeOutView?.alpha = 1 - progress // cross-fade dimmed overlays
        // The dim views cross-fade: one fades out while the other fades in.
        fadeInView?.alpha = progress

        // Card alpha
        // > full until 30%; down to 0.2 at 70%
        val cardVisibility = when {
            progress < 0.3f -> 1f
            progress > 0.7f -> 0.2f
            else -> {
                // Maps 0.3 to 0.7 onto 0 to 1. For example, progress 0.5 gives t 0.5, alpha 0.6.
                val t = (progress - 0.3f) / (0.7f - 0.3f)
                1f - t * (1f - 0.2f)
            }
        }
        cardView.setVisualAlpha(cardVisibility)

        // Corner Radius
        cardView.setAnimatedRadius(globalRadius)

        // Content layout: icon, title and days move into a centered column
        run {
            // Content exists and measured?
            val content = cardView.content
            // Bails out until layout has run; the first measured frame then captures start
            // positions.
            if (content == null || content.width == 0 || content.height == 0) return@run

            val icon = cardView.icon
            val title = cardView.title
            val days = cardView.days
            if (icon.width == 0 || title.width == 0 || days.width == 0) return@run

            if (!cardView.positionsSaved) {
                // Save starting X/Y positions
                cardView.iconStartX = icon.x; cardView.iconStartY = icon.y
                cardView.titleStartX = title.x; cardView.titleStartY = title.y
                cardView.daysStartX = days.x; cardView.daysStartY = days.y
                cardView.positionsSaved = true
            }

            // > padding X/Y provides internal inset for final column anchor
            val pl = cardView.paddingLeft; val pt = cardView.paddingTop
            val pr = cardView.paddingRight; val pb = cardView.paddingBottom

            // > inner box size inside the padding
            val boxW = cardView.width - pl - pr
            val boxH = cardView.height - pt - pb
            if (boxW <= 0 || boxH <= 0) return@run

            // The width and height used here are the view's laid-out values, which can lag one
            // frame behind the size just requested through layoutParams.
            val centerX = pl + boxW / 2f // > center for column alignment
            val spacingTit_Ico = DimenUtils.dpToPx(6)
            val spacingDays_Ico = DimenUtils.dpToPx(4)

            val iconW = icon.width.toFloat(); val iconH = icon.height.toFloat()
            val titleW = title.width.toFloat(); val titleH = title.height.toFloat()
            val daysW = days.width.toFloat(); val daysH = days.height.toFloat()
            if (iconH == 0f || titleH == 0f || daysH == 0f) return@run

            val totalH = iconH + spacingTit_Ico + titleH + spacingDays_Ico + daysH
            // Clamped to 0, so a column taller than the box starts at the top and is then pulled
            // up by the bottom check below.
            val extra = (boxH - totalH).coerceAtLeast(0f)
            // > column is lifted by 2dp and kept inside the box
            val offset = DimenUtils.dpToPx(2).toFloat()
            var iconStartY = (extra / 2f) + pt.toFloat() - offset
            val boxBottom = (pt + boxH).toFloat()
            if (iconStartY < pt) iconStartY = pt.toFloat()
            // The top clamp runs first, so if both apply the column ends up flush with the bottom
            // and may rise above pt.
            if (iconStartY + totalH > boxBottom) iconStartY -= iconStartY + totalH - boxBottom

            val iconTargetX = centerX - iconW / 2f
            val titleTargetX  = centerX - titleW / 2f
            val daysTargetX = centerX - daysW / 2f
            val titleY = iconStartY + iconH + spacingTit_Ico
            val daysY = titleY + titleH + spacingDays_Ico

            // Move from start positions to the centered column
            icon.x = CardMorphView.lerp(cardView.iconStartX, iconTargetX, globalRadius)
            icon.y = CardMorphView.lerp(cardView.iconStartY, iconStartY, globalRadius)
            title.x = CardMorphView.lerp(cardView.titleStartX, titleTargetX, globalRadius)

            title.y = CardMorphView.lerp(cardView.titleStartY, titleY, globalRadius)
            days.y = CardMorphView.lerp(cardView.daysStartY, daysY, globalRadius)
            days.x = CardMorphView.lerp(cardView.daysStartX, daysTargetX, globalRadius)

            // > stack order: icon above title above days
            var sF = 3F
            var dF = 2F
            var rF = 1F
            // Sets elevation order explicitly so the overlap during the move draws the icon over
            // title over days.
            icon.z = sF
            title.z = dF
            days.z = rF
            // The divider's GONE state guards the hide, so the details are hidden once; later
            // frames skip it.
            if (globalRadius >= 0.5f) {
                // > hide price details
                if (cardView.divider.visibility != View.GONE ){
                    ViewUtils.hide(cardView.divider)
                    ViewUtils.hide(cardView.priceRange)
                    ViewUtils.hide(cardView.price)
                }
            }
        }

        run {
            // Interpolate the card's frame from start bounds to end bounds.
            val left = (spec.start.left + (spec.end.left - spec.start.left) * progress).toInt()
            val top = (spec.start.top + (spec.end.top - spec.start.top) * progress).toInt()
            val width = (spec.start.width() + (spec.end.width() - spec.start.width()) * progress).toInt()
            val height = (spec.start.height() + (spec.end.height() - spec.start.height()) * progress).toInt()

            cardView.x = left.toFloat()
            cardView.y = top.toFloat()
            val lp = cardView.layoutParams
            lp.width = width
            lp.height = height
            cardView.layoutParams = lp
            // Assigning layoutParams already requests layout; the extra call repeats it.
            cardView.requestLayout()
        }
    }
}
