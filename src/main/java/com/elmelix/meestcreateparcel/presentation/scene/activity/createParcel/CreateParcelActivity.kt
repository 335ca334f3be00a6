package com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel

import app.presentation.base.BaseActivity
import app.presentation.base.BaseFragment
import app.binding.CreationProgressBinding
import navigation.ActivityNavigator
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatEditText
import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcore.presentation.base.SnackBarSuccessModel
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import createparcel.callbacks.CreateParcelActionHandler
import createparcel.callbacks.ParcelCreateViewModel
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.fromApiName
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import launcher.LauncherFactory
import livedata.LiveDataObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.util.ViewUtils
import app.ui.util.viewSafeClick

class CreateParcelActivity : BaseActivity<CreationProgressBinding>() {
    private var stepCode: String? = null
    private var stepIndex: Int? = null
    private var selectedIds: ArrayList<String>? = null


    val viewModel: ParcelCreateViewModel by viewModel()
    val resultLauncher = LauncherFactory.create(this) { CreateParcelActionHandler(this, 11).invoke(it) }
    val supportResultLauncher = LauncherFactory.create(this) { CreateParcelActionHandler(this, 12).invoke(it) }


    companion object {
        const val INITIAL_STEP = 0
        const val KEY_PARCEL_ID: String = "key1"
        const val KEY_CURRENT_STEP_CODE: String = "key2"
        const val KEY_STEP_INDEX: String = "key3"
        const val KEY_SELECTED_IDS: String = "key4"
    }

    /**
     * Finishes the current activity.
     */
    override fun onAppReady() {
        finish()
    }

    /**
     * Inflates the view binding for this activity.
     */
    override fun createBinding(): CreationProgressBinding = CreationProgressBinding.inflate(layoutInflater)

    /**
     * Displays a snackbar with a success message using the provided model.
     * - Uses binding.root as the anchor view.
     */
    override fun showSnackBar(model: SnackBarSuccessModel) {
        ActivityNavigator.showSnackBar(this, model, binding.root)
    }

    /**
     * @param title - Step title to display in the header of the screen
     */
    fun showStepTitle(title: String) {
        binding.progressView.setTitle(title)
        viewModel.applyNavigation(
            NextNavigationUI(
                NavigationStep.fromApiName(stepCode ?: NavigationStep.COUNTRY_AND_SIZE.apiName),
                (stepIndex ?: INITIAL_STEP).toLong()
            ),
            selectedIds,
            false
        )
    }

    /** Back to the wizard's current step: the steps pushed after it leave the back stack (none after a push). */
    private fun showCurrentStep() {
        viewModel.navigationFlow.getValueBlockedOrNull()?.let { supportFragmentManager.popBackStack(it.navigationStep.apiName, 0) }
    }

