/*
 * Packages one of two click reactions as a no-argument function object, so it can be passed
 * wherever a () -> Unit listener is expected. With actionType 0, first is a selectable dynamic
 * field and second is its receiver-info view; either a date picker is requested or a selection
 * dialog is built and handed back through the view's callback. Any other actionType treats first
 * as a search-place transition model. It then either reacts to the typed text in a
 * SearchPlaceDialog or passes the parent SearchField to ViewUtils.
 */
package app.dialog.action

import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog as ServiceFactory

import app.ui.util.ViewUtils

import app.createparcel.senderdetails.SelectionCallback

import app.callbacks.SwitchLambda

import android.view.ViewGroup

import accountsettings.callbacks.j
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialog
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.model.SearchPlaceDialogTransitionModel
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcore.presentation.customView.searchView.SearchField
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import com.elmelix.meestcreateparcel.presentation.customView.dynamicField.DynamicFieldReceiverInfoView

class DynamicFieldAction(
    private val first: Any,
    private val second: Any,
    private val parent: ViewGroup,
    private val actionType: Int
): () -> Unit {

    override fun invoke() {
        when (actionType) {
            DynamicFieldAction.TYPE_DYNAMIC_FIELD_CLICK -> {
                // The cast throws ClassCastException unless second is a
                // DynamicFieldReceiverInfoView. Inside run, this@run refers to that view.
                DynamicFieldReceiverInfoView::class
                    .java
                    .cast(second)
                    .run {
                        with(first as DynamicField.Selectable) {
                            // Date fields skip the dialog and pass the field's limits and id to
                            // the view's date callback, if one is set.
                            if (datePicker) {
                                onDateSelectableViewClick?.invoke(minDate, maxDate, id)
                            } else {
                                // The field's current text preselects the dialog entry, or an
                                // empty string is used when the field has no text.
                                ServiceFactory.newSelectionDialog(
                                    type = SelectionType.SELECTION_WITHOUT_SEARCH,
                                    dataList = selectableData.toMutableList(),
                                    currentData = text ?: ""
                                ).apply {
                                    confirmCallback = SelectionCallback(
                                        caseId = 1,
                                        source = this@run,
                                        target = this@with
                                    )

                                    // parent must be a SelectableField here, or the cast fails
                                    // while the dialog is being built.
                                    onCancelCallback = SwitchLambda(
                                        14,
                                        this@DynamicFieldAction.parent as SelectableField,
                                        this@with
                                    )
                                }.let {
                                    // The dialog is shown only if the view supplies
                                    // showDialogCallback; otherwise nothing appears.
                                    showDialogCallback?.invoke(it)
                                }
                            }
                        }
                    }
            }
            else -> {
                (first as SearchPlaceDialogTransitionModel).run {
                    if (shouldShowZip) {
                        with(second as SearchPlaceDialog) {
                            with(getViewModel().typedTextSignal) {
                                // binding!! throws if the dialog's binding is null.
                                val editText = binding!!.searchField.getText()

                                // Blank text is skipped, so the signal receives nothing.
                                if (editText.isNotBlank()) {
                                    if (editText.trim().isEmpty()) {
                                        j("")
                                    } else {
                                        j(editText)
                                    }
                                }
                            }
                        }
                    } else {
                        // parent must be a SearchField here, otherwise the cast throws.
                        ViewUtils.resetDataAndEnableSearch(parent as SearchField)
                    }
                }
            }
        }
    }

    companion object {
        const val TYPE_DYNAMIC_FIELD_CLICK = 0
    }
}
