/*
 * Runs the launch screen. It lets the window draw without layout limits, logs a session-start
 * event, and starts the view model's auth use case with a ShortcutHandler that receives whether
 * the intent carries a web URL, plus the intent's action. Seven view-model events are then
 * observed, each through a SplashRouter tagged with its own integer. The view model is resolved
 * lazily from the activity's Koin scope.
 */
package com.elmelix.meestauth.presentation.scene.splash

import android.os.Bundle
import android.util.Patterns
import android.view.WindowManager
import app.presentation.base.BaseActivity
import dev.b3nedikt.app_locale.AppLocale as LocaleProvider
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import layoutbinding.ActivitySplashBinding
import observers.observe
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import app.splash.ShortcutHandler
import app.splash.SplashRouter

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    @OptIn(KoinInternalApi::class)
    val viewModel: SplashActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val scope = getKoinScope()
        resolveViewModel(SplashActivityViewModel::class, store, null, extras, null, scope, null)
    }

    override fun onAppReady() {
        // Only compares this screen's locale with the app locale, as the base class does, rather
        // than recreating like the country screen.
        resources.configuration.locales[0] != LocaleProvider.currentLocale()
    }

    override fun createBinding(): ActivitySplashBinding {
        val binding = ActivitySplashBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen's decor bounds, such as
        // behind the system bars.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // True only when the intent has a data URI whose whole string matches Android's web URL
        // pattern; a null data URI gives false without any matching.
        val isWebUrl = intent?.data != null && Patterns.WEB_URL.matcher(intent?.data.toString()).matches()
        val action = intent?.action
        viewModel.analyticsManager.trackEvent(AnalyticEvents.SessionStart.event)
        // Started before the observers below are attached, all within this onCreate.
        viewModel.authUseCase.execute(ShortcutHandler(isWebUrl, viewModel, action, 0))
        observe(this, viewModel.notReadyEvent, SplashRouter(this, 0))
        observe(this, viewModel.navigateHomeEvent, SplashRouter(this, 1))
        observe(this, viewModel.navigateProfileEvent, SplashRouter(this, 2))
        observe(this, viewModel.navigatePrireToEvent, SplashRouter(this, 3))
        observe(this, viewModel.createParcelEvent, SplashRouter(this, 4))
        observe(this, viewModel.trackParcelEvent, SplashRouter(this, 5))
        observe(this, viewModel.pudoListEvent, SplashRouter(this, 6))
    }
}
