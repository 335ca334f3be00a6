package com.elmelix.meesthome.presentation.scene.fragment.home.fragment

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.presentation.base.BaseFragment
import click.setOnSafeClickListener
import com.bumptech.glide.c_2
import common.HomeRefreshListener
import common.TabPagerMediator
import databinding.FragmentHomeBinding
import extensions.observe
import home.HomeAppBarListener
import app.home.HomeFragmentAction
import app.home.HomeFragmentCallback
import app.home.HomeViewModel
import list.HomeListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import pager.HomePagerAdapter
import app.parcels.archive.PaginationScrollListener
import transformer.PageOffsetTransformer

class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    private var scrollListener: PaginationScrollListener? = null
    private var pagerAdapter: HomePagerAdapter? = null
    private var tabMediator: TabPagerMediator? = null

    val viewModel: HomeViewModel by viewModel()

    /**
     * Built on first access, so the adapter and its view model reference are created once per
     * fragment, not once per view.
     */
    private val adapter by lazy {
        HomeListAdapter(viewModel)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachViewModel(viewModel)

        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The pager is half as high as the screen is wide
        val height = (displayMetrics.widthPixels * 8) / 16
        // The binding is non-null from createBinding until the view is destroyed, so the non-null
        // assertions here hold during onViewCreated.
        binding!!.apply {
            val params = pager.layoutParams
            params.height = height
            pager.layoutParams = params
        }

        pagerAdapter = HomePagerAdapter(childFragmentManager, lifecycle)
        binding!!.pager.getViewPager().adapter = pagerAdapter
        val pageMargin = requireContext().resources.getDimension(2131100258).toInt()
        binding!!.pager.getViewPager().setPageTransformer(PageOffsetTransformer(pageMargin))
        // The mediator links the dot tabs to the pager, so it must be built after the pager
        // adapter is set.
        val mediator = TabPagerMediator(binding!!.tlDots, binding!!.pager.getViewPager(), pagerAdapter)
        binding!!.pager.setScrollable(mediator.scrollHandler)
        tabMediator = mediator

        // The number given to each callback selects which handler runs for that stream, so it has
        // to stay paired with the right view model field.
        observe(viewModel.initAutoPlay, HomeFragmentCallback(this, 0))
        observe(viewModel.exploreList, HomeFragmentCallback(this, 2))
        observe(viewModel.autoPlayList, HomeFragmentCallback(this, 4))
        observe(viewModel.enableRadioClick, HomeFragmentCallback(this, 5))
        observe(
            viewModel.disableRadioClick,
            HomeFragmentCallback(this, 6)
        )
        observe(viewModel.showTooltip, HomeFragmentCallback(this, 7))
        observe(
            viewModel.optionListFansImpact,
            HomeFragmentCallback(this, 8)
        )
        observe(viewModel.showFanOption, HomeFragmentCallback(this, 9))
        observe(viewModel.loader, HomeFragmentCallback(this, 10))
        observe(viewModel.showPriceFan, HomeFragmentCallback(this, 12))
        observe(viewModel.showRemoveView, HomeFragmentCallback(this, 11))
        observe(viewModel.headerAnimation, HomeFragmentCallback(this, 15))
        observe(viewModel.showPlaceHolder, HomeFragmentCallback(this, 19))
        observe(viewModel.showTv, HomeFragmentCallback(this, 20))
        observe(viewModel.endShowTv, HomeFragmentCallback(this, 21))
        observe(viewModel.successPopUpFan, HomeFragmentCallback(this, 22))
        observe(viewModel.showReferralPopup, HomeFragmentCallback(this, 23))
        observe(viewModel.goToProfile, HomeFragmentCallback(this, 24))
        observe(viewModel.showSubscriptionPlayer, HomeFragmentCallback(this, 25))
        observe(viewModel.showDialog, HomeFragmentCallback(this, 1))
        observe(viewModel.goToProfileSuggestion, HomeFragmentCallback(this, 3))

        binding!!.rvVideos.apply {
            layoutManager = LinearLayoutManager(this@HomeFragment.requireContext())
            // With no item animator, list updates are drawn without item animations.
            itemAnimator = null
            adapter = this@HomeFragment.adapter

            c_2.f(this, 12)
        }

        // onStop clears this field, so a view created after a stop attaches a fresh pagination
        // listener, while repeated setup without a stop adds only one.
        if (scrollListener == null) {
            val listener = PaginationScrollListener(this@HomeFragment, binding!!.rvVideos)
            scrollListener = listener
            binding!!.rvVideos.addOnScrollListener(listener)
        }

        binding!!.apply {
            // The pager is handed the refresh layout it sits in, so it can coordinate with
            // pull-to-refresh.
            pager.parentSwipeRefreshLayout = srlRefreshLayout
            srlRefreshLayout.setOnRefreshListener(HomeRefreshListener(this@HomeFragment, 17))

            appBarLayout.addOnOffsetChangedListener(HomeAppBarListener(this))
        }

        binding!!.ivFilterParcel.setOnSafeClickListener(HomeFragmentAction(this, 0))
        binding!!.ivParcelSorting.setOnSafeClickListener(HomeFragmentAction(this, 1))
        binding!!.tvParcelTrack.setOnSafeClickListener(HomeFragmentAction(this, 2))
        binding!!.ivSettings.setOnSafeClickListener(HomeFragmentAction(this, 3))

        // Autoplay state is cleared before the version request starts the new load.
        viewModel.clearHomeListAutoPlay()
        viewModel.getAppVersion(showProgress = true)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so each request to reload triggers only one fetch.
        if (viewModel.isReload) {
            viewModel.isReload = false
            viewModel.getAllExploreData()
        }
    }

    override fun onStop() {
        scrollListener = null
        // Any load still running is cancelled when the fragment leaves the screen.
        viewModel.loadingJob?.cancel(null)
        super.onStop()
    }

    override fun onDestroyView() {
        // The mediator is released while the views it links still exist, before the superclass
        // tears down the view.
        tabMediator?.destroy()
        tabMediator = null
        super.onDestroyView()
    }
}
