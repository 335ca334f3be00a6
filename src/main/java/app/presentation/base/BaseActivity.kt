/*
 * Base for screens that show a view binding, apply the app's chosen locale and render the events a
 * BaseViewModel emits. onCreate calls setupWindow, then createBinding, and sets the binding root
 * as content, so binding can be read from then until onDestroy clears it. The locale is applied
 * both in attachBaseContext and through a delegate wrapped with LocaleProvider::wrap.
 * observeViewModel subscribes to each event stream. Loading events show or hide one reused
 * progress dialog, the two dialog streams share alertDialog, messages go through
 * ActivityNavigator, and an update event opens the update screen and closes the task.
 */
package app.presentation.base

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.appcompat.app.ViewPumpAppCompatDelegate
import app.contract.ApplicationProvider
import com.elmelix.meestcore.R
import dev.b3nedikt.app_locale.AppLocale as LocaleProvider
import dialog.DialogHelper
import navigation.ActivityNavigator
import observers.observe
import com.elmelix.meestcore.presentation.base.SnackBarSuccessModel
import com.elmelix.meestcore.presentation.base.dialog.DialogModel
import com.elmelix.meestcore.presentation.routing.RoutingDestination

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    private var _binding: VB? = null
    /**
     * Throws if read before onCreate sets the binding or after onDestroy clears it.
     */
    val binding: VB get() = _binding!!
    var loadingDialog: Dialog? = null
    var alertDialog: AlertDialog? = null
    /**
     * Built once, on the first getDelegate call, and returned for every later call. It wraps the
     * framework delegate so inflated views go through LocaleProvider::wrap.
     */
    private val defaultDelegate by lazy { createAppCompatDelegate() }

    private fun createAppCompatDelegate() =
        ViewPumpAppCompatDelegate(super.getDelegate(), this, LocaleProvider::wrap)

    // Applies the app-selected locale to the base context
    override fun attachBaseContext(newBase: Context?) {
        var context = newBase
        val locale = LocaleProvider.appLocale?.desiredLocale
        // With no desired locale or no context, the base context is passed through unchanged.
        if (locale != null && context != null) {
            val configuration = context.resources?.configuration
            if (configuration != null) {
                configuration.setLocale(locale)
                // The new context carries the changed configuration, and the original one is kept
                // if none is returned.
                context = context.createConfigurationContext(configuration) ?: context
            }
        }
        super.attachBaseContext(context)
    }

    override fun getDelegate(): AppCompatDelegate = defaultDelegate

    fun observeViewModel(viewModel: BaseViewModel?) {
        // A null view model leaves nothing observed.
        viewModel ?: return
        observe(viewModel.loading) { isLoading ->
            if (isLoading) {
                // The dialog is built on the first true event and reused afterwards. It cannot be
                // cancelled and has a transparent window, so only the spinner shows, and only a
                // false event hides it.
                if (loadingDialog == null) {
                    loadingDialog = Dialog(this).apply {
                        val frameLayout = FrameLayout(this@BaseActivity)
                        val progressBar = ProgressBar(
                            this@BaseActivity,
                            null,
                            android.R.attr.progressBarStyleLarge
                        )
                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.gravity = Gravity.CENTER
                        progressBar.layoutParams = params
                        progressBar.indeterminateTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this@BaseActivity, R.color.colorMain))
                        frameLayout.addView(progressBar)
                        setContentView(frameLayout)
                        setCancelable(false)
                        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                }
                // Repeated true events do not call show again while the dialog is already up.
                if (loadingDialog?.isShowing == false)
                    loadingDialog?.show()
            } else {
                if (loadingDialog?.isShowing == true)
                    loadingDialog?.dismiss()
            }
        }

        observe(viewModel.infoDialog) {
            // infoDialog and customDialog share alertDialog; an info event reshows any existing
            // dialog, while a custom event replaces it with one built from its own model.
            if (alertDialog == null)
                alertDialog = DialogHelper.createDialog(
                    this,
                    DialogModel(
                        titleId = R.string.txt_no_internet,
                        messageId = R.string.txt_no_internet,
                        positiveBtnTextId = 2131886238
                    )
                )
            if (alertDialog?.isShowing == false)
                alertDialog?.show()
        }

        observe(viewModel.customDialog) { dialog ->
            if (alertDialog?.isShowing == true)
                alertDialog?.dismiss()
            alertDialog = DialogHelper.createDialog(this, dialog)
            // A dialog that has just been created is normally not showing yet, so this shows the
            // new one.
            if (alertDialog?.isShowing == false)
                alertDialog?.show()
        }

        observe(viewModel.snackBarSuccess) { model ->
            showSnackBar(model)
        }

        observe(viewModel.toastMessageRes) { message ->
            ActivityNavigator.showMessage(this, message = message)
        }

        observe(viewModel.toastMessage) { message ->
            ActivityNavigator.showMessage(this, infoMsg = message)
        }

        observe(viewModel.failureDialog) { msg ->
            ActivityNavigator.showMessage(
                this,
                infoMsg = msg.first,
                failureMsg = msg.second
            )
        }

        observe(viewModel.appUpdateRequired) {
            // If the application is not an ApplicationProvider or returns no intent, the event is
            // ignored. Otherwise finishAffinity closes this screen and the ones below it in the
            // task, so the user cannot go back past the update screen.
            val intent = (application as? ApplicationProvider)?.createIntent(RoutingDestination.ApplicationVersionUpdate, null)
            if (intent != null) {
                startActivity(intent)
                this@BaseActivity.finishAffinity()
            }
        }
    }

    open fun showSnackBar(model: SnackBarSuccessModel) {
        ActivityNavigator.showSnackBar(this, model, null)
    }

    /** A screen's window settings, applied before its content is set; none by default. */
    open fun setupWindow() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        _binding = createBinding()
        // The root is padded for the system bars before it becomes the content view.
        _binding!!.root.fitsSystemWindows = true
        setContentView(_binding!!.root)
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // This is null when the application is not an ApplicationProvider, and then onAppReady is
        // not called.
        val launchCount: Number? = (application as? ApplicationProvider)?.launchCount
        // onAppReady runs only after the first launch, and only when this screen's locale is no
        // longer the app locale.
        if (launchCount != null && launchCount.toInt() > 1) {
            // locales[0] is the primary locale of this screen's resources, which attachBaseContext
            // set from the app locale when this screen was created.
            if (resources.configuration.locales[0] != LocaleProvider.currentLocale())
                onAppReady()
        }
    }

    fun showKeyboard(view: View) {
        view.requestFocus()
        val inputMWanager = view.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // An EditText gets an implicit show request. Any other view uses a forced toggle, which
        // can also hide a keyboard that is already open.
        if (view is EditText) {
            inputMWanager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            inputMWanager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }

    /**
     * Called from onStart, only under the launch-count and locale condition above.
     */
    abstract fun onAppReady()
    abstract fun createBinding(): VB
}
