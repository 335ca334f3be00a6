/*
 * Shows a country-specific support screen where each contact row opens one link through an Android
 * view intent. On creation it reads an optional SupportType extra and attaches observers to the
 * view model's links data and two event streams. It then wires the back button and five contact
 * rows, and finally starts the use case that loads the links. Row visibility follows
 * linksLiveData, while every open action reads the current linksState value and passes the chosen
 * string to openUri.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.contactSupport

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.view.isVisible
import app.presentation.base.BaseActivity
import com.elmelix.meestcore.domain.model.support.SupportType
import com.elmelix.meestcreateparcel.presentation.scene.activity.contactSupport.model.SupportLinksUI
import databinding.ActivityContactSupportBinding
import livedata.LiveDataObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.support2.ContactSupportViewModel
import app.support2.ContactSupportViewModelHandler
import app.ui.util.ViewUtils

class ContactSupportActivity : BaseActivity<ActivityContactSupportBinding>() {
    val viewModel: ContactSupportViewModel by viewModel()

    override fun onAppReady() {
        // "arg1" asks to recreate this screen instead of leaving it
        val recreateFlag = intent.getBooleanExtra("arg1", false)
        // Either path ends the current instance: recreate rebuilds the activity and finish closes
        // it.
        if (recreateFlag) {
            recreate()
        } else {
            finish()
        }
    }

    override fun createBinding(): ActivityContactSupportBinding =
        ActivityContactSupportBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel(viewModel)
        // On API 33 and up the typed overload is used. Below that the untyped call is cast with
        // as?, so a missing or differently typed extra gives null and no event is set.
        val type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
                "key7",
                SupportType::class.java
            )
            else intent.getSerializableExtra("key7") as? SupportType
        if (type != null) {
            // SUPPORT pre-sets the mail event and any other type pre-sets the browser event,
            // before their observers are attached below.
            if (type == SupportType.SUPPORT) {
                viewModel._mailEvents.value = null
            } else {
                viewModel._browserEvents.value = null
            }
        }
        LiveDataObserver.observe(this, viewModel.linksLiveData) { links: SupportLinksUI -> showSupportLinks(links) }
        LiveDataObserver.observe(this, viewModel._mailEvents) { _: Any? -> sendEmail() }
        LiveDataObserver.observe(this, viewModel._browserEvents) { _: Any? -> openContact() }
        val contactBinding = binding
        ViewUtils.setOnSingleClickListener(contactBinding.ivBack) { finish() }
        ViewUtils.setOnSingleClickListener(contactBinding.tvContactSupport) { callPhone() }
        ViewUtils.setOnSingleClickListener(contactBinding.tvMessageSupport) { openContact() }
        ViewUtils.setOnSingleClickListener(contactBinding.tvEmailSupport) { sendEmail() }
        ViewUtils.setOnSingleClickListener(contactBinding.tvViberSupport) { openViber() }
        ViewUtils.setOnSingleClickListener(contactBinding.tvTelegramSupport) { openTelegram() }
        // Called last, after every observer and click listener is in place; the handler is built
        // from the view model and 0.
        viewModel.getSupportLinksByCountryUseCase.execute(ContactSupportViewModelHandler(viewModel, 0))
    }

    private fun showSupportLinks(links: SupportLinksUI) {
        val contactBinding = binding
        // Each row's visibility comes from its own flag, so a country without a given link hides
        // only that row.
        contactBinding.tvContactSupport.isVisible = links.shouldShowPhone
        contactBinding.tvMessageSupport.isVisible = links.shouldShowContact
        contactBinding.tvEmailSupport.isVisible = links.shouldShowEmail
        contactBinding.tvViberSupport.isVisible = links.shouldShowViber
        contactBinding.tvTelegramSupport.isVisible = links.shouldShowTelegram
    }

    private fun callPhone() {
        // Does nothing while linksState holds no value; the four other open methods below use the
        // same null guard.
        viewModel.linksState.value?.let { openUri(it.phone) }
    }

    private fun openContact() {
        viewModel.linksState.value?.let { openUri(it.contactLink) }
    }

    private fun sendEmail() {
        viewModel.linksState.value?.let { openUri(it.email) }
    }

    private fun openViber() {
        viewModel.linksState.value?.let { openUri(it.viberLink) }
    }

    private fun openTelegram() {
        viewModel.linksState.value?.let { openUri(it.telegramLink) }
    }

    /**
     * No resolver check is made; a link with no app to handle it is ignored.
     */
    private fun openUri(uri: String) {
        try {
            // The string reaches Uri.parse unchanged, so its scheme decides which app, if any,
            // receives the intent.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
        }
    }

}
