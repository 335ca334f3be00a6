package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.dialog

import app.ui.dispatch.CategoryAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.presentation.base.BaseActivity
import com.bumptech.glide.c_2
import app.binding.GoodsCategorySearchBinding
import dialogs.BaseBindingDialog
import dimens.dp
import observers.observe
import org.koin.androidx.viewmodel.ext.android.viewModel

class GoodsCategorySearchDialog : BaseBindingDialog<GoodsCategorySearchBinding>() {

    var textChangeCallback: ((String) -> Unit)? = null
    var onCancelCallback: (() -> Unit)? = null

    private val viewModel: GoodsCategorySearchViewModel by viewModel()
    private val categoryAdapter by lazy {
        // Picking a category closes the dialog.
        CategoryAdapter { dismiss() }
    }

    override fun inflateBinding(): GoodsCategorySearchBinding =
        GoodsCategorySearchBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        (activity as? BaseActivity<*, *>)?.observeViewModel(viewModel)
        configureDialog()

        with(binding) {
            includeHeader.root.visibility = View.VISIBLE
            searchField.apply {
                requestFocus()
                // Keeps the keyboard open while the dialog shows, so the focused search field can
                // take input at once.
                dialog?.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                )
                setOnTextChangeListener { text ->
                    viewModel.searchCategory(text)
                }
                setOnActionDoneListener { dismiss() }
            }
            with(rvCategory) {
                setAdapter(categoryAdapter)
                c_2.f(this, dp(10))
            }
        }
        observe(viewModel.uiState) { result ->
            categoryAdapter.submitList(result.categories)
        }
        // Any event from the view model closes the dialog; the payload is not used.
        observe(viewModel.events) { _ ->
            dismiss()
        }
    }

    /**
     * Only a cancel calls the callback; a dismiss after a pick or a Done action does not.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCancelCallback?.invoke()
    }
}
