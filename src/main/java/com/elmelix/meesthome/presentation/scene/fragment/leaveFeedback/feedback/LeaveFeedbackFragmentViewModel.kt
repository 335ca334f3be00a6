/*
 * Holds the leave-feedback form state in StateFlows and sends it through SendLeaveFeedbackUseCase.
 * At construction a coroutine combines the text and rating and passes each change to
 * ValidateLeaveFeedbackTextUseCase. onParcelSelected and onFeedbackTypeChanged store values that
 * sendFeedback later copies into the send use case along with the current flow values. Both use
 * cases report back through a FeedbackResultHandler that holds this view model.
 */
package com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback

import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import androidx.lifecycle.asLiveData
import app.feedback2.FeedbackResultHandler
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import com.elmelix.meesthome.R
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meesthome.domain.model.feedback.LeaveFeedbackType
import com.elmelix.meesthome.domain.useCase.leaveFeedback.SendLeaveFeedbackUseCase
import coroutine.CoroutineLauncher
import com.elmelix.meestcore.common.utils.ResourceProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import app.usecase.feedback.ConfigProvider as ValidateLeaveFeedbackTextUseCase

class LeaveFeedbackFragmentViewModel(
    private val sendLeaveFeedbackUseCase: SendLeaveFeedbackUseCase,
    private val validateFeedbackTextUseCase: ValidateLeaveFeedbackTextUseCase,
    private val resourcesProvider: ResourceProvider,
) :
    BaseViewModel() {


    val categoryState = MutableStateFlow<String?>(null)
    val feedbackTextState = MutableStateFlow<String?>(null)
    private val parcelNumberState = MutableStateFlow<String?>(null)

    val toastEvents = SingleEventLiveData<Boolean>()
    val errorEvents = SingleEventLiveData<SimpleValidationModel>()
    val successEvents = SingleEventLiveData<String>()
    val navigationEvents = SingleEventLiveData<Unit>()

    /**
     * filterNotNull drops the initial null, so observers get nothing until onParcelSelected sets a
     * track number.
     */
    val parcelNumberLiveData = parcelNumberState.filterNotNull().asLiveData()

    private var isSending = false
    // The rating as the bar sets it; a change re-runs the checks that read it.
    val ratingState = MutableStateFlow(5F)
    var rating: Float
        get() = ratingState.value
        set(value) { ratingState.value = value }
    var parcelId: Long? = null
    var feedbackType: LeaveFeedbackType = LeaveFeedbackType.SETTINGS

    // Started last so the collector already sees the default rating and feedback type
    private val buttonValidationJob: Job? = observeButtonValidation()

    private fun observeButtonValidation(): Job? =
        CoroutineLauncher.launch(createScope()) {
            // combine emits once at start, because both StateFlows already hold values (null text,
            // 5F), and again on every change of either. The rating argument is ignored and read
            // back through rating. For example, rating 3F gives flagged true and 3.5F gives false,
            // and a null text is passed on as an empty string.
            combine(feedbackTextState, ratingState) { text, _ -> text }.collect { feedbackText ->
                // A short text is an error only for a low rating (above 3 it may stay empty).
                validateFeedbackTextUseCase.text = feedbackText.orEmpty()
                validateFeedbackTextUseCase.flagged = rating <= 3f
                // The handler is built with 0 here and with 1 in sendFeedback.
                validateFeedbackTextUseCase.execute(FeedbackResultHandler(this@LeaveFeedbackFragmentViewModel, 0))
            }
        }

    fun createUiModel(
        rating: Float,
        category: String,
        categoryFieldVisibility: Boolean,
    ): LeaveFeedbackUiModel {
        // Every field follows categoryFieldVisibility except two. The parcel-number field is
        // hidden whenever category matches the parcel_feedback string, ignoring case, and content
        // text is the inverse. For example, true with a matching category gives parcel false, text
        // true and content false.
        return LeaveFeedbackUiModel(
            rating = rating,
            category = category,
            feedbackText = feedbackTextState.value ?: "",
            categoryFieldVisibility = categoryFieldVisibility,
            parcelNumberFieldVisibility = if (category.equals(resourcesProvider.getString(R.string.parcel_feedback), ignoreCase = true)) false else categoryFieldVisibility,
            feedbackTextFieldVisibility = categoryFieldVisibility,
            feedbackContentTextVisibility = !categoryFieldVisibility
        )
    }




    /**
     * Sends the rating, category, text and parcel; success raises navigationEvents.
     */
    fun onFeedbackTypeChanged(type: LeaveFeedbackType) {
        // Only stored. It is outside the validation combine and is read when sendFeedback fills
        // the use case.
        feedbackType = type
    }

    fun onFeedbackTextChanged(text: String) {
        feedbackTextState.value = text
    }

    // The picked parcel's number is shown in its field and its id goes with the feedback.
    fun onParcelSelected(parcel: ParcelUIModel) {
        parcelId = parcel.shipmentId
        parcelNumberState.value = parcel.parcelTrackNumber
    }

    fun sendFeedback() {
        // The use case is filled field by field before execute. Category and text may still be
        // null if they were never set.
        showLoading()
        sendLeaveFeedbackUseCase.rating = rating
        sendLeaveFeedbackUseCase.tags = categoryState.value
        sendLeaveFeedbackUseCase.comment = feedbackTextState.value
        sendLeaveFeedbackUseCase.orderId = parcelId
        sendLeaveFeedbackUseCase.parcelId = feedbackType.apiKey
        sendLeaveFeedbackUseCase.execute(FeedbackResultHandler(this, 1))
    }

    override fun onCleared() {
        // launch returns a nullable Job, so the collector is cancelled with a safe call when the
        // view model is cleared.
        buttonValidationJob?.cancel()

    }


}
