/*
 * Carries the search dialog's callbacks. Kind 0 renders a search result. Kind 1 passes a chosen
 * category to the dialog's text-change callback and closes the dialog. Any other kind, given to
 * the adapter, hides the keyboard and posts the tapped category as a one-time view-model event.
 */
package categorysearch

import androidx.core.view.isVisible

import app.ui.dispatch.CategoryAdapter

import app.binding.GoodsCategorySearchBinding

import com.elmelix.meestcreateparcel.domain.model.goods.category.CategoryUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.dialog.GoodsCategorySearchDialog
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.CategorySearchResultUI

import navigation.ActivityNavigator

// kind selects which of the dialog's callbacks this instance performs.
class CategorySearchResultHandler(
    private val dialog: GoodsCategorySearchDialog,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p0: Any?): Unit = when (kind) {
        0 -> {
            val result = p0 as CategorySearchResultUI
            val binding = dialog.viewBinding!! as GoodsCategorySearchBinding
            // With no items, a finished search shows the empty state and an unsearched result
            // shows the hint; when there are items, both are hidden.
            binding.emptyState.root.isVisible = result.wasSearched && result.result.isEmpty()
            binding.hintState.root.isVisible = !result.wasSearched && result.result.isEmpty()
            (dialog.categoryAdapterLazy.value as CategoryAdapter).submitList(result.result)
            Unit
        }
        1 -> {
            val category = p0 as CategoryUI
            dialog.textChangeCallback?.invoke(category)
            dialog.dismiss()
            Unit
        }
        else -> {
            val category = p0 as CategoryUI
            val activity = dialog.requireActivity()
            ActivityNavigator.hideKeyboard(activity)
            val value = dialog.viewModelLazy.value as CategorySearchViewModel
            value.events.setValue(category)
            Unit
        }
    }
}
