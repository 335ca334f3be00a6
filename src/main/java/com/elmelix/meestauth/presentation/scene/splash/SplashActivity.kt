package com.elmelix.meestauth.presentation.scene.splash

import android.os.Bundle
import android.util.Patterns
import android.view.WindowManager
import app.presentation.base.BaseActivity
import com.bumptech.glide.e_2
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import layoutbinding.ActivitySplashBinding
import livedata.LiveDataObserver
import scoping.ScopeLookup
import app.splash.ShortcutHandler
import app.splash.SplashRouter

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    val viewModel: SplashActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val scope = ScopeLookup.scopeOf(this)
        e_2.p0(SplashActivityViewModel::class, store, extras, null, scope, null) as SplashActivityViewModel
    }

    override fun onAppReady() {
        // Handed straight to the platform-side helper rather than recreating, unlike the country
        // screen.
        e_2.U(this)
    }

    override fun createBinding(): ActivitySplashBinding {
        val binding = ActivitySplashBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Lets the splash layout draw under the system bars.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // Both checks guard the string conversion: a null URI would otherwise become the text
        // "null".
        val isWebUrl = intent?.data != null && Patterns.WEB_URL.matcher(intent?.data.toString()).matches()
        val action = intent?.action
        // Logged before routing starts so a session start is recorded whatever screen follows.
        viewModel.analytics.logEvent(AnalyticEvents.SessionStart.event)
        // The shortcut task runs before the observers are attached; LiveData holds the last value,
        // so an early post is still delivered.
        viewModel.startupExecutor.execute(ShortcutHandler(isWebUrl, viewModel, action, 0))
        LiveDataObserver.observe(this, viewModel.updateRequired, SplashRouter(this, 0))
        LiveDataObserver.observe(this, viewModel.navigateHomeEvent, SplashRouter(this, 1))
        LiveDataObserver.observe(this, viewModel.navigateProfileEvent, SplashRouter(this, 2))
        LiveDataObserver.observe(this, viewModel.navigatePrireToEvent, SplashRouter(this, 3))
        LiveDataObserver.observe(this, viewModel.navigateAuthEvent, SplashRouter(this, 4))
        LiveDataObserver.observe(this, viewModel.navigateOnboardingEvent, SplashRouter(this, 5))
        LiveDataObserver.observe(this, viewModel.errorEvent, SplashRouter(this, 6))
    }
}
