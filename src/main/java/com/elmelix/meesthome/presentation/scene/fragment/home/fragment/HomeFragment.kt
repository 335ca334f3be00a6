/*
 * Builds the home screen: a banner pager with dot tabs above a paginated parcel list with
 * pull-to-refresh. onViewCreated sizes the pager from the display width, wires adapters and
 * listeners, and subscribes view-model streams to HomeFragmentCallback instances, which differ
 * only by an integer code. It then asks the view model for banners and the first parcel page.
 * onResume refreshes only when the view model's isReload flag is set, onStop cancels the view
 * model's load job, and onDestroyView tears down the tab mediator.
 */
package com.elmelix.meesthome.presentation.scene.fragment.home.fragment

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.presentation.base.BaseFragment
import app.ui.util.viewSafeClick
import app.recycler.addItemSpacing
import common.HomeRefreshListener
import common.TabPagerMediator
import databinding.HomeParcelsLayoutBinding
import observers.observe
import home.HomeAppBarListener
import app.home.HomeFragmentAction
import app.home.HomeFragmentCallback
import app.home.HomeViewModel
import app.home.HomeListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import pager.HomePagerAdapter
import app.parcels.archive.PaginationScrollListener
import transformer.PageOffsetTransformer

class HomeFragment : BaseFragment<HomeParcelsLayoutBinding>() {

    /**
     * Built in onViewCreated only while null; onStop clears it, so the next onViewCreated after a
     * stop creates and attaches a new listener.
     */
    var scrollListener: PaginationScrollListener? = null
    var pagerAdapter: HomePagerAdapter? = null
    /**
     * Kept so onDestroyView can call destroy on it before the base onDestroyView runs.
     */
    var tabMediator: TabPagerMediator? = null

    val viewModel: HomeViewModel by viewModel()

    /**
     * Built on first read, which is when onViewCreated assigns it to the list; the cast throws
     * ClassCastException if HomeFragmentAction with code 4 returns anything other than a
     * HomeListAdapter.
     */
    val adapterLazy = lazy {
        HomeFragmentAction(this, 4).invoke() as HomeListAdapter
    }
    private val adapter by adapterLazy

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HomeParcelsLayoutBinding {
        return HomeParcelsLayoutBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachViewModel(viewModel)

        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The pager is half as high as the screen is wide
        val height = (displayMetrics.widthPixels * 8) / 16
        binding!!.apply {
            // The params object is assigned back to the view so the view picks up the new height.
            val params = pager.layoutParams
            params.height = height
            pager.layoutParams = params
        }

        pagerAdapter = HomePagerAdapter(childFragmentManager, lifecycle)
        binding!!.pager.viewPager.adapter = pagerAdapter
        // The dimension is truncated to whole pixels before it is passed as the page offset.
        val pageMargin = requireContext().resources.getDimension(2131100258).toInt()
        binding!!.pager.viewPager.setPageTransformer(PageOffsetTransformer(pageMargin))
        // The mediator ties the dot tabs to the view pager through pagerAdapter, and its
        // scrollHandler decides how the pager container scrolls.
        val mediator = TabPagerMediator(binding!!.tlDots, binding!!.pager.viewPager, pagerAdapter)
        binding!!.pager.scrollable = mediator.scrollHandler
        tabMediator = mediator

        // Each stream is paired with a HomeFragmentCallback for this fragment, told apart only by
        // its integer code.
        observe(viewModel.showBannerEvent, HomeFragmentCallback(this, 0))
        observe(viewModel.parcelListTransition, HomeFragmentCallback(this, 2))
        observe(viewModel.sortingList, HomeFragmentCallback(this, 4))
        observe(viewModel.openCreateEvent, HomeFragmentCallback(this, 5))
        observe(
            viewModel.placeholderImage,
            HomeFragmentCallback(this, 6)
        )
        observe(viewModel.parcelRemoved, HomeFragmentCallback(this, 7))
        observe(
            viewModel.parcelUpdated,
            HomeFragmentCallback(this, 8)
        )
        observe(viewModel.openShareEvent, HomeFragmentCallback(this, 9))
        observe(viewModel.paymentLinkEvent, HomeFragmentCallback(this, 10))
        observe(viewModel.openTrackParcel, HomeFragmentCallback(this, 12))
        observe(viewModel.openDetailsEvent, HomeFragmentCallback(this, 11))
        observe(viewModel.showArchiveEvent, HomeFragmentCallback(this, 15))
        observe(viewModel.showDraftEvent, HomeFragmentCallback(this, 19))
        observe(viewModel.showCopyEvent, HomeFragmentCallback(this, 20))
        observe(viewModel.showErrorEvent, HomeFragmentCallback(this, 21))
        observe(viewModel.selectionApplied, HomeFragmentCallback(this, 22))
        observe(viewModel.openInvoiceEvent, HomeFragmentCallback(this, 23))
        observe(viewModel.labelFileEvent, HomeFragmentCallback(this, 24))
        observe(viewModel.parcelIdEvent, HomeFragmentCallback(this, 25))
        observe(viewModel.bannerIndicators, HomeFragmentCallback(this, 1))
        observe(viewModel.rescheduleEvent, HomeFragmentCallback(this, 3))

        binding!!.rvParcelList.apply {
            layoutManager = LinearLayoutManager(this@HomeFragment.requireContext())
            // With no item animator, adapter changes redraw without animation.
            itemAnimator = null
            adapter = this@HomeFragment.adapter

            addItemSpacing(12)
        }

        // The guard keeps a second listener from being added while the reference is still held.
        if (scrollListener == null) {
            val listener = PaginationScrollListener(this@HomeFragment, binding!!.rvParcelList)
            scrollListener = listener
            binding!!.rvParcelList.addOnScrollListener(listener)
        }

        binding!!.apply {
            pager.setParentSwipeRefreshLayout(swipeRefresh)
            // Inside apply, this refers to the binding, so the fragment is named explicitly for
            // the refresh listener, while HomeAppBarListener below receives the binding.
            swipeRefresh.setOnRefreshListener(HomeRefreshListener(this@HomeFragment, 17))

            appBarLayout.addOnOffsetChangedListener(HomeAppBarListener(this))
        }

        // Each of the four header controls runs HomeFragmentAction with its own code through
        // viewSafeClick.
        binding!!.ivFilterParcel.viewSafeClick { HomeFragmentAction(this, 0).invoke() }
        binding!!.ivParcelSorting.viewSafeClick { HomeFragmentAction(this, 1).invoke() }
        binding!!.tvParcelTrack.viewSafeClick { HomeFragmentAction(this, 2).invoke() }
        binding!!.ivSettings.viewSafeClick { HomeFragmentAction(this, 3).invoke() }

        // The banners are requested before the first page of parcels starts loading.
        viewModel.loadBanners()
        // The loading state is set before the parcel load starts.
        viewModel.showLoading()
        viewModel.loadParcels(expanded = true)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before refresh, so one setting of isReload triggers one refresh.
        if (viewModel.isReload) {
            viewModel.isReload = false
            viewModel.refresh()
        }
    }

    override fun onStop() {
        scrollListener = null
        // Cancelling the load job stops parcel loading while the fragment is not visible.
        viewModel.loadJob?.cancel(null)
        super.onStop()
    }

    override fun onDestroyView() {
        // The safe call covers the case where onViewCreated never created the mediator.
        tabMediator?.destroy()
        tabMediator = null
        super.onDestroyView()
    }
}
