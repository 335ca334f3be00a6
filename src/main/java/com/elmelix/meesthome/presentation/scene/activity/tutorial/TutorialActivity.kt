/*
 * Shows a paged tutorial, either one parcel's manual or the general onboarding, in a ViewPager2
 * with tab indicators. onCreate sets up the adapter, the view model observers and the click
 * handlers, then calls handleIntentArguments. That method reads the parcel id and tutorial type
 * from the intent extras and runs the matching use case through the view model. Loaded pages come
 * back through tutorialPagerLiveData, and a failure shows an error layout whose retry button runs
 * the same load again. The close button, the back press and the skip and finish events each call
 * finishAffinity.
 */
package com.elmelix.meesthome.presentation.scene.activity.tutorial

import adapter.HomePagerAdapter
import app.presentation.base.BaseActivity
import databinding.ActivityTutorialSBinding
import observers.observe
import transformer.PageOffsetTransformer
import app.ui.util.viewSafeClick
import com.google.android.material.tabs.TabLayoutMediator
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.tutorial.TutorialPagerUiModel
import com.elmelix.meesthome.domain.model.tutorial.TutorialType
import org.koin.androidx.viewmodel.ext.android.viewModel

class TutorialActivity :
    BaseActivity<ActivityTutorialSBinding>() {

    internal val viewModel: TutorialActivityViewModel by viewModel()

    companion object {
        // The tutorial screen for a parcel's manual (id) or the onboarding.
        fun newIntent(context: android.content.Context, id: Long?, type: TutorialType): android.content.Intent =
            app.util.ActivityUtils.tutorialIntent(context, id, type)
    }
    /**
     * Assigned in onCreate before the pager observer is registered, so that observer always finds
     * it initialised.
     */
    private lateinit var pagerAdapter: HomePagerAdapter

    /**
     * Finishes only this activity, unlike the other exits, which call finishAffinity.
     */
    override fun onAppReady() {
        finish()
    }

    override fun createBinding(): ActivityTutorialSBinding =
        ActivityTutorialSBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeViewModel(viewModel)
        pagerAdapter = HomePagerAdapter(supportFragmentManager, lifecycle)
        // Starts with no pages, so the pager has an adapter but shows nothing until a load
        // succeeds.
        pagerAdapter.items = listOf()
        binding.vpTutorial.adapter = pagerAdapter
        // The empty configure lambda leaves the tabs without text or icons, so they serve only as
        // page indicators. attach must follow setting the adapter, because TabLayoutMediator
        // throws if ViewPager2 has no adapter yet.
        TabLayoutMediator(binding.tlTutorial, binding.vpTutorial) { _, _ -> }.attach()
        // The dimension is in pixels and is truncated, so 12.7 becomes 12.
        val pageMargin = resources.getDimension(R.dimen.pagerMargin).toInt()
        binding.vpTutorial.setPageTransformer(PageOffsetTransformer(pageMargin))

        observe(viewModel.tutorialPagerLiveData) { result ->
            binding.vpTutorial.adapter = null
            pagerAdapter.items = result
            binding.vpTutorial.adapter = pagerAdapter
        }

        observe(viewModel.tutorialSkipLiveData) {
            finishAffinity()
        }

        observe(viewModel.finishLiveData) {
            finishAffinity()
        }

        // Brings the retry button to the front so it is drawn above any views that overlap it,
        // then shows the error layout.
        observe(viewModel.errorLiveData) {
            binding.layoutButtons.apply {
                btnTryAgain.bringToFront()
                layoutErrorState.isVisible = true
            }
        }

        // Each of the following events hides the error layout again, so it stays visible only
        // until the next state change.
        observe(viewModel.onboardingLiveData) {
            binding.layoutButtons.apply {
                layoutErrorState.isVisible = false
            }
        }

        observe(viewModel.loadingLiveData) {
            binding.layoutButtons.apply {
                layoutErrorState.isVisible = false
            }
        }

        observe(viewModel.navigateLiveData) {
            binding.layoutButtons.apply {
                layoutErrorState.isVisible = false
            }
        }

        observe(viewModel.closeLiveData) {
            binding.layoutButtons.apply {
                layoutErrorState.isVisible = false
            }
        }

        // Skipping delegates to confirmTutorial, which picks its action from the tutorial type.
        binding.tvSkip.viewSafeClick {
            viewModel.confirmTutorial()
        }
        binding.layoutButtons.btnClose.viewSafeClick {
            finishAffinity()
        }
        // Retrying reads the extras again and restarts the same load from scratch.
        binding.layoutButtons.btnTryAgain.viewSafeClick {
            handleIntentArguments()
        }
        // The first load runs only after every observer is registered.
        handleIntentArguments()

        // The callback is enabled from the start and is tied to this activity's lifecycle, so back
        // closes the whole task rather than popping a single screen.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishAffinity()
                }
            }
        )
    }

    private fun handleIntentArguments() {
        // On API 33 and above the typed overload is used, and Long::class.javaObjectType matches
        // the boxed java.lang.Long that is stored. Older APIs fall back to a safe cast. A missing
        // extra or one of the wrong type gives null.
        val key1 = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("key1", Long::class.javaObjectType)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("key1") as? Long

        }
        val key2 = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("key2", TutorialType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("key2") as? TutorialType
        }

        // Stored before loading starts, because confirmTutorial later branches on it.
        viewModel.tutorialTypeState.value = key2

        // A null type, or any type other than PARCEL_MANUAL, loads the onboarding.
        when (key2) {
            TutorialType.PARCEL_MANUAL -> {
                // The same id, possibly null, is saved for confirmTutorial and passed to the
                // manual use case.
                viewModel.parcelIdState.value = key1
                viewModel.showLoading()
                viewModel.getParcelManualUseCase.parcelId = key1
                viewModel.getParcelManualUseCase
                    .execute {
                            onSuccess { result ->
                                viewModel.showOnboarding(result)
                            }

                            // showError hides the loading state and fires the event that reveals
                            // the error layout.
                            onError {
                                viewModel.showError()
                            }
                    }
            }

            else -> {
                viewModel.showLoading()
                viewModel.getOnboardingUseCase.execute {
                        onSuccess { result ->
                            viewModel.showOnboarding(result)
                        }

                        onError {
                            viewModel.showError()
                        }
                }
            }
        }
    }
}
