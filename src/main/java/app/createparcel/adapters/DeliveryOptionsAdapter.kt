/*
 * Shows delivery options as a RecyclerView list. The first row is a header with middle-mile tabs,
 * and every later row is a first-mile card with an optional selected last mile. View holders get
 * small callback objects built around this adapter, which route clicks back to the constructor's
 * handler properties. selectedPosition is shared state: it is recomputed on each committed list,
 * overwritten when a selected card binds, and read by the first-mile click route. Card binding
 * sets or clears each view it touches because RecyclerView reuses holders across items.
 */
package app.createparcel.adapters

import androidx.constraintlayout.widget.ConstraintSet
import app.binding.LinearBinding
import app.callbacks.SwitchLambda
import app.createparcel.handlers.MultiActionCallback
import app.deliveryoptions.DeliveryOptionsAction
import app.deliveryoptions.DeliveryOptionsActionHandler
import app.deliveryoptions.DeliveryOptionsLambda
import app.flow.AutoCompleteClickListener
import app.tabs.TabLayoutPreDrawListener
import app.tabs.TabSelectedListener
import app.ui.dispatch.DispatchFunction
import app.ui.util.LinkClickableSpan
import app.ui.util.ViewUtils
import lists.CollectionUtils
import utils.DimenUtils
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.presentation.customView.deliveryOptions.TabLayoutView
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.adapter.viewHolder.DeliveryOptionsViewHolder
import deliveryOptions.FirstMileExpandClick
import deliveryOptions.FirstMileViewHolder
import deliveryOptions.LastMileArrowClick
import deliveryOptions.MiddleMileSelectionViewHolder
import misanor.callbacks.DispatchFunction2

/**
 * Uses MILES_ITEM_CALLBACK, so list diffs compare items as DeliveryMiles by equality. The handlers
 * are internal so ClickCallbackAdapter can call them directly.
 */
