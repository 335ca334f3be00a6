/*
 * Items arrive as a serialized list in the arguments, pass through AppLinkHandler.setItems and
 * come back through its state LiveData, which the adapter displays. Tapping an item invokes
 * callback with that item and then dismisses the dialog. Because callback is a plain nullable var,
 * a tap while it is null only dismisses, and it is not restored after the dialog is recreated.
 */
package com.elmelix.meesthome.presentation.scene.dialog.parcelSelectAction

import android.os.Build
import android.os.Bundle
import android.view.View
import dialogs.BaseBindingDialog
import bundles.ArgumentsReader
import databinding.ParcelSelectActionDialogBinding
import livedata.LiveDataObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import parcelselect.AppLinkHandler
import app.parcel.ui.ParcelActionAdapter
import com.elmelix.meesthome.domain.model.parcelAction.ParcelActionDataUi

/**
 * A dialog for selecting an action from a list.
 * Uses ParcelActionAdapter to display the items.
 */
class ParcelSelectActionDialog : BaseBindingDialog<ParcelSelectActionDialogBinding>() {
    // Callback for result
    var callback: ((ParcelActionDataUi) -> Unit)? = null

    private val viewModel: AppLinkHandler by viewModel()
    /**
     * lazy delays creation until onViewCreated first touches the adapter, when requireContext()
     * has a context to return.
     */
    private val adapter by lazy { ParcelActionAdapter(requireContext()) { callback?.invoke(it); dismiss() } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LiveDataObserver.observe(this, viewModel.state) { adapter.submitList(it) }

        binding.recyclerView.adapter = adapter

        // Setup cancel button
        binding.btnCancel.setOnClickListener { dismiss() }

        // Retrieve the items list from arguments
        arguments?.let {
            // On API 33 and newer the list is read through ArgumentsReader, on older versions
            // under key "arg1"; a missing value casts to null, while a value that is not a List
            // throws ClassCastException.
            viewModel.setItems(
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    ArgumentsReader.getArgSerializable(it) else
                    it.getSerializable("arg1")) as List<*>?
            )
        }
    }

    override fun inflateBinding() = ParcelSelectActionDialogBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupDialog runs in onCreate, before onViewCreated.
        setupDialog()
    }
}
