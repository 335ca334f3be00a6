/*
 * Runs the parcel filter screen. It wires each button and filter widget to a FilterActivityClick
 * or FilterActivityObserver tagged with an integer code, observes the view model's LiveData
 * through more such observers, and then feeds the view model. In onCreate the observers are
 * registered before the client type goes into dimensionsFlow and before the two use cases run, so
 * results that come back through the view model already have a listener.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.filter

import android.os.Build
import android.os.Bundle
import app.presentation.base.BaseActivity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import app.binding.ParcelFilterBinding
import filtercallbacks.FilterActivityClick
import app.filter.FilterActivityObserver
import app.filter.FilterViewModelObserver
import livedata.LiveDataObserver
import navigation.ActivityNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.setClickListener

class ParcelFilterActivity : BaseActivity<ParcelFilterBinding>() {

    /**
     * Koin resolves this lazily on first access and scopes it as an Android ViewModel.
     */
    val viewModel: ParcelFilterViewModel by viewModel()

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onAppReady() {
        ActivityNavigator.attach(this)
    }

    override fun createBinding(): ParcelFilterBinding {
        return ParcelFilterBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel(viewModel)

        // Codes 0, 1 and 2 tell the one click class apart for the back, clear and apply views.
        binding.ivBack.setClickListener(FilterActivityClick(this, 0))
        binding.btnClear.setClickListener(FilterActivityClick(this, 1))
        binding.btnApply.setClickListener(FilterActivityClick(this, 2))

        // The widget callbacks use observer codes 1 to 5 and the LiveData observers below use 0
        // and 6 to 14, so each code from 0 to 14 appears once across this activity's
        // FilterActivityObserver instances.
        binding.weightFilter.setOnWeightSelectCallback(FilterActivityObserver(this, 2))
        binding.typeFilterA.setSelectedCallback(FilterActivityObserver(this, 3))
        binding.typeFilterB.setSelectedCallback(FilterActivityObserver(this, 4))
        binding.typeFilterC.setSelectedCallback(FilterActivityObserver(this, 5))
        binding.distanceFilter.setOnDistanceChangeCallback(FilterActivityObserver(this, 1))

        LiveDataObserver.observe(this, viewModel.closeEvent, FilterActivityObserver(this, 0))
        LiveDataObserver.observe(this, viewModel.distanceEvent, FilterActivityObserver(this, 6))
        LiveDataObserver.observe(this, viewModel.weightEvent, FilterActivityObserver(this, 7))
        LiveDataObserver.observe(this, viewModel.nameEvent, FilterActivityObserver(this, 8))
        LiveDataObserver.observe(this, viewModel.clearEvent, FilterActivityObserver(this, 9))
        LiveDataObserver.observe(this, viewModel.disabledWeightFieldLD, FilterActivityObserver(this, 10))
        LiveDataObserver.observe(this, viewModel.clearVisibilityEvent, FilterActivityObserver(this, 11))
        LiveDataObserver.observe(this, viewModel.resultEvent, FilterActivityObserver(this, 12))
        LiveDataObserver.observe(this, viewModel.errorEvent, FilterActivityObserver(this, 13))
        LiveDataObserver.observe(this, viewModel.weightVisibilityLiveData, FilterActivityObserver(this, 14))

        // Newer SDK levels use the typed getSerializableExtra overload. Older ones use the untyped
        // call with as?, which turns a missing extra or one of another type into null, so
        // clientType may be null.
        val clientType = if (Build.VERSION.SDK_INT >= 0x21) {
            intent.getSerializableExtra("key1", ParcelClientType::class.java)
        } else {
            val serializableExtra = intent.getSerializableExtra("key1")
            (serializableExtra as? ParcelClientType)
        }

        // dimensionsFlow takes clientType even when it is null. The use-case results come back
        // into the view model through FilterViewModelObserver codes 4 and 0.
        viewModel.showLoading()
        viewModel.dimensionsFlow.value = clientType
        viewModel.getParcelCreationFlowUseCase.execute(FilterViewModelObserver(viewModel, 4))
        viewModel.getUserMetricSystemFlagUseCase.execute(FilterViewModelObserver(viewModel, 0))

        // All weight buttons and type filters start enabled; the parcel's weight then disables
        // the weights it rules out (disabledWeightFieldLD).
        binding.weightFilter.binding.apply {
            secondWeightButton.setDisable(false)
            fourthWeightButton.setDisable(false)
            firstWeightButton.setDisable(false)
            fifthWeightButton.setDisable(false)
            thirdWeightButton.setDisable(false)
        }

        binding.typeFilterA.setDisable(false)
        binding.typeFilterB.setDisable(false)
        binding.typeFilterC.setDisable(false)
    }

}