    /**
     * Replaces the fragment shown in the fragment container, applying enter/exit
     * animations and adding the transaction to the back stack.
     *
     * @param fragment The new BaseFragment instance to display in the container.
     * @param tag A string tag used to identify this fragment and its back stack entry.
     */
    fun replaceFragment(fragment: BaseFragment<*>, tag: String) {
        supportFragmentManager.beginTransaction().apply {

            setCustomAnimations(
                R.anim.slide_in_right,  // Enter
                R.anim.slide_out_left,  // Exit
                R.anim.slide_in_left,   // PopEnter
                R.anim.slide_out_right  // PopExit
            )
            replace(R.id.fragmentContainerView, fragment, tag)
            // Using the same tag for the back stack entry lets a step be popped back to by name.
            addToBackStack(tag)
        }.commit()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restore the step only when recreated; a fresh launch leaves all three null so
        // showStepTitle falls back to the first step with index INITIAL_STEP.
        if (savedInstanceState != null) {
            stepCode = savedInstanceState.getString(KEY_CURRENT_STEP_CODE)
            // getInt returns 0 when the key is absent, so stepIndex is never null after a restore
            // even if nothing was saved.
            stepIndex = savedInstanceState.getInt(KEY_STEP_INDEX)
            selectedIds = savedInstanceState.getStringArrayList(KEY_SELECTED_IDS)
        }

        observeViewModel(viewModel = viewModel)

        // Registered as enabled, this callback replaces the default back behaviour, so system back
        // walks to the previous step (from an agent point's info, to the offers: handler 13) instead
        // of popping the fragment back stack or closing the activity.
        onBackPressedDispatcher.addCallback(this, true) { CreateParcelActionHandler(this@CreateParcelActivity, 13)(this) }

        // The header arrow walks back as the back key does (the callback above).
        binding.progressView.onBackIconClick = { onBackPressedDispatcher.onBackPressed() }
        binding.progressView.onSupportIconClick = { CreateParcelActionHandler(this, 10)(Unit) }
        binding.contentBlock.btnBack.viewSafeClick { CreateParcelActionHandler(this, 3)(Unit) }
        binding.contentBlock.btnNext.viewSafeClick { viewModel.navigateToNextStep() }

        // Observe Navigation Flow
        // Each step shown marks its position on the bar and its text, where it has one, under the title (handler 14).
        LiveDataObserver.observe(this, viewModel.navigationLiveData) { it?.let { CreateParcelActionHandler(this, 14)(Pair(it.navigationStepText.orEmpty(), it)) } }
        LiveDataObserver.observe(this, viewModel.titleLiveData) { }
        LiveDataObserver.observe(this, viewModel.backEvent) { CreateParcelActionHandler(this, 6)(Unit) }
        LiveDataObserver.observe(this, viewModel.deliveryOptionsEvent) { showCurrentStep() }
        LiveDataObserver.observe(this, viewModel.summaryEvent) { CreateParcelActionHandler(this, 5)(Unit) }
        
        // Observe Control Events
        LiveDataObserver.observe(this, viewModel.clearEvent) { CreateParcelActionHandler(this, 5)(Unit) }
        LiveDataObserver.observe(this, viewModel.refreshEvent) { showCurrentStep() }
        // Empty or null errors are dropped so no blank message is shown.
        LiveDataObserver.observe(this, viewModel.errorEvent) {
            if (!it.isNullOrEmpty()) {
                viewModel.messageEvent.value = it
            }
        }

        LiveDataObserver.observe(this, viewModel.messageEvent) { }
        LiveDataObserver.observe(this, viewModel.progressEvent) { }
        LiveDataObserver.observe(this, viewModel.stepEvent, CreateParcelActionHandler(this, 15))
        LiveDataObserver.observe(this, viewModel.agentEvent, CreateParcelActionHandler(this, 16))
        LiveDataObserver.observe(this, viewModel.receiverPickEvent, CreateParcelActionHandler(this, 9))
        LiveDataObserver.observe(this, viewModel.savedEvent) { }
        LiveDataObserver.observe(this, viewModel.validationEvent) { }
        LiveDataObserver.observe(this, viewModel.stepIndexEvent) { }

        // The wizard's Next bar shows on the delivery options step (true) and hides on the others.
        LiveDataObserver.observe(this, viewModel.filterEvent, CreateParcelActionHandler(this, 0))
        LiveDataObserver.observe(this, viewModel.resetEvent) { }

        // The presence of the extra, not its value, selects edit mode; a present but null id fails
        // the requireNotNull below instead of starting a new parcel.
        if (intent.hasExtra(KEY_PARCEL_ID)) {
            binding.progressView.setSubTitleAndBarVisible(false)
            binding.progressView.setTitle(getString(R.string.title_order_type))
            val parcelId = requireNotNull(intent.getStringExtra(KEY_PARCEL_ID)) { "It is necessary to specify the parcel ID to edit the parcel" }
            // True only when this is a recreation that saved a step, so the view model can tell a
            // restored edit from the first open of the draft.
            viewModel.editDraft(parcelId, savedInstanceState != null && savedInstanceState.containsKey(KEY_CURRENT_STEP_CODE))
        } else {
            // A new parcel starts here; in edit mode the wizard's title is set above and the step
            // activation is left to the draft loading.
            showStepTitle(getString(R.string.title_order_type))
        }
    }

    /**
     * Saves the current step code, step index and selected ids so that the
     * creation flow can be restored when the activity is recreated.
     *
     * @param outState A Bundle in which to place your saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With no navigation value yet, the first step is saved so a restore always has a step
        // code.
        val currentStep = viewModel.navigationFlow.getValueBlockedOrNull()?.navigationStep?.apiName
            ?: NavigationStep.COUNTRY_AND_SIZE.apiName
        outState.putString(KEY_CURRENT_STEP_CODE, currentStep)
        outState.putInt(KEY_STEP_INDEX, viewModel.currentPosition.toInt())
        // Copied into an ArrayList because the Bundle stores only ArrayList for string lists.
        val selectedList = ArrayList<String>().apply { addAll(viewModel.pendingSteps.toList()) }
        outState.putStringArrayList(KEY_SELECTED_IDS, selectedList)
    }

    /**
     * Intercepts all touch events for the activity.
     * If the touch event is a "down" action (i.e., the screen is being touched),
     * it checks if the currently focused view is an EditText. If it is,
     * and the touch is outside the bounds of that EditText, it clears the focus
     * and hides the keyboard.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only the down event is checked, so a drag that starts inside the field and ends outside
        // keeps the focus.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view != null && (view is AppCompatEditText || view is EditText)) {
                val rect = Rect()
                // Global coordinates are compared with rawX and rawY, which are screen-relative,
                // so nested layouts do not shift the hit test.
                view.getGlobalVisibleRect(rect)
                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    view.clearFocus()
                    // The cast holds because AppCompatEditText is a subclass of EditText.
                    ViewUtils.hideKeyboard(view as EditText)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
