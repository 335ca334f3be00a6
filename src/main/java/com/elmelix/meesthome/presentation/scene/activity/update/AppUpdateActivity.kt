/*
 * Shows an update screen whose button sends the user to the store through AppUpdateViewModel.
 * onCreate registers the view model with the base class, colors the status bar, subscribes to the
 * view model state and wires the button; onAppReady restarts the activity.
 */
package com.elmelix.meesthome.presentation.scene.activity.update

import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import appupdate.AppUpdateViewModel
import app.presentation.base.BaseActivity
import com.elmelix.meesthome.R
import databinding.AppUpdateBinding
import livedata.LiveDataObserver
import app.ui.util.viewSafeClick
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppUpdateActivity : BaseActivity<AppUpdateBinding>() {

    private val viewModel: AppUpdateViewModel by viewModel()

    override fun createBinding() = AppUpdateBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel(viewModel)

        window.apply {
            // statusBarColor only takes effect when the window draws the system bar backgrounds,
            // so this flag is added first.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@AppUpdateActivity, R.color.status_bar)
        }

        LiveDataObserver.observe(this, viewModel.state) {
        }

        binding.btnUpdate.viewSafeClick {
            viewModel.openStore(this)
        }
    }

    override fun onAppReady() {
        // recreate() rebuilds the activity so the screen is set up again from onCreate.
        recreate()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
