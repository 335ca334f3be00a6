/*
 * A bottom-sheet selection dialog reads a selection type, a list of items and the current value
 * from its arguments, and hands them to SelectionViewModel. The view model's LiveData then fill
 * the adapter and show or hide the search field. Search text goes to viewModel.query, and tapping
 * a row selects it in the view model and dismisses. Only COUNTRY and STATE set pendingState, so
 * only those sheets are stretched to 90% of the screen height. Build it through newInstance,
 * because onViewCreated throws when the type or the current content is missing.
 */
package com.elmelix.meestcore.presentation.base.dialog.selectionDialog

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted

import adapters.SelectionAdapter
import app.presentation.base.BaseActivity
import databinding.SelectionDialogBinding
import dialogs.BaseBindingDialog
import observers.observe

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectionDataDialog : BaseBindingDialog<SelectionDialogBinding>() {

    /**
     * Called from onCancel only, so it runs when the dialog is cancelled, not after a row tap
     * dismisses it.
     */
    var onCancelCallback: (() -> Any?)? = null
    /**
     * Invoked by the selectedDataLd observer with the dialog's selection type and the chosen item.
     */
    var confirmCallback: ((SelectionType, SelectableDataUi) -> Unit)? = null

    // The same callbacks under the names the profile's state picker sets them by.
    var callbackItem: ((SelectionType, SelectableDataUi) -> Unit)?
        get() = confirmCallback
        set(value) {
            confirmCallback = value
        }
    var callbackDismiss: (() -> Any?)?
        get() = onCancelCallback
        set(value) {
            onCancelCallback = value
        }

    val viewModel by viewModel<SelectionViewModel>()

    val adapter by lazy {
        // selectItem runs before dismiss, so the view model records the choice while the dialog is
        // still open.
        SelectionAdapter { item ->
            viewModel.selectItem(item)
            dismiss()
        }
    }

    override fun inflateBinding(): SelectionDialogBinding {
        return SelectionDialogBinding.inflate(layoutInflater)
    }

    /**
     * Covers the lifecycle whenStarted helper and the pre-Tiramisu Bundle getters used below.
     */
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            whenStarted {
                // Suspends until pendingState holds a non-null value. Types other than COUNTRY and
                // STATE never set it, so their coroutine waits until the lifecycle cancels it.
                viewModel.pendingState.filterNotNull().first()
                // Stretch the bottom sheet to 90% of the screen height
                (dialog as? BottomSheetDialog)?.let { dlg ->
                    val context = requireContext()
                    val bottomSheet: View? = dlg.findViewById(com.google.android.material.R.id.design_bottom_sheet)
                    if (bottomSheet != null) {
                        // For example, 2000 pixels of screen height gives (2000 * 0.9) = 1800
                        // pixels.
                        val defaultHeight: Int = (context.resources.displayMetrics.heightPixels * 0.9f).toInt()

                        // Setting both the minimum height and the layout height keeps the sheet at
                        // full size even when the list is short.
                        bottomSheet.minimumHeight = defaultHeight
                        bottomSheet.layoutParams?.height = defaultHeight
                        bottomSheet.requestLayout()
                    }
                }
            }
        }

        (activity as? BaseActivity<*>)?.observeViewModel(viewModel)
        binding.recyclerView.adapter = adapter
        // Each text change becomes a view-model query, and the results come back through
        // searchedLd.
        binding.searchField.onTextChangeListener = { query -> viewModel.query(query) }

        observe(viewModel.eventBus) { }
        // The search field shows for every selection type but SELECTION_WITHOUT_SEARCH.
        observe(viewModel.selectionTypeLd) { searchable ->
            binding.searchField.isVisible = searchable
        }
        // The current content marks its row; the list comes sorted from the arguments.
        observe(viewModel.contentDataLd) { (data, content) ->
            adapter.content = content
            adapter.submitList(data)
        }
        // Passes the selection type with each selected value.
        observe(viewModel.selectedDataLd) { (type, selected) ->
            confirmCallback?.invoke(type, selected)
        }
        // With an empty search text the full content list is shown again.
        observe(viewModel.searchedLd) { (data, content) ->
            adapter.content = content
            adapter.submitList(data)
        }

        // Without arguments, the view model gets no type, list or current value, and nothing
        // throws.
        arguments?.also { arguments ->
            viewModel.apply {
                val selectionType =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arguments.getSerializable("arg1", SelectionType::class.java)
                    } else {
                        arguments.getSerializable("arg1") as? SelectionType
                    }

                // This is set before the null check and before the sheet is started, so the resize
                // coroutine picks it up once the dialog reaches STARTED.
                if (selectionType == SelectionType.COUNTRY || selectionType == SelectionType.STATE) {
                    pendingState.value = Unit
                }

                // The error is thrown only after the view model has already been configured for
                // observation.
                if (selectionType == null) throw IllegalArgumentException("SelectLocationType must be selected and passed into arguments")

                this.selectionType.value = selectionType

                val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getParcelableArrayList("arg2", SelectableDataUi::class.java)
                } else {
                    arguments.getParcelableArrayList<SelectableDataUi>("arg2")
                }
                if (list != null) {
                    // Items are sorted by their content in ascending order, so content "b" then
                    // "a" becomes "a" then "b".
                    items.value = list.sortedBy { it.content }
                } else {
                    // With no list, items stays unset, and a failed result is posted instead.
                    postResult(false, dialogMessage = 2131886135)
                    eventBus.value = null
                }
                // The current content is required; a missing string throws after items has already
                // been set.
                searchQuery.value = arguments.getString("arg3") ?: throw IllegalArgumentException("Current content must be passed into arguments")
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        onCancelCallback?.invoke()
    }

    companion object {
        /**
         * The dialog for [type] over [dataList] (SelectableDataUi items; plain strings become
         * items), with [currentData] shown as the current value.
         */
        fun newInstance(type: SelectionType, dataList: List<*>, currentData: String): SelectionDataDialog {
            // Elements that are not SelectableDataUi are wrapped by their toString, so
            // listOf("Kyiv", 5) yields items "Kyiv" and "5". An ArrayList is needed for
            // putParcelableArrayList.
            val items = ArrayList(dataList.map { if (it is SelectableDataUi) it else SelectableDataUi(it.toString()) })
            return SelectionDataDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("arg1", type)
                    putParcelableArrayList("arg2", items)
                    putString("arg3", currentData)
                    putString("arg4", "")
                }
            }
        }

        /**
         * Same result as newInstance under another name.
         */
        fun newSelectionDialog(type: SelectionType, dataList: List<*>, currentData: String): SelectionDataDialog =
            newInstance(type, dataList, currentData)
    }
}
