/*
 * Shows a dialog that lists feedback categories in a `RecyclerView` and reports a tapped category
 * to whoever set `categoryListener`. On view creation it observes the view model's category data,
 * attaches the adapter with item spacing, and may run a select action seeded from the `"arg1"`
 * argument.
 */
package com.elmelix.meesthome.presentation.scene.activity.leaveFeedback.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.elmelix.meesthome.domain.model.feedback.FeedbackCategoryDataUi
import app.recycler.addItemSpacing
import databinding.ChooseFeedbackCategoryBinding
import dialogs.BaseBindingDialog
import feedback.FeedbackCategoryAdapter
import feedbackcategory.ChooseFeedbackCategoryViewModel
import feedbackcategory.FeedbackCategoryClickListener
import feedbackcategory.FeedbackCategorySelectAction
import livedata.LiveDataObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseFeedbackCategoryBottomDialog : BaseBindingDialog<ChooseFeedbackCategoryBinding>() {
    private val viewModel: ChooseFeedbackCategoryViewModel by viewModel()

    /**
     * The adapter is lazy, so `requireContext()` runs only on first access in `onViewCreated`,
     * once the dialog is attached. A tap while the listener is null is ignored.
     */
    val adapter: FeedbackCategoryAdapter by lazy {
        FeedbackCategoryAdapter(requireContext()) {
            categoryListener?.invoke(it)
        }
    }

    /**
     * Callers set this before taps arrive. Its `Any?` return value is discarded by the adapter
     * callback.
     */
    var categoryListener: ((category: FeedbackCategoryDataUi) -> Any?)? = null

    override fun getTheme(): Int = 2131951630

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LiveDataObserver.observe(this, viewModel.categoryLiveData, FeedbackCategoryClickListener(this, 0))

        binding!!.recyclerView.apply {
            adapter = this@ChooseFeedbackCategoryBottomDialog.adapter
            addItemSpacing(24)
        }

        // With no arguments, or no `"arg1"` string, `targetContent` is left untouched and
        // `execute` is not called.
        arguments?.getString("arg1")?.let { category ->
            viewModel.apiCallManager.targetContent = category
            viewModel.apiCallManager.execute(FeedbackCategorySelectAction(viewModel, 0))
        }
    }

    override fun inflateBinding(): ChooseFeedbackCategoryBinding {
        return ChooseFeedbackCategoryBinding.inflate(LayoutInflater.from(requireContext()))
    }
}
