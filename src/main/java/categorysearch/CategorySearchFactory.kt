/*
 * Produces on demand what the search dialog needs: kind 0 hides the soft keyboard and returns
 * Unit, and any other kind builds a CategoryAdapter whose item handler is a result handler of kind
 * 2.
 */
package categorysearch

import app.ui.dispatch.CategoryAdapter

import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.dialog.GoodsCategorySearchDialog

import navigation.ActivityNavigator

// kind selects what this instance produces for the dialog.
class CategorySearchFactory(
    private val dialog: GoodsCategorySearchDialog,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val activity = dialog.requireActivity()
            ActivityNavigator.hideKeyboard(activity)
            Unit
        }
        else -> CategoryAdapter(
            dialog.requireContext(),
            CategorySearchResultHandler(dialog, 2)
        )
    }
}
