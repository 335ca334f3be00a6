/*
 * Hosts the parcel-details navigation graph and feeds the shared PrireToViewModel from the
 * launching intent. A parcelable PrireToDataUi under "key1" supplies alerts and parsed values, and
 * a string id under "key2" starts a load by id. When both are present, the parsed value is set
 * before the fetch starts. Loading and error events from the view model are shown through the
 * navigator, whose callback closes the activity.
 */
package com.elmelix.meesthome.presentation.scene.activity.prireTo

import android.os.Bundle
import android.util.Log
import androidx.navigation.fragment.NavHostFragment
import app.presentation.base.BaseActivity
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import livedata.LiveDataObserver
import navigation.activityNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.binding.FrameBinding
import app.prireto.PrireToActions
import app.prireto.PrireToViewModel
import androidx.activity.result.contract.ActivityResultContracts

class PrireToActivity : BaseActivity<FrameBinding>() {

    companion object {
        private val defaultIndex = 0
    }

    val viewModel by viewModel<PrireToViewModel>()
    /**
     * Created as a field initializer because activity result launchers must be registered before
     * the activity is started. Each result goes to PrireToActions, built with this activity and
     * index 0.
     */
    val editParcelLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { PrireToActions(this, 0).invoke(it) }
    override fun onAppReady() {
        finish()
    }

    override fun createBinding() = FrameBinding.inflate(layoutInflater)

    private val navigator = activityNavigator(this) { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel(viewModel)
        val parcelId = intent.getStringExtra("key2")
        // Sets the class loader on the extras bundle before reading "key1", so PrireToDataUi
        // can be unparcelled with this app's class loader.
        intent.extras?.classLoader = PrireToDataUi::class.java.classLoader

        // If reading the parcel throws, the error is logged and the parcel is treated as null, so
        // the screen still opens and relies only on the id from "key2".
        val parcel = try {
            if (android.os.Build.VERSION.SDK_INT >=  android.os.Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("key1", PrireToDataUi::class.java)
            } else {
                intent.getParcelableExtra<PrireToDataUi>("key1")
            }
        } catch (e: Exception) {
            Log.w("PrireToActivity", "Failed to restore parcel details from intent, fallback to parcelId", e)
            null
        }

        // With no parcel, an empty list is passed, so showAlerts runs on every creation.
        val alertInfo = parcel?.alertInfo ?: listOf()
        viewModel.showAlerts(alertInfo)

        parcel?.let { viewModel.setParsedValue(it)}
        if (parcelId != null) {
            // A non-numeric id such as "abc" becomes null through toLongOrNull and is still passed
            // on.
            viewModel.getParcelById(parcelId.toLongOrNull())
        }
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        val navController = navHostFragment.navController
        val graph = navController.navInflater.inflate(R.navigation.parcel_details_graph)
        navController.setGraph(graph, null)
        LiveDataObserver.observe(this, viewModel.loadingEvent) { navigator.showLoading(it) }
        LiveDataObserver.observe(this, viewModel.updateErrorEvent) { navigator.showError(it) }
    }
}
