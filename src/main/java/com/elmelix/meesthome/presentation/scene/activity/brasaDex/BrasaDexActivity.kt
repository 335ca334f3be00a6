/*
 * Drives a parcel search screen built from one RecyclerView, a search field and several status
 * views. User input goes to the view model as BrasaDexAction values, and paging item actions and
 * load errors go as BrasaDexObserver values. The view model's streams come back through onReceive
 * and fill the adapters or toggle the support, clear, spinner and empty-state views. The
 * RecyclerView is given its adapters before any observer is registered, so that data emitted to an
 * adapter has a list to draw into. A touch outside a focused text field drops its focus and hides
 * the keyboard.
 */
package com.elmelix.meesthome.presentation.scene.activity.brasaDex

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.EditText
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.brasadex.callbacks.BrasaDexAction
import app.brasadex.callbacks.BrasaDexObserver
import app.presentation.base.BaseActivity
import com.elmelix.meesthome.R
import keyboard.hideKeyboard as closeKeyboard
import observers.observe as onReceive
import org.koin.androidx.viewmodel.ext.android.viewModel
import parcellist.ParcelDeleteAdapter
import parcellist.ParcelDeleteItem
import parcellist.ParcelListAdapter
import parcellist.SectionHeaderAdapter
import parcellist.Track
import parcellist.TrackButtonAdapter
import databinding.ParcelSearchBinding
import databinding.ParcelSearchBinding as ScreenBinding
import app.ui.util.gone
import viewext.loadSvgExternal
import ui.onClick
import app.ui.util.visible

class BrasaDexActivity : BaseActivity<ParcelSearchBinding>() {

    /**
     * Whenever the base class calls this hook, the activity is rebuilt through recreate(), which
     * runs onCreate again.
     */
    override fun onAppReady() {
        recreate()
    }

    override fun createBinding(): ScreenBinding = ParcelSearchBinding.inflate(layoutInflater)
    val viewModel: BrasaDexViewModel by viewModel()

    // Adapters
    val headerAdapter = TrackButtonAdapter { viewModel.onBrasaDexAction(BrasaDexAction.Home) }
    val topAdapter by lazy { SectionHeaderAdapter { viewModel.onBrasaDexAction(BrasaDexAction.Home) } }
    val emptyAdapter by lazy { ParcelDeleteAdapter() }
    private val footerAdapter by lazy { SectionHeaderAdapter { viewModel.onBrasaDexAction(BrasaDexAction.Home) } }
    // the header above the search results (BrasaDexAction kind 3)
    val resultsHeaderAdapter by lazy { BrasaDexAction(this, 3).invoke() }
    /**
     * Each item action is forwarded unchanged to the view model as an OnParcelItemAction, wrapped
     * around the clicked item.
     */
    val pagingAdapter =
        ParcelListAdapter(
            onActionItem = { viewModel.onBrasaDexObserver(BrasaDexObserver.OnParcelItemAction(it)) }
        )

