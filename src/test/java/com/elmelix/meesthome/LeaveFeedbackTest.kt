package com.elmelix.meesthome

import com.elmelix.meesthome.domain.useCase.leaveFeedback.GetCanLeaveFeedbackUseCase
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback.LeaveFeedbackFragmentViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.settle

/** Leave feedback: the rating and text go to the backend, which counts them against its daily limit. */
class LeaveFeedbackTest : AppTest() {

    @Before
    fun signedIn() = signIn()

    private fun feedbackLeft() = fetchData("/api/v1/feedback/limit")["feedback_count"].asInt

    /** Sends the feedback as the screen's send button does; the error shown, or null once it is sent. */
    private fun send(rating: Float, text: String): String? {
        val viewModel = get<LeaveFeedbackFragmentViewModel>()
        viewModel.rating = rating
        viewModel.feedbackTextState.value = text
        viewModel.sendFeedback()
        settle { viewModel.navigationEvents.pending.get() || viewModel.toastMessage.value != null || viewModel.toastMessageRes.value != null }
        return viewModel.toastMessage.value ?: viewModel.toastMessageRes.value?.let { app.getString(it) }
    }

    private fun canLeaveFeedback(): Boolean {
        var answer: Boolean? = null
        get<GetCanLeaveFeedbackUseCase>().execute { onSuccess { answer = it as Boolean }; onError { throw it } }
        settle { answer != null }
        return answer!!
    }

    @Test
    fun aRatingAndTextAreTakenByTheBackend() {
        val before = feedbackLeft()

        assertNull(send(4f, "Quick delivery, friendly courier."))

        assertEquals(before - 1, feedbackLeft())
    }

    @Test
    fun aRatingTheBackendRefusesShowsItsReason() {
        val before = feedbackLeft()

        // The rating goes out as a whole number: below one it is 0, which the backend refuses.
        assertEquals("The rate must be between 1 and 5.", send(0.5f, "Nothing arrived."))

        assertEquals(before, feedbackLeft())
    }

    @Test
    fun theLimitCheckFollowsTheBackendsCount() {
        assertEquals(true, canLeaveFeedback())

        repeat(feedbackLeft()) { assertNull(send(5f, "Great service number $it.")) }

        assertEquals(false, canLeaveFeedback())
    }
}
