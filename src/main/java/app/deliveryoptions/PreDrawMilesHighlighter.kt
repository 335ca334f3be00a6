/*
 * Runs once before the next draw and animates each visible middle-mile row into the position of
 * its matching tab. It first unregisters itself. It then collects the row's start rect and the
 * tab's end rect, both relative to the activity content root, and places a MorphOverlay over that
 * root. Both RecyclerViews are frozen by removing their item animators and suppressing layout.
 * Each overlay item then gets a 750 ms animator: MorphUpdateListener drives the frames, and
 * OverlayEndListener shares one counter and calls MiddleMileResetAction, which holds the saved
 * animators. With nothing to animate, the tabs are reset instead.
 */
package app.deliveryoptions

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DeliveryOptionsBinding
import app.utils.toPx
import com.elmelix.meestcreateparcel.presentation.customView.deliveryOptions.TabLayoutView
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsFragment
import kotlin.jvm.internal.Ref
import ui.sharedmorph.CardMorphView
import ui.sharedmorph.ItemSpec
import ui.sharedmorph.MorphOverlay
import ui.sharedmorph.MorphUpdateListener
import ui.sharedmorph.OverlayEndListener

class PreDrawMilesHighlighter(
    private val anchorView: TabLayoutView,
    private val binding: DeliveryOptionsBinding,
    private val tabLayoutView: TabLayoutView,
    private val fragment: DeliveryOptionsFragment
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // Removing the listener first keeps it one-shot; the isAlive check is needed because
        // removing from a dead ViewTreeObserver throws IllegalStateException.
        if (anchorView.viewTreeObserver.isAlive) {
            anchorView.viewTreeObserver.removeOnPreDrawListener(this)
        }

        (binding.rvMiddleMiles.layoutManager as? LinearLayoutManager)?.let { lm ->
            val firstVisible = maxOf(0, lm.findFirstVisibleItemPosition())
            // An empty list reports -1 here, which is why the first position above is clamped to
            // 0.
            val lastVisible = lm.findLastVisibleItemPosition()

            // A value of -1 (no rows) or 0 (only the row without a tab) leaves nothing to morph.
            if (lastVisible <= 0) {
                tabLayoutView.resetTabLayout()
                return true
            }

            // One root serves as both the coordinate space for every rect and the overlay's host,
            // so start and end rects are comparable.
            val root = fragment.requireActivity().findViewById<ViewGroup>(android.R.id.content)

            // The overlay from an earlier run is detached first, because addView below throws if
            // the view still has a parent.
            fragment.animatedItemsContainer?.parent?.let {
                (it as ViewGroup).removeView(fragment.animatedItemsContainer)
            }

            val targets = mutableListOf<ItemSpec>()
            val tabCount = tabLayoutView.getTabCount()

            // For example, visible positions 0 to 3 give tab indexes 0, 1 and 2.
            for (i in firstVisible..lastVisible) {
                // position 0 has no tab: the tab index is position - 1
                if (i <= 0) continue
                // Rows without a laid-out view, or whose tab or row rect is missing, are skipped
                // rather than aborting the whole animation.
                val itemView = binding.rvMiddleMiles.layoutManager?.findViewByPosition(i) ?: continue
                val idx = i - 1

                val end = tabLayoutView.getTabRect(idx, root) ?: continue
                val start = itemView.getRectRelativeTo(root) ?: continue

                // Only sides facing a neighbouring tab are inset. With 3 tabs, idx 0 is inset on
                // the right only, idx 1 on both sides, and idx 2 on the left only.
                val leftExtra = if (idx > 0) 4.toPx() else 0
                val rightExtra = if (idx < tabCount - 1) 4.toPx() else 0
                end.apply {
                    left += leftExtra
                    right -= rightExtra
                }

                // Start and end radii are equal, so corners keep their rounding through the morph.
                val roundedCornerStart = 14.toPx()

                val roundedCornerEnd = 14.toPx()

                targets += ItemSpec(
                    source = itemView,
                    start = start,
                    end = end,
                    startRadius = roundedCornerStart,
                    endRadius = roundedCornerEnd
                )
            }

            // Every row may have been skipped, so the empty case resets the tabs and adds no
            // overlay.
            if (targets.isEmpty()) {
                tabLayoutView.resetTabLayout()
                return true
            }

            // The overlay is created once and reused on the fragment across runs.
            if (fragment.animatedItemsContainer == null) {
                fragment.animatedItemsContainer = MorphOverlay(fragment.requireContext())
            }

            root.addView(
                fragment.animatedItemsContainer,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

            val rvMiles = binding.rvMiddleMiles
            val rvOpts = binding.rvDeliveryOptions
            // The previous animators are saved so MiddleMileResetAction can restore them. While
            // the animation runs, the lists cannot animate or lay out, so they stay where the
            // captured rects say.
            val previousMilesAnimator = rvMiles.itemAnimator
            val previousOptionsAnimator = rvOpts.itemAnimator
            rvMiles.itemAnimator = null
            rvOpts.itemAnimator = null
            rvMiles.suppressLayout(true)
            rvOpts.suppressLayout(true)

            fragment.animatedItemsContainer?.setItems(targets)

            fragment.animatedItemsContainer?.let { overlay ->

                val lastPos = fragment.middleMilesAdapter.value.itemCount - 1
                val finish = MiddleMileResetAction(
                    binding,
                    root,
                    fragment,
                    previousMilesAnimator,
                    previousOptionsAnimator,
                    tabLayoutView
                )

                // The overlay's own item list is checked, not targets; if it holds nothing, the
                // finish action runs at once.
                if (overlay.items.isEmpty()) {
                    finish()
                } else {
                    overlay.running = true
                    // A single counter is shared by every OverlayEndListener, so all of the items'
                    // animators count into the same value.
                    val finishedCount = Ref.IntRef()

                    // The middle list starts fully visible and the options list hidden; both are
                    // passed on to each update listener.
                    binding.rvMiddleMiles.alpha = 1f
                    binding.rvDeliveryOptions.alpha = 0f

                    overlay.items.forEachIndexed { _, v ->
                        val view = v as CardMorphView
                        val spec = view.boundSpec ?: return@forEachIndexed

                        // The views for position 0 and the last adapter position are null when not
                        // laid out. They are looked up again for every item.
                        val visId = binding.rvMiddleMiles.layoutManager?.findViewByPosition(0)
                        val lastId = binding.rvMiddleMiles.layoutManager?.findViewByPosition(lastPos)

                        ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 750
                            interpolator = AccelerateDecelerateInterpolator()

                            addUpdateListener(
                                MorphUpdateListener(
                                    overlay,
                                    rvMiles,
                                    rvOpts,
                                    visId,
                                    lastId,
                                    view,
                                    spec
                                )
                            )

                            addListener(
                                OverlayEndListener(
                                    finishedCount,
                                    overlay,
                                    onComplete = finish
                                )
                            )

                            // The animator is stored on its view before starting, so other code
                            // holding the view can reach it.
                            view.boundAnimator = this
                            start()
                        }
                    }
                }
            }
            // Returning true lets the current frame draw in every path.
            return true
        }

        return true
    }
}
