/*
 * Shows a category search dialog in which each keystroke runs viewModel.searchCategory, and the
 * results in uiState replace the adapter list. Picked categories arrive through viewModel.events
 * and are passed to a CategorySearchResultHandler built with this dialog. Cancelling the dialog
 * invokes onCancelCallback. The extra properties expose the same callbacks, binding, adapter and
 * view model under the names other code uses.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.dialog

import app.ui.dispatch.CategoryAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.presentation.base.BaseActivity
import app.recycler.addItemSpacing
import categorysearch.CategorySearchResultHandler
import categorysearch.CategorySearchViewModel
import com.elmelix.meestcreateparcel.domain.model.goods.category.CategoryUI
import app.binding.GoodsCategorySearchBinding
import dialogs.BaseBindingDialog
import dimens.dp
import observers.observe
import org.koin.androidx.viewmodel.ext.android.viewModel

class GoodsCategorySearchDialog : BaseBindingDialog<GoodsCategorySearchBinding>() {

    var textChangeCallback: ((CategoryUI) -> Unit)? = null
    var onCancelCallback: (() -> Unit)? = null

    // The names the goods screen sets the two callbacks by.
    var onCategorySelected: ((CategoryUI) -> Unit)?
        get() = textChangeCallback
        set(value) { textChangeCallback = value }

    var onDismiss: (() -> Unit)?
        get() = onCancelCallback
        set(value) { onCancelCallback = value }

    // The binding, adapter and view model as the result handlers read them.
    val viewBinding: GoodsCategorySearchBinding?
        get() = binding

    /**
     * Reading this forces the adapter's lazy creation, which calls requireContext, so it works
     * only while the dialog is attached.
     */
    val categoryAdapterLazy: Lazy<CategoryAdapter>
        get() = lazyOf(categoryAdapter)

    val viewModelLazy: Lazy<CategorySearchViewModel>
        get() = lazyOf(viewModel)

    val viewModel: CategorySearchViewModel by viewModel()
    /**
     * Built on first access, which first happens in onViewCreated when the adapter is set on the
     * list.
     */
    val categoryAdapter by lazy {
        CategoryAdapter(requireContext(), CategorySearchResultHandler(this, 2))
    }

    override fun inflateBinding(): GoodsCategorySearchBinding =
        GoodsCategorySearchBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        (activity as? BaseActivity<*>)?.observeViewModel(viewModel)
        configureDialog()

        with(binding) {
            includeHeader.root.visibility = View.VISIBLE
            searchField.apply {
                // Focus plus an always-visible soft input mode opens the keyboard on the search
                // field as soon as the dialog shows.
                requestFocus()
                dialog?.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                )
                // Every text change starts a new search; nothing here debounces or skips repeated
                // text.
                setOnTextChangeListener { text ->
                    viewModel.searchCategory(text)
                }
                // The done action calls dismiss, which does not count as a cancel, so
                // onCancelCallback is not invoked on this path.
                setOnActionDoneListener { dismiss() }
            }
            with(rvCategory) {
                setAdapter(categoryAdapter)
                addItemSpacing(10.dp)
            }
        }
        observe(viewModel.uiState) { result ->
            categoryAdapter.submitList(result.result)
        }
        // A picked category goes to textChangeCallback (the goods screen), then the dialog closes.
        observe(viewModel.events) { category ->
            CategorySearchResultHandler(this, 1)(category)
        }
    }

    /**
     * Android calls onCancel only for cancels such as back or an outside tap, not for dismiss(),
     * so only those paths run onCancelCallback.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCancelCallback?.invoke()
    }
}
