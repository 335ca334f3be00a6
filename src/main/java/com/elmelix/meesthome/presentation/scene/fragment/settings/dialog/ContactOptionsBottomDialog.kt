/*
 * Builds a dialog with two option rows, edit and share. inflateBinding inflates the layout and
 * checks each required child view, throwing if one is absent. onViewCreated then links the view
 * model's editEvent and shareEvent to RouterObserver, and the two rows to RouterClickListener.
 * Each of these pairs the dialog with index 0 for edit or 1 for share.
 */
package com.elmelix.meesthome.presentation.scene.fragment.settings.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.elmelix.meesthome.R
import contact.AppRouter
import contact.RouterClickListener
import contact.RouterObserver
import databinding.ContactOptionsBinding
import dialogs.BaseBindingDialog
import observers.observe
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.util.viewSafeClick

class ContactOptionsBottomDialog :
    BaseBindingDialog<ContactOptionsBinding>() {
    override fun getTheme(): Int = 2131951630
    var onEditClick: (() -> Unit)? = null
    var onShareClick: (() -> Unit)? = null
    // the same actions under the names the profile tab sets: open the club (the account) and the
    // profile card to share
    var onOpenClub: (() -> Unit)?
        get() = onEditClick
        set(value) { onEditClick = value }
    /**
     * onOpenClub and onEditClick share one slot, as do onOpenProfile and onShareClick, so
     * whichever name is assigned last wins.
     */
    var onOpenProfile: (() -> Unit)?
        get() = onShareClick
        set(value) { onShareClick = value }

    /**
     * Koin resolves this lazily, scoped to this dialog rather than to the host activity.
     */
    val viewModel by viewModel<AppRouter>()

    override fun inflateBinding(): ContactOptionsBinding {
        // No parent is given, so the root gets no layout params. The root is later cast to
        // ConstraintLayout, which throws ClassCastException if the root is another type.
        val view = LayoutInflater.from(requireContext()).inflate(2131492921, null, false)
        // Id reported when a required child view is missing
        var missingId = R.id.iv_email
        // The checks run in a fixed order, and missingId is advanced before each one. If ll_edit
        // is absent, for example, the message names ll_edit and the later views are never looked
        // up. The icons and divider only need to exist; just the two rows reach the binding.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_email) != null) {
            missingId = R.id.iv_contact
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_contact) != null) {
                missingId = R.id.ll_edit
                val editLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_edit)
                if (editLayout != null) {
                    missingId = R.id.ll_share
                    val shareLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_share)
                    if (shareLayout != null) {
                        missingId = R.id.view_divider_option
                        if (ViewBindings.findChildViewById<View>(view, R.id.view_divider_option) != null) {
                            return ContactOptionsBinding(
                                view as ConstraintLayout,
                                editLayout,
                                shareLayout
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        with(viewModel) {
            observe(editEvent, RouterObserver(this@ContactOptionsBottomDialog, 0))
            observe(shareEvent, RouterObserver(this@ContactOptionsBottomDialog, 1))
        }
        with(binding) {
            llEdit.viewSafeClick(RouterClickListener(this@ContactOptionsBottomDialog, 0))
            llShare.viewSafeClick(RouterClickListener(this@ContactOptionsBottomDialog, 1))
        }
    }
}
