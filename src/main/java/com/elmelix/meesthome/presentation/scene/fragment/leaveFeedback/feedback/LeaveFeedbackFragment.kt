/*
 * Hosts the feedback form, using a fragment-scoped view model for the form and an activity-scoped
 * one for state shared across the flow. On view creation it sets the shared title, copies any
 * preselected feedback type, subscribes to the form's events and LiveData, and starts the
 * submit-button validation. It then wires the rating bar, text input, category dialog and parcel
 * picker so each edit lands in the form view model's state. Last, it builds the terms line with a
 * clickable tail.
 */
package com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback

import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.presentation.base.BaseFragment
import app.feedback2.LeaveFeedbackObserver
import com.elmelix.meesthome.presentation.scene.activity.leaveFeedback.dialog.ChooseFeedbackCategoryBottomDialog
import com.fuzzproductions.ratingbar.RatingBar
import com.elmelix.meesthome.R
import databinding.FeedbackFormBinding
import leavefeedback.LeaveFeedbackViewModel as LeaveFeedbackArgsViewModel
import observers.observe
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import app.ui.util.viewSafeClick

class LeaveFeedbackFragment : BaseFragment<FeedbackFormBinding>(), KoinComponent {

    val viewModel: LeaveFeedbackFragmentViewModel by viewModel()
    /**
     * Activity-scoped, so the title, selected type and selected parcel are shared with other
     * fragments of the same activity.
     */
    private val activityViewModel: LeaveFeedbackArgsViewModel by activityViewModel()

    // the form's binding, for its observers
    fun checkNotNullBinding(): FeedbackFormBinding = binding as FeedbackFormBinding

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FeedbackFormBinding =
        FeedbackFormBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachViewModel(viewModel)

        activityViewModel.titleState.value = getString(R.string.field_review_description)

        // The type is copied only when the activity already holds one; otherwise feedbackType
        // keeps its current value.
        activityViewModel.selectedType.value?.let { viewModel.feedbackType = it }

        // Once the feedback is sent the activity closes with RESULT_OK.
        observe(viewModel.navigationEvents) { activityViewModel.messageLiveData.value = null }
        // toastEvents carries the submit button's enabled state, not a message; the extension in
        // ObserveButtonValidation.kt posts it (the view model's own member of that name is private).
        observe(viewModel.toastEvents) { isEnabled ->
            (binding as FeedbackFormBinding).btnSubmit.isEnabled = isEnabled
        }
        // Each call launches a collector in viewModelScope, which outlives this view, and posts
        // the submit state to toastEvents, observed just above.
        viewModel.observeButtonValidation()
        observe(viewModel.errorEvents, LeaveFeedbackObserver(this, 5))
        // Subscribed with an empty handler, so success events change nothing on this screen.
        observe(viewModel.successEvents) { }
        observe(viewModel.parcelNumberLiveData, LeaveFeedbackObserver(this, 0))
        // The parcel picked in the list (SelectParcelFragment) is the one the feedback is about.
        observe(activityViewModel.selectedParcel, LeaveFeedbackObserver(this, 6))

        with(binding as FeedbackFormBinding) {
            btnSubmit.viewSafeClick {
                viewModel.sendFeedback()
            }
            ratingBar.apply {
                setShouldSelectTheTappedRating(true)
                // A rating above 3 alone enables submit in the validation; at 3 or below, e.g.
                // 2.5, a category and more than 10 characters of text are also needed.
                setOnRatingBarChangeListener(
                    RatingBar.OnRatingBarChangeListener { _, rating ->
                        viewModel.rating = rating
                    }
                )
            }
            // Text length counts toward validation: 10 characters keeps submit disabled, while 11
            // passes when a category is set.
            inputField.setOnTextChangeListener {
                viewModel.feedbackTextState.value = it
            }
            categoryField.onSelectClickCallback = {
                ChooseFeedbackCategoryBottomDialog().apply {
                    // Hands the dialog the current category key under arg1, with orEmpty covering
                    // the case where nothing is chosen yet.
                    arguments = bundleOf("arg1" to viewModel.categoryState.value.orEmpty())
                    // Storing the apiKey makes categoryState non-null, which the validation needs,
                    // while the field displays the category's content.
                    categoryListener = { category ->
                        viewModel.categoryState.value = category.apiKey
                        categoryField.showContent(category.content, false)
                        dismiss()
                    }
                }.show(childFragmentManager, null)
            }
            // The parcel chosen there comes back through activityViewModel.selectedParcel,
            // observed above.
            parcelNumberField.onSelectClickCallback = {
                findNavController().navigate(R.id.action_leaveFeedbackFragment_to_selectParcelFragment)
            }

            val notion = getString(R.string.field_review_terms_notion)
            val readMore = getString(R.string.field_review_terms_read_more)
            val fullText = notion.plus(" ").plus(readMore)

            // Only the "read more" part after the separating space is clickable
            val spanStart = notion.length + 1
            // With a 20-character notion, the span covers indices 21 up to 21 plus readMore's
            // length, end excluded, skipping the joining space at index 20.
            val spannableString = Spannable.Factory.getInstance()
                .newSpannable(fullText)
                .apply {
                    setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                            }
                        },
                        spanStart,
                        spanStart + readMore.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            termsText.text = spannableString
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            termsText.movementMethod = LinkMovementMethod.getInstance()
        }

    }

}
