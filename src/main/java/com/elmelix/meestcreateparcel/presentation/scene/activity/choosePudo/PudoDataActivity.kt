/*
 * Hosts the pickup-point screen around a ChoosePudoViewModel supplied by Koin. onCreate first
 * registers observers for the view model's data and click events, then starts the parcel-creation
 * use case. It then copies the map-mode extra into isMapModeState. Only when the side extra holds
 * a ParcelClientType does it set the navigation graph, passing that side as the start arguments.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo

import android.os.Build
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.callbacks2.BackPressedCallback
import app.presentation.base.BaseActivity
import callbacks.PudoActionCallback
import callbacks.PudoClickListener
import app.pudo.callback.ChoosePudoFragmentArgs
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.databinding.ActivityPudoDataBinding
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import observers.observe
import org.koin.androidx.viewmodel.ext.android.viewModel
import window.WindowConfigurator

class PudoDataActivity : BaseActivity<ActivityPudoDataBinding>() {

    /**
     * by viewModel() resolves the instance lazily on first access and keeps it across
     * configuration changes of this activity.
     */
    val viewModel: ChoosePudoViewModel by viewModel()

    override fun setupWindow() {
        WindowConfigurator.configure(this)
    }

    override fun createBinding(): ActivityPudoDataBinding {
        return ActivityPudoDataBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observe(viewModel.pudoDataEvent, PudoClickListener(this, 0))
        observe(viewModel.pudoClickEvent,
            PudoClickListener(this, 1)
        )
        viewModel.getParcelCreationFlowUseCase.execute(
            PudoActionCallback(viewModel, 11)
        )

        // A missing extra counts as false.
        val initialMapMode = intent.getBooleanExtra("key2", false)
        viewModel.isMapModeState.value = initialMapMode

        // API 33 added the typed getSerializableExtra; older releases use the untyped one, and the
        // safe cast turns a value of another type into null.
        val clientType = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("key1", ParcelClientType::class.java)
        } else {
            intent.getSerializableExtra("key1") as? ParcelClientType
        }
        if (clientType != null) {
            val navHostFragment = supportFragmentManager
                .findFragmentById(R.id.pudoDataFragment) as NavHostFragment
            navHostFragment.navController.setGraph(
                R.navigation.pudo_data_navigation,
                ChoosePudoFragmentArgs(clientType).toBundle(),
            )
        }

        onBackPressedDispatcher.addCallback(
            BackPressedCallback(this, 6)
        )
    }

    // Rebuilt once the app reports ready (e.g. after a language change), as the other screens are.
    override fun onAppReady() {
        recreate()
    }
}
