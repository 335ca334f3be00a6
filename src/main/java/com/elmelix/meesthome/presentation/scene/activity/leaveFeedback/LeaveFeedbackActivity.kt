/*
 * Runs the leave-feedback screen. It observes the view model's type, category, message and close
 * streams, then copies a `LeaveFeedbackType` from the intent into `selectedType`. It inflates the
 * feedback navigation graph into the `NavHostFragment` in the container, and routes both system
 * back and the back icon through that fragment's nav controller. `onAppReady` simply finishes the
 * activity.
 */
package com.elmelix.meesthome.presentation.scene.activity.leaveFeedback

import android.os.Build
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.presentation.base.BaseActivity
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.feedback.LeaveFeedbackType
import databinding.LeaveFeedbackBinding
import livedata.LiveDataObserver
import leavefeedback.LeaveFeedbackBackCallback
import app.leavefeedback.LeaveFeedbackCallback as LeaveFeedbackObserver
import leavefeedback.LeaveFeedbackViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.util.viewSafeClick

class LeaveFeedbackActivity : BaseActivity<LeaveFeedbackBinding>() {
    val viewModel: LeaveFeedbackViewModel by viewModel()

    override fun onAppReady() {
        finish()
    }

    override fun createBinding(): LeaveFeedbackBinding = LeaveFeedbackBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each observer gets this activity and a distinct index from 0 to 3, and all four are
        // registered before the intent is read or the graph is set.
        LiveDataObserver.observe(this, viewModel.typeLiveData, LeaveFeedbackObserver(this, 0))
        LiveDataObserver.observe(this, viewModel.categoryLiveData, LeaveFeedbackObserver(this, 1))
        LiveDataObserver.observe(this, viewModel.messageLiveData, LeaveFeedbackObserver(this, 2))
        LiveDataObserver.observe(this, viewModel.closeEvent, LeaveFeedbackObserver(this, 3))

        // On API 33 and later the typed overload is used. Older versions use the untyped call with
        // a safe cast, so a missing or wrongly typed extra gives null.
        val type = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("key1", LeaveFeedbackType::class.java)
        } else {
            intent.getSerializableExtra("key1") as? LeaveFeedbackType
        }
        // When the extra is absent, `selectedType` keeps whatever value the view model already
        // holds.
        type?.let { feedbackCategory ->
            viewModel.selectedType.value = feedbackCategory
        }

        // The cast throws if `R.id.container` is not a `NavHostFragment`. The graph is inflated
        // and set here at runtime, with no start arguments.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        navHostFragment.navController.apply {
            val inflater = navInflater
            val graph = inflater.inflate(R.navigation.nav_feedback)
            setGraph(graph, null)
        }

        // This is the same fragment, so its `navController` is the one the graph was just set on.
        val navControl = supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment

        // The callback is bound to this activity's lifecycle and handles system back through the
        // nav controller.
        onBackPressedDispatcher.addCallback(
            this,
            LeaveFeedbackBackCallback(this@LeaveFeedbackActivity, navControl.navController)
        )

        binding!!.ivBack.viewSafeClick {
            navControl.navController.popBackStack()
        }
    }

    companion object {
        const val initialValue = 0
    }
}
