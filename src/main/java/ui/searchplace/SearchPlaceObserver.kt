/*
 * Dispatches an observed value to one of several search-dialog UI updates, chosen by the caseIndex
 * fixed at construction. Each branch casts the argument to the type it expects, so pairing an
 * index with another value type throws ClassCastException. Branch 6 and the default finish the
 * dialog by passing the selection to an optional callback and then closing it.
 */
package ui.searchplace

import androidx.core.view.isVisible
import app.createparcel.handlers.MultiActionCallback
import app.dialog.action.DynamicFieldAction
import app.search.ui.SearchPlaceAdapter
import app.ui.util.ViewUtils
import com.elmelix.meestcore.domain.model.SearchPlaceUI
import com.elmelix.meestcore.presentation.base.dialog.SelectionDialogErrorState
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialog
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.model.SearchPlaceDialogTransitionModel
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.model.SearchResultUI
import databinding.SearchPlaceDialogBinding as SearchPlaceBinding

internal class SearchPlaceObserver(
    private val dialog: SearchPlaceDialog,
    private val caseIndex:Int
):(Any) -> Unit {
    override fun invoke(it: Any) {
        when(caseIndex) {
            0-> {
                val model = it as SearchPlaceDialogTransitionModel
                with((dialog.binding as SearchPlaceBinding).searchField) {
                    setFilters(model.inputFilter)
                    setInputType(model.inputType)
                    // Text changes go through MultiActionCallback case 12 and the done action
                    // through DynamicFieldAction case 1, both holding the dialog and model.
                    onTextChangeListener = { MultiActionCallback(12,dialog,model)(it) }
                    onActionDoneListener = DynamicFieldAction(model,dialog,this,1)
                    setText(model.searchValue)
                    // Setting the selection to the text's length puts the cursor after the
                    // prefilled search value.
                    setSelection(model.searchValue.length)
                }
            }

            1-> {
                // The empty-result view shows only after a search with no hits, and the hint shows
                // only when there was no search and no results. Example: wasTheSearch false with
                // empty results gives hint visible and empty view hidden; wasTheSearch true with
                // empty results gives the reverse.
                with(it as SearchResultUI<List<SearchPlaceUI>>) {
                    (dialog.getAdapter() as SearchPlaceAdapter).submitList(results)
                    (dialog.binding as SearchPlaceBinding).layoutEmptyResult.root.isVisible = wasTheSearch && results.isEmpty()
                    (dialog.binding as SearchPlaceBinding).layoutSearchHint.root.isVisible = (wasTheSearch || results.isNotEmpty()).not()
                }
            }

            2-> { // showLoadingProgressState
                with(dialog.binding as SearchPlaceBinding) {
                    ViewUtils.show(pbAddressSearch)
                    ViewUtils.hide(rvAddressResult)
                }
            }

            3->{ // hide progress, show results
                with(dialog.binding as SearchPlaceBinding) {
                    ViewUtils.hide(pbAddressSearch)
                    ViewUtils.show(rvAddressResult)
                }
            }

            4->{ // hide results
                with(dialog.binding as SearchPlaceBinding) {
                    ViewUtils.hide(rvAddressResult)
                }
            }

            5-> {
                with(it as SelectionDialogErrorState) {
                    (dialog.binding as SearchPlaceBinding)
                        .apply {
                            searchField.setErrorState(borderRes)
                            tvErrorMessage.isVisible = errorTextVisibility
                        }
                }
            }

            6 -> {
                val city = it as String
                // A null callback is skipped, yet the dialog still closes.
                dialog.onCitySelected?.invoke(city)
                dialog.closeDialog()
            }
            else -> {
                // Any index outside 0 to 6, negatives included, lands here and expects a
                // SearchPlaceUI.
                val place = it as SearchPlaceUI
                dialog.onPlaceSelected?.invoke(place)
                dialog.closeDialog()
            }
        }
    }
}
