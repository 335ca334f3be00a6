/*
 * A callable bound to one SelectionDataDialog and one selectorIndex, which decides what each
 * invoke does. It casts the untyped parameter to the shape that index expects and applies it to
 * the dialog. Index 4 and the default branch show filtered results, 3 toggles the search field, 2
 * cancels, 1 sets the title, 0 sets the selected item and 5 confirms. A parameter of the wrong
 * shape fails at the cast with ClassCastException.
 */
package app.selection

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.util.HighlightItemDecoration
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import databinding.SelectionDialogBinding
import com.elmelix.meestcore.R

/**
 * Обработчик событий диалога выбора; действие выбирается по selectorIndex
 */
class SelectionDialogHandler(
        private val dialog: SelectionDataDialog,
        private val selectorIndex: Int) : (Any?) -> Any? {

    /**
     * Every branch ends with the same Unit result, so the return value carries no data.
     */
    override operator fun invoke(parameter: Any?): Any? {
        when (selectorIndex) {
            4 -> {
                // The parameter must be a Pair of the filtered items and the query, and the query
                // must be a String at runtime because of the cast below.
                val (data, quarry) = parameter as Pair<List<SelectableDataUi>, CharSequence>

                with(data) {
                    // The query goes to the adapter and the existing rows are rebound before
                    // submitList swaps in the new items.
                    dialog.adapter.content = quarry as String
                    dialog.adapter.notifyDataSetChanged()
                    dialog.adapter.submitList(data)

                    // Both search paddings are 16dp and both not-found paddings are 12dp; all four
                    // only configure the highlight decoration.
                    val paddingHorizontalSearch = dialog.resources.getDimensionPixelSize(R.dimen._16dp)
                    val paddingVerticalSearch = dialog.resources.getDimensionPixelSize(R.dimen._16dp)
                    val paddingHorizontalNotFound = dialog.resources.getDimensionPixelSize(R.dimen._12dp)
                    val paddingVertical = dialog.resources.getDimensionPixelSize(R.dimen._12dp)

                    // The decoration is added only when "arg4" holds non-empty text. Each such
                    // call replaces the previous highlight decoration in the list.
                    val highlightText = dialog.arguments?.getString("arg4") ?: ""
                    if (highlightText.isNotEmpty()) {
                        // This 4dp value is passed as itemRadius, not as padding.
                        val highlightPadding = dialog.resources.getDimensionPixelSize(R.dimen._4dp)
                        val highlightColor = ContextCompat.getColor(dialog.requireContext(), R.color.bg_vivid_blue_15)

                        val recyclerView = (dialog.binding as SelectionDialogBinding).rvContentList
                        // Removal runs backwards so that indices not yet visited do not shift. For
                        // example, with highlights at 0 and 2 out of 3, removing 2 and then 0
                        // works, but removing 0 first would move the second highlight to index 1,
                        // where the loop never looks.
                        for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
                            if (recyclerView.getItemDecorationAt(i) is HighlightItemDecoration) recyclerView.removeItemDecorationAt(i)
                        }
                        (dialog.binding as SelectionDialogBinding).rvContentList.addItemDecoration(
                                HighlightItemDecoration(
                                        color = highlightColor,
                                        adapter = dialog.adapter,
                                        highlightText = { highlightText },
                                        horizontalPaddingSearch = paddingHorizontalSearch,
                                        verticalPaddingSearch = paddingVerticalSearch,
                                        horizontalPaddingNotFound = paddingHorizontalNotFound,
                                        verticalPaddingNotFound = paddingVertical,
                                        itemRadius = highlightPadding
                                )
                        )
                    }
                }
            }
            3 -> {
                // True shows the search field and false hides it.
                val state = parameter as Boolean
                (dialog.binding as SelectionDialogBinding).apply {
                    etSearch.isVisible = state
                }
            }
            2 -> {
                // The cancel callback, if set, runs before the dialog closes.
                dialog.onCancelCallback?.invoke()
                dialog.dismiss()
            }
            1 -> {
                val title = parameter as String
                dialog.viewModel.title.value = title
            }
            0 -> {
                val selectedItem = parameter as SelectableDataUi
                dialog.viewModel.selectedItem.value = selectedItem
            }
            5 ->{
                val (adapterData, position) = parameter as Pair<SelectableDataUi, Int>
                // selectionType must already be set, or the !! throws before the callback runs;
                // the dialog is dismissed only after the callback returns.
                dialog.confirmCallback?.invoke(dialog.viewModel.selectionType.value!!, adapterData)
                dialog.dismiss()
            }
            else -> {
                // Any index not listed above lands here. The query is applied as in branch 4, but
                // instead of adding a highlight, this branch switches between the list and the
                // empty layout.
                val (data, quarry) = parameter as Pair<List<SelectableDataUi>, CharSequence>

                with(data) {
                    dialog.adapter.content = quarry as String
                    dialog.adapter.notifyDataSetChanged()
                    (dialog.binding as SelectionDialogBinding).apply {
                        // Decorations are invalidated in the commit callback, so they are redrawn
                        // against the new items rather than the old ones.
                        dialog.adapter.submitList(data) { rvContentList.invalidateItemDecorations() }
                        rvContentList.isVisible = data.isNotEmpty()
                        // isEmpty() is called on data through with. An empty result hides the list
                        // and shows emptyLayout, and a non-empty result does the reverse.
                        emptyLayout.root.isVisible = isEmpty()
                    }
                }
            }
        }
        return Unit
    }
}
