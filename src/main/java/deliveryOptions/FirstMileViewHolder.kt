/*
 * Builds the view holder for a delivery option card. At construction it looks up each required
 * child of the item view by resource ID and stops at once if one is absent. It then wraps the root
 * and the found views in a CardBinding. A tap on the root goes through
 * ViewUtils.setOnSingleClickListener and reports the holder's adapter position to
 * onFirstMileClick, which decides what the tap means. A pixel size read from resources is kept in
 * itemSpacing, and extending DeliveryOptionsViewHolder lets this holder share an adapter with the
 * other delivery option holders.
 */
package deliveryOptions

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CardBinding
import app.ui.util.ViewUtils
import com.elmelix.meestcreateparcel.presentation.customView.deliveryOptions.DeliveryOptionTagsView
import com.elmelix.meestcreateparcel.presentation.customView.deliveryOptions.LabelsView
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.adapter.viewHolder.DeliveryOptionsViewHolder
import views.ViewFinder

class FirstMileViewHolder(
    view: View,
    val onFirstMileClick: (Int) -> Unit,
    val onSelectLastMileClick: (Int) -> Unit,
    val onLinkClick: (Int) -> Unit,
    val onSelectFirstMileClick: (Int) -> Unit
) : DeliveryOptionsViewHolder(view) {
    /**
     * Holds the root plus the 24 child views found in init. Each one is non-null once construction
     * succeeds, so binding code can use them without checks.
     */
    val binding: CardBinding

    val itemSpacing: Int

    init {
        // Builds the exception for an absent child and names it through getResourceName, so the
        // message shows the resource entry rather than a raw integer. getResourceName itself
        // throws Resources.NotFoundException for an ID the app does not define.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup casts to the expected widget type. A missing view takes the elvis branch and
        // throws NullPointerException, while a view of another type makes the cast throw
        // ClassCastException. The first failure aborts construction, so no holder is created.
        val firstConstraintLayout = ViewFinder.findChildViewById(view, 2131296483) as ConstraintLayout?
            ?: throw missingView(2131296483)
        val firstLinearLayout = ViewFinder.findChildViewById(view, 2131296493) as LinearLayout?
            ?: throw missingView(2131296493)
        val secondConstraintLayout = ViewFinder.findChildViewById(view, 2131296494) as ConstraintLayout?
            ?: throw missingView(2131296494)
        val thirdConstraintLayout = ViewFinder.findChildViewById(view, 2131296497) as ConstraintLayout?
            ?: throw missingView(2131296497)
        val fourthConstraintLayout = ViewFinder.findChildViewById(view, 2131296505) as ConstraintLayout?
            ?: throw missingView(2131296505)
        val firstImage = ViewFinder.findChildViewById(view, 2131296750) as ImageView?
            ?: throw missingView(2131296750)
        val secondImage = ViewFinder.findChildViewById(view, 2131296757) as ImageView?
            ?: throw missingView(2131296757)
        val thirdImage = ViewFinder.findChildViewById(view, 2131296760) as ImageView?
            ?: throw missingView(2131296760)
        val fourthImage = ViewFinder.findChildViewById(view, 2131296777) as ImageView?
            ?: throw missingView(2131296777)
        val fifthImage = ViewFinder.findChildViewById(view, 2131296778) as ImageView?
            ?: throw missingView(2131296778)
        ViewFinder.findChildViewById(view, 2131296837) as LinearLayout?
            ?: throw missingView(2131296837)
        ViewFinder.findChildViewById(view, 2131296853) as LinearLayout?
            ?: throw missingView(2131296853)
        val firstText = ViewFinder.findChildViewById(view, 2131297265) as TextView?
            ?: throw missingView(2131297265)
        val secondText = ViewFinder.findChildViewById(view, 2131297297) as TextView?
            ?: throw missingView(2131297297)
        val thirdText = ViewFinder.findChildViewById(view, 2131297340) as TextView?
            ?: throw missingView(2131297340)
        val fourthText = ViewFinder.findChildViewById(view, 2131297341) as TextView?
            ?: throw missingView(2131297341)
        val fifthText = ViewFinder.findChildViewById(view, 2131297342) as TextView?
            ?: throw missingView(2131297342)
        val sixthText = ViewFinder.findChildViewById(view, 2131297343) as TextView?
            ?: throw missingView(2131297343)
        val seventhText = ViewFinder.findChildViewById(view, 2131297376) as TextView?
            ?: throw missingView(2131297376)
        val eighthText = ViewFinder.findChildViewById(view, 2131297377) as TextView?
            ?: throw missingView(2131297377)
        val ninthText = ViewFinder.findChildViewById(view, 2131297392) as TextView?
            ?: throw missingView(2131297392)
        val tenthText = ViewFinder.findChildViewById(view, 2131297393) as TextView?
            ?: throw missingView(2131297393)
        val eleventhText = ViewFinder.findChildViewById(view, 2131297437) as TextView?
            ?: throw missingView(2131297437)
        val twelfthText = ViewFinder.findChildViewById(view, 2131297465) as TextView?
            ?: throw missingView(2131297465)
        val tagsView = ViewFinder.findChildViewById(view, 2131297537) as DeliveryOptionTagsView?
            ?: throw missingView(2131297537)
        ViewFinder.findChildViewById<View>(view, 2131297542)
            ?: throw missingView(2131297542)
        val labelsView = ViewFinder.findChildViewById(view, 2131297549) as LabelsView?
            ?: throw missingView(2131297549)

        // This cast runs after all child lookups, so a missing child is reported before a wrong
        // root type. The item layout's root must be a LinearLayout, or this line throws
        // ClassCastException.
        val root = view as LinearLayout
        binding = CardBinding(
            root,
            firstConstraintLayout, firstLinearLayout, secondConstraintLayout, thirdConstraintLayout,
            fourthConstraintLayout, firstImage, secondImage, thirdImage, fourthImage,
            fifthImage, firstText, secondText, thirdText, fourthText,
            fifthText, sixthText, seventhText, eighthText, ninthText,
            tenthText, eleventhText, twelfthText, tagsView, labelsView
        )
        // bindingAdapterPosition is read when the tap happens, not here, so it follows later moves
        // of the item. It is RecyclerView.NO_POSITION (-1) if the holder is no longer bound, and
        // onFirstMileClick receives that value unchanged.
        ViewUtils.setOnSingleClickListener(root) { onFirstMileClick(bindingAdapterPosition) }

        // getDimensionPixelSize scales the dimension to the screen density and rounds to whole
        // pixels. For example, 6dp at density 2.5 gives 15, and a non-zero dimension never comes
        // out as 0.
        itemSpacing = view.context.resources.getDimensionPixelSize(2131099863)
    }
}
