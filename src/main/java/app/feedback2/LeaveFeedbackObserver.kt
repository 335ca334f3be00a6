/*
 * Callback that reacts to one kind of value from the feedback screen; the mode fixed at
 * construction decides how the value is cast and what it updates. Some modes write into the
 * fragment's binding: the chosen parcel, the send button, the input error state and the whole
 * rendered UI model. Others pass the value on to the fragment's view model or close the screen. A
 * value whose type does not match the mode throws a ClassCastException. The binding modes need the
 * view to exist, because checkNotNullBinding is called on every such update.
 */
package app.feedback2

import android.app.Activity
import androidx.core.view.isVisible
import app.ui.util.requestFocusWithKeyboard
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meesthome.domain.model.feedback.LeaveFeedbackType
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback.LeaveFeedbackFragment
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback.LeaveFeedbackUiModel

// mode: 0 track number, 1 feedback type, 2 feedback text, 3 close screen,
// 4 send button state, 5 feedback validation, 6 selected parcel, otherwise the UI model
class LeaveFeedbackObserver(
    private val fragment: LeaveFeedbackFragment,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        when (mode) {
            0 -> {
                t as String
                // Writes the track number into the parcel field with animation.
                fragment.checkNotNullBinding().sfChooseParcel.setFieldValue(
                    t,
                    isAnimation = true
                )
            }
            1 -> fragment.viewModel.onFeedbackTypeChanged(t as LeaveFeedbackType)
            2 -> fragment.viewModel.onFeedbackTextChanged(t as String)
            // Finishes the host activity with RESULT_OK, so the screen that opened it receives a
            // success result.
            3 -> {
                fragment.requireActivity().apply {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            4 -> fragment.checkNotNullBinding().sendFeedback.isEnabled = t as Boolean
            5 -> {
                t as SimpleValidationModel
                // A null error message skips the update, so an input error state set earlier stays
                // as it was.
                t.error?.let { error ->
                    fragment.checkNotNullBinding().apply {
                        // The message is shown either way, but error styling is turned on only
                        // when the result is ERROR.
                        val isError = t.result == ValidationResult.ERROR
                        ifvFeedback.handleInputErrorState(
                            isErrorEnabled = isError,
                            infoText = error
                        )
                    }
                }
            }
            6 -> fragment.viewModel.onParcelSelected(t as ParcelUIModel)
            else -> {
                t as LeaveFeedbackUiModel
                // Renders the whole screen state at once: rating, category, input text and the
                // visibility of each field.
                fragment.checkNotNullBinding().apply {
                    ratingBar.setRating(t.rating)
                    sfChooseCategory.setFieldValue(
                        t.category,
                        isAnimation = true
                    )
                    sfChooseCategory.isVisible = t.categoryFieldVisibility
                    sfChooseParcel.isVisible = t.parcelNumberFieldVisibility
                    ifvFeedback.setInputText(t.feedbackText)
                    ifvFeedback.isVisible = t.feedbackTextFieldVisibility
                    // Focus and the keyboard are requested again each time a UI model arrives, not
                    // just the first time.
                    ifvFeedback.requestFocusWithKeyboard()
                    llRatingInfo.isVisible = t.feedbackContentTextVisibility
                }
            }
        }
    }
}