    companion object{
        // Compared with the value from parcelEmptyError: only this value selects the static
        // "nothing searched yet" empty state.
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel(viewModel)
        // binding is nullable here, so the cast fails with a NullPointerException if it has not
        // been set by this point.
        with(binding!! as ParcelSearchBinding) {
            // The order of the adapters is the order on screen: the track button, the section
            // header, the delete items, the footer, then the paged results.
            val concatAdapter = ConcatAdapter(
                headerAdapter, topAdapter, emptyAdapter, footerAdapter, pagingAdapter
            )
            rvSearchCategories.layoutManager = LinearLayoutManager(this@BrasaDexActivity)
            rvSearchCategories.adapter = concatAdapter
            // With no item animator, section updates and new paging data redraw without animated
            // transitions.
            rvSearchCategories.itemAnimator = null
        }
        // Observe paging load states
        pagingAdapter.addLoadStateListener { loadStates ->
            val isLoading = loadStates.refresh is androidx.paging.LoadState.Loading ||
                    loadStates.append is androidx.paging.LoadState.Loading

            // For example, refresh Loading with append and prepend NotLoading and more pages
            // possible counts as a first load. If append has already reached its end, the same
            // refresh counts only as ordinary loading.
            val isInitial = loadStates.refresh is androidx.paging.LoadState.Loading &&
                    loadStates.append.endOfPaginationReached.not() &&
                    loadStates.append is androidx.paging.LoadState.NotLoading &&
                    loadStates.prepend is androidx.paging.LoadState.NotLoading

            // A refresh error takes precedence over an append error, and prepend errors are not
            // checked.
            val error = (loadStates.refresh as? androidx.paging.LoadState.Error)
                ?: (loadStates.append as? androidx.paging.LoadState.Error)

            // The branches are tested in order. A first load wins over a load with items shown,
            // and an error is reported only when neither loading case matches.
            when {

                isInitial -> {
                    (binding!! as ParcelSearchBinding).apply {
                        ivSupport.gone()
                        linearEmptySearch.linearEmpty.gone()
                        pbLoading.visible()

                    }
                }

                isLoading && pagingAdapter.itemCount > 0 -> {
                    // Items already shown stay visible while more are loading
                }

                error != null -> {
                    // If the error has no localized message, the fixed fallback text is sent
                    // instead.
                    val errorMsg = error.error.localizedMessage ?: "Unknown error"
                    viewModel.onBrasaDexObserver(BrasaDexObserver.OnParcelError(errorMsg))
                }
            }

        }
        // A miss of 2 to 5 characters shows the history or the empty state (BrasaDexObserver's load-state reaction)
        pagingAdapter.addLoadStateListener(BrasaDexObserver(this, 14))
        with(binding!! as ParcelSearchBinding) {
            ivBack.onClick{
                viewModel.onBrasaDexAction(BrasaDexAction.Back)
            }

            ivClearSearch.onClick{
                viewModel.onBrasaDexAction(BrasaDexAction.ClearSearch)
            }

            etSearchParcel.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // This fires on every change, including the programmatic setText("") in the
                    // clearSearch observer, so clearing also sends an empty SearchQuery.
                    viewModel.onBrasaDexAction(BrasaDexAction.SearchQuery(s.toString()))
                }
            })

            ivSupport.onClick{
                viewModel.onBrasaDexAction(BrasaDexAction.OpenSupport)
            }
        }

        onReceive(viewModel.parcelInit){
            val binding = this@BrasaDexActivity.binding!! as ParcelSearchBinding
            binding.apply {
                ivSupport.visible()
            }
            topAdapter.updateSectionData(it.meestReceive?.header, it.meestReceive?.description)
            // Only the first entry of other becomes the footer. An empty list yields a Track with
            // all fields null, and a null list passes null to addItem.
            footerAdapter.addItem(it.other?.let { list->
                Track(
                    title = list.firstOrNull()?.title,
                    iconRes =  list.firstOrNull()?.icon,
                    deeplink = list.firstOrNull()?.deeplink
                )
            }
            )
            emptyAdapter.updateData(it.parcelDelete?.map {
                ParcelDeleteItem(title = it.title, description = it.description, iconRes = it.icon)
            })
            // When trackParcel is null, null is passed to addItem rather than the call being
            // skipped.
            headerAdapter.addItem(it.trackParcel?.let { track->
                Track(
                    title = track.title,
                    iconRes = track.icon,
                    deeplink = track.deeplink
                )
            })
        }
        onReceive(viewModel.searchResult){
            pagingAdapter.submitData(lifecycle, it)
        }
        onReceive(viewModel.showDotsAnimation){
            val binding = this@BrasaDexActivity.binding!! as ParcelSearchBinding
            // While the animation flag is true, the spinner shows and the root view stops taking
            // clicks.
            binding.pbLoading.isVisible = it
            binding.root.isClickable = !it
        }
        // Every emitted text swaps the support icon for the clear icon, whatever the text is.
        onReceive(viewModel.searchText){
            (binding!! as ParcelSearchBinding).apply {
                ivSupport.isVisible = false
                ivClearSearch.isVisible = true
                ivClearSearch.setImageResource(R.drawable.baseline_clear_24)
            }
        }
        onReceive(viewModel.parcelReceiveEmpty){
            val binding = this@BrasaDexActivity.binding!! as ParcelSearchBinding
            binding.apply {
                ivSupport.visible()
                ivClearSearch.gone()
            }
        }
        // the screen's state for each query (list and track button), then for a miss (BrasaDexObserver kind 8)
        onReceive(viewModel.uiState, BrasaDexObserver(this, 8))
        onReceive(viewModel.updateUiState, BrasaDexObserver(this, 8))
        onReceive(viewModel.topHeader){
            topAdapter.setHeaderText(it)
        }
        onReceive(viewModel.parcelEmptyError){
            val binding = this@BrasaDexActivity.binding!! as ParcelSearchBinding
            binding.ivSupport.gone()
            binding.linearEmptySearch.apply {
                linearEmpty.visible()
                // Any value other than INITIAL_STATE is used twice: as the source for the SVG icon
                // and as the id looked up in SearchErrorType, which supplies the title and
                // subtitle.
                if (it == INITIAL_STATE){
                    ivSearchCategory.visible()
                    ivEmptySearch.gone()
                    ivSearchCategory.setImageDrawable(ContextCompat.getDrawable(this@BrasaDexActivity,R.drawable.boxes))
                    tvTitleNoSearch.text = StringHelper.get("Ups, nic nie szukasz :/")
                    tvSubTitleNoSearch.text = StringHelper.get("No chyba czas na pierwszą paczkę, prawda?")
                } else {
                    ivEmptySearch.visible()
                    ivSearchCategory.gone()
                    ivEmptySearch.loadSvgExternal(it)
                    val type = SearchErrorType.fromId(it)
                    tvTitleNoSearch.text = StringHelper.get(type.title)
                    tvSubTitleNoSearch.text = StringHelper.get(type.subtitle)
                }

            }

        }
        onReceive(viewModel.ioFailure){
            val binding = this@BrasaDexActivity.binding!! as ParcelSearchBinding
            binding.apply {
                ivSupport.visible()
                linearEmptySearch.linearEmpty.visible()
            }
        }
        onReceive(viewModel.clearSearch){
            (binding!! as ParcelSearchBinding).etSearchParcel.setText("")
            if (it){
                (binding!! as ParcelSearchBinding).apply {
                        ivClearSearch.isVisible = false
                        ivSupport.isVisible = true
                    }
            } else {
                // On false, the view model's defaultVal handles the follow-up instead of the views
                // being toggled here.
                viewModel.defaultVal()
            }
        }
        onReceive(viewModel.navigationEvent){
            startActivity(it)
        }
        onReceive(viewModel.backEvent){
            BrasaDexAction(this, 4).invoke()
        }

        // The extra is read once, so the back behaviour is fixed for the life of this instance.
        val fromSearch = intent.getBooleanExtra("key1", false)
        onBackPressedDispatcher.addCallback {
            if (fromSearch) {
                // Disabling the callback before dispatching again lets the next handler take the
                // press instead of this callback looping. It stays disabled, so later presses skip
                // it.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            } else {
                finish()
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // The check covers any focused EditText, which includes AppCompatEditText.
            val view = currentFocus
            if (view != null && (view is AppCompatEditText || view is EditText)) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                // Both the rectangle and the raw coordinates are screen-absolute, so a tap
                // anywhere outside the field's visible area counts as outside.
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    view.clearFocus()
                    (view as EditText).closeKeyboard()
                }
            }
        }
        // The event is always passed on, so the tapped view still receives the touch after the
        // keyboard closes.
        return super.dispatchTouchEvent(event)
    }
}
