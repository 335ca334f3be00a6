/*
 * Inflates a tutorial screen and checks each required child view, throwing a NullPointerException
 * that names the first one absent. onViewCreated registers the pagerModel observer, then hooks up
 * the button and checkbox. Last, it posts a TutorialPagerUiModel read from the fragment arguments.
 * The button clears the pager model on both the fragment's AppNavigator and the activity's
 * TutorialActivityViewModel before calling showSearchLocation.
 */
package com.elmelix.meesthome.presentation.scene.fragment.tutorial

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.elmelix.meestcore.presentation.customView.checkbox.BaseCheckboxView
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.tutorial.TutorialPagerUiModel
import com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivityViewModel
import databinding.TutorialBinding
import app.presentation.base.BaseFragment
import observers.observe
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import navigation.AppNavigator
import app.tutorial.image.TutorialImageHandler as NavigationObserver
import app.ui.util.viewSafeClick

class TutorialFragment :
    BaseFragment<TutorialBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): TutorialBinding {
        // The parent supplies layout params, but attachToRoot is false, so the view is not added
        // to it. The root must be a ScrollView for the cast at the return.
        val view = inflater.inflate(2131492978, parent, false)
        // Id reported when a required child view is missing
        var missingId = R.id.btn_get_started
        val btnGetStarted = ViewBindings.findChildViewById<Button>(view, R.id.btn_get_started)
        if (btnGetStarted != null) {
            missingId = R.id.root_layout
            // root_layout and the view checked after iv_image only need to exist; they are not
            // passed to TutorialBinding.
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.root_layout) != null) {
                missingId = R.id.checkbox
                val checkBox = ViewBindings.findChildViewById<BaseCheckboxView>(view, R.id.checkbox)
                if (checkBox != null) {
                    missingId = R.id.iv_image
                    val img = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_image)
                    if (img != null) {
                        // As at every step, missingId is set before the lookup, so a failure here
                        // reports this id's resource name.
                        missingId = 2131296824
                        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131296824) != null) {
                            missingId = R.id.tv_subtitle
                            val tvSubTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_subtitle)
                            if (tvSubTitle != null) {
                                missingId = R.id.tv_title
                                val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                                if (tvTitle != null) {
                                    return TutorialBinding(
                                        view as ScrollView,
                                        btnGetStarted,
                                        checkBox,
                                        img,
                                        tvSubTitle,
                                        tvTitle
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Koin scopes this lazily to the fragment. activityViewModel below is scoped to the host
     * activity, so it is shared with other fragments there that request that type.
     */
    private val viewModel by viewModel<AppNavigator>()
    // the tutorial screen's view model (its confirm ends the tutorial), made on first use
    internal val viewModelLazy = activityViewModel<com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivityViewModel>()
    internal val activityViewModel by activityViewModel<TutorialActivityViewModel>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        with(viewModel) {
            attach(this)
            // The same handler type serves twice: index 0 here for pagerModel, and index 1 below
            // as the checkbox listener. It is registered before the arguments are read at the end
            // of the method, so it is already observing when the model is posted.
            observe(pagerModel, NavigationObserver(this@TutorialFragment, 0))
        }
        with(binding as TutorialBinding) {
            btnGetStarted.viewSafeClick {
                // Both pager models are reset before navigating, so neither view model keeps the
                // tutorial model afterwards.
                viewModel.pagerModel.value=null
                activityViewModel.pagerModel.value=null
                viewModel.showSearchLocation()
            }
            checkbox.onCheckedListener = NavigationObserver(this@TutorialFragment, 1)
        }
        with(viewModel){
            val bundleArgs = arguments
            // The typed getParcelable(key, Class) exists only from API 33, so older versions use
            // the untyped overload. Either way the result is null when there are no arguments or
            // no "arg1" entry, and then nothing is posted.
            val model =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    bundleArgs?.getParcelable("arg1", TutorialPagerUiModel::class.java)
                else bundleArgs?.getParcelable<TutorialPagerUiModel>("arg1")
            model?.let {
                pagerModel.postEvent(it)
            }
        }

    }
}