class DeliveryOptionsAdapter(
    context: Context,
    internal val onMiddleMileSelected: DeliveryOptionsLambda,
    internal val onFirstMileClick: DeliveryOptionsLambda,
    internal val onSortClick: DeliveryOptionsAction,
    internal val onHeaderInfoClick: DeliveryOptionsAction,
    internal val onSelectLastMile: DeliveryOptionsActionHandler,
    internal val onLinkClick: DeliveryOptionsActionHandler,
    internal val onSelectFirstMile: DeliveryOptionsActionHandler
) : ListAdapter<Any, DeliveryOptionsViewHolder>(DeliveryDiffCallback.MILES_ITEM_CALLBACK) {

    /**
     * Created once from the constructor context and reused for every inflation in
     * onCreateViewHolder.
     */
    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Holds -1 until a bound card reports itself as the selected one, and again for a list with none selected.
     */
    var selectedPosition: Int = -1
        set(value) { field = value }

    // The selection follows the list given (a filter applied again gives one with none selected).
    override fun onCurrentListChanged(previousList: MutableList<Any>, currentList: MutableList<Any>) {
        // The safe cast skips non-card items such as the header, and indexOfFirst gives -1 when no
        // card is selected. Example: [header, card, selected card] gives 2.
        selectedPosition = currentList.indexOfFirst { (it as? DeliveryMiles.DeliveryOptionCardUi)?.isSelectedCard == true }
    }

    /**
     * Only position 0 is the header row. Every other position is expected to hold a card, which
     * onBindViewHolder casts without a check.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryOptionsViewHolder = if (viewType == 0) {
        MiddleMileSelectionViewHolder(
            inflater.inflate(2131492998, parent, false),
            DispatchFunction2(this, 3),
            AutoCompleteClickListener(this, 8),
            onHeaderInfoClick
        )
    } else {
        // The four ClickCallbackAdapter kinds 0 to 3 route to onFirstMileClick, onSelectLastMile,
        // onLinkClick and onSelectFirstMile, in that order.
        FirstMileViewHolder(
            inflater.inflate(2131492999, parent, false),
            ClickCallbackAdapter(this, 0),
            ClickCallbackAdapter(this, 1),
            ClickCallbackAdapter(this, 2),
            ClickCallbackAdapter(this, 3)
        )
    }

    /**
     * Card rows are handled first and return early. The header branch at the end runs only for
     * MiddleMileSelectionViewHolder, and any other holder type throws
     * NoWhenBranchMatchedException.
     */
    override fun onBindViewHolder(holder: DeliveryOptionsViewHolder, position: Int) {
        val vh = holder
        if (vh !is MiddleMileSelectionViewHolder) {
            if (vh !is FirstMileViewHolder) throw NoWhenBranchMatchedException()
            val item = getItem(position) as DeliveryMiles.DeliveryOptionCardUi
            // A selected card records its holder's absolute position, so selectedPosition can also
            // change while scrolling, not only on list commits.
            if (item.isSelectedCard) {
                vh.absoluteAdapterPosition
                selectedPosition = vh.absoluteAdapterPosition
            }
            val binding = vh.binding
            // Both branches set a drawable, so a reused holder never keeps the previous item's
            // background.
            binding.getRoot().setBackground(
                if (item.isSelectedCard) {
                    ContextCompat.getDrawable(binding.getRoot().getContext(), 2131165885)
                } else {
                    ContextCompat.getDrawable(binding.getRoot().getContext(), 2131165889)
                }
            )
            val headerCardInfoUi = item.preSelectedFirstMile
            // Width Int.MIN_VALUE is Glide's original-size marker, and the height is itemSpacing
            // converted from dp to pixels.
            Glide.with(binding.getRoot().getContext())
                .load(headerCardInfoUi.logoFirstMileImage)
                .placeholder(2131165655)
                .override(Int.MIN_VALUE, DimenUtils.dpToPx(vh.itemSpacing))
                .placeholder(2131165655)
                .into(binding.ivFirstMileLogo)
            binding.tvFirstMileSendFrom.setText(headerCardInfoUi.sendFromTitle)
            binding.tvSenderService.setText(headerCardInfoUi.senderServiceName)
            binding.tvCarrierName.setText(headerCardInfoUi.carrierName)
            binding.tvFullPrice.setText(item.fullPrice)
            binding.firstMileItem.setupData(item)
            binding.milesCard.setupData(item)
            val preselectedDateByBehaviors = item.preselectedDateByBehaviors
            binding.tvDate.setText(preselectedDateByBehaviors)
            // 0 and 8 are View.VISIBLE and View.GONE, so the date shows only on the selected card.
            binding.tvDate.setVisibility(if (item.isSelectedCard) 0 else 8)
            binding.tvDate.setCompoundDrawablesRelativeWithIntrinsicBounds(item.middleMileIconId, 0, 0, 0)
            val isFirstMileSingle = item.isFirstMileSingle
            val clFirstMileExpanded = binding.clFirstMileExpanded
            // The listener is replaced on every bind so it captures this item's single-first-mile
            // flag and this holder, not a recycled item's.
            ViewUtils.setOnClick(clFirstMileExpanded, FirstMileExpandClick(isFirstMileSingle, vh))
            val sendFromTitle = headerCardInfoUi.sendFromTitle
            binding.tvCollapsedSendFrom.setText(sendFromTitle)
            binding.tvCollapsedSenderService.setText(headerCardInfoUi.senderServiceName)
            binding.tvCollapsedRate.setText(headerCardInfoUi.rateText)
            val root = binding.getRoot()
            // Loads the same logo with the same sizing into the collapsed view, so both expanded
            // and collapsed states show it.
            Glide.with(root.getContext())
                .load(headerCardInfoUi.logoFirstMileImage)
                .placeholder(2131165655)
                .override(Int.MIN_VALUE, DimenUtils.dpToPx(vh.itemSpacing))
                .placeholder(2131165655)
                .into(binding.ivCollapsedLogo)
            // The collapsed and expanded containers are always opposite: a selected card shows the
            // expanded one and any other card shows the collapsed one.
            binding.clCollapsedContainer.setVisibility(if (item.isSelectedCard) 8 else 0)
            binding.clExpandedContainer.setVisibility(if (item.isSelectedCard) 0 else 8)
            binding.ivSelectFirstMileArrow.setVisibility(if (CollectionUtils.isSingleOrEmpty(item.firstMilesList)) 8 else 0)
            var selectedLastMile: DeliveryMiles.LastMileUi? = null
            // Takes the first last mile flagged isSelected and ignores any later ones. An empty
            // lastMileList leaves the result null.
            val innerIterator = headerCardInfoUi.lastMileList.iterator()
            while (innerIterator.hasNext()) {
                val next2 = innerIterator.next() as Any
                if ((next2 as DeliveryMiles.LastMileUi).isSelected) {
                    selectedLastMile = next2
                    break
                }
            }
            // With no selected last mile, the last-mile views are cleared of the previous bind.
            if (selectedLastMile != null) {
                val clLastMileExpanded = binding.clLastMileExpanded
                // Listeners and texts are set again on each bind because the holder may have shown
                // a different card's last mile before.
                ViewUtils.setOnClick(clLastMileExpanded, SwitchLambda(5, headerCardInfoUi, vh))
                binding.tvLastMileReceiver.setText(selectedLastMile.receiverCompanyAndType)
                binding.tvLastMileTitle.setText(selectedLastMile.titleForCollapsedCard)
                binding.tvLastMileRate.setText(selectedLastMile.rateText)
                binding.ivSelectMileArrow.setVisibility(if (headerCardInfoUi.isLastMileSingle) 8 else 0)
                ViewUtils.setOnClick(binding.ivSelectMileArrow, LastMileArrowClick(vh, 1))
                Glide.with(root.getContext())
                    .load(selectedLastMile.smallLogoImage)
                    .override(Int.MIN_VALUE, DimenUtils.dpToPx(vh.itemSpacing))
                    .placeholder(2131165655)
                    .into(binding.ivLastMileLogo)
            } else {
                binding.clLastMileExpanded.setOnClickListener(null)
                binding.tvLastMileReceiver.setText("")
                binding.tvLastMileTitle.setText("")
                binding.tvLastMileRate.setText("")
                binding.ivSelectMileArrow.setVisibility(8)
                binding.ivSelectMileArrow.setOnClickListener(null)
                // Clearing the request stops a pending load for an earlier item from later filling
                // this reused image view.
                Glide.with(root.getContext()).clear(binding.ivLastMileLogo)
            }
            // Starts from a clone of the container's current constraints, so only the one
            // connection below changes.
            ConstraintSet().also {
                it.clone(binding.clContainer)
                // The view pinned to the parent's top depends on the expanded container's
                // visibility, so this step must run after the visibility updates above.
                it.connect(if (binding.clExpandedContainer.getVisibility() == 0) 2131296493 else 2131296483, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                it.applyTo(binding.clContainer)
                binding.clContainer.setConstraintSet(null)
                binding.clContainer.requestLayout()
            }
            val tvLinks = binding.tvLinks
            val linksText = headerCardInfoUi.parsedTextWithLinks.text
            tvLinks.setText(linksText)
            // Links show only when the header card info is selected and its text is non-empty.
            // Empty text hides the view even for a selected item.
            tvLinks.setVisibility(if (!headerCardInfoUi.isSelected || headerCardInfoUi.parsedTextWithLinks.text.length <= 0) 8 else 0)
            val parsedTextWithLinks = headerCardInfoUi.parsedTextWithLinks
            val onLinkTextClick = DispatchFunction(vh, 6)
            // Make each parsed link range clickable and tinted
            tvLinks.setMovementMethod(LinkMovementMethod.getInstance())
            // Highlight color 0 is transparent, so tapping a link does not tint the pressed range.
            tvLinks.setHighlightColor(0)
            val spannable = SpannableString(parsedTextWithLinks.text)
            for (model in parsedTextWithLinks.linksWithPositionList) {
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The model's start and end must lie
                // within the text, or setSpan throws.
                spannable.setSpan(LinkClickableSpan(onLinkTextClick, model), model.start, model.end, 33)
                val color = ContextCompat.getColor(tvLinks.getContext(), 2131034162)
                spannable.setSpan(ForegroundColorSpan(color), model.start, model.end, 33)
            }
            // Overwrites the plain text set above with the spanned copy. The spannable buffer lets
            // LinkMovementMethod deliver taps to the click spans.
            tvLinks.setText(spannable, TextView.BufferType.SPANNABLE)
            return
        }
        // Position 0 must hold a HeaderMileUi, or this cast throws.
        val item2 = getItem(position) as DeliveryMiles.HeaderMileUi
        val binding = vh.binding
        val title = item2.title
        binding.title.setText(title)
        val tabLayoutView: TabLayoutView = binding.vTabLayout
        // An empty tabsList skips all tab setup, and the visibility line at the end then hides the
        // tab view.
        if (!item2.tabsList.isEmpty()) {
            val tabsList = item2.tabsList
            val selectedTabPosition = item2.selectedTabPosition
            val tabBinding = tabLayoutView.binding
            // Tabs are built only once, on the first bind
            if (tabBinding.tabLayout.getTabCount() == 0) {
                val tabLayout = tabBinding.tabLayout
                // Each tab stores its middle mile as its tag and gets a custom view. The view is
                // inflated without attaching, with the root view used only for layout parameters.
                for (middleMile in tabsList) {
                    val tab = tabLayout.newTab()
                    tab.setTag(middleMile)
                    val tabInflater = LayoutInflater.from(tab.view.getContext())
                    val rootView = tabBinding.root.getRootView() as ViewGroup
                    val tabItem = LinearBinding.inflate(tabInflater, rootView, false)
                    tabItem.tvMileName.setText(middleMile.mileName)
                    tabItem.tvDaysRange.setText(middleMile.daysRange)
                    tabItem.tvDaysRange.setTextColor(ContextCompat.getColor(tabItem.root.getContext(), middleMile.timeTextColor))
                    tabItem.tvDaysRange.setBackground(ContextCompat.getDrawable(tabItem.root.getContext(), middleMile.timeContainer))
                    val iconId = middleMile.iconId
                    // The icon is optional. A null iconId leaves whatever image the inflated
                    // layout already has.
                    if (iconId != null) {
                        tabItem.ivIcon.setImageResource(iconId)
                    }
                    TabLayoutView.updateMiddleTab(tabItem.root, middleMile.isSelected, middleMile)
                    tab.setCustomView(tabItem.root)
                    tabLayout.addTab(tab)
                }
                tabLayout.setTabRippleColor(null)
                // The listener is added only while building tabs, so a rebind does not stack
                // duplicate listeners.
                tabLayout.addOnTabSelectedListener(TabSelectedListener(tabLayoutView, 0))
                // Selecting the initial tab must not notify the listener
                tabLayoutView.notifySelection = false
                // getTabAt returns null for an out-of-range selectedTabPosition, and then no tab
                // is selected.
                tabLayout.getTabAt(selectedTabPosition)?.select()
                tabLayoutView.notifySelection = true
                tabLayout.getViewTreeObserver().addOnPreDrawListener(TabLayoutPreDrawListener(tabBinding, selectedTabPosition))
            }
            // Assigned on every bind, unlike the tabs, so the callback refers to the current
            // holder and item even when the tabs were built during an earlier bind.
            tabLayoutView.onMiddleMiddleSelected = MultiActionCallback(7, vh, item2)
        }
        // Set outside the non-empty check so that a reused holder bound to an empty tab list also
        // hides its tabs.
        binding.vTabLayout.setVisibility(if (item2.tabsList.isEmpty()) 8 else 0)
        return
    }
}
