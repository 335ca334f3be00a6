/*
 * Drives the feedback form both through its screens and through its view model, checking the
 * results against the stub backend. openForm goes from the settings tab to the
 * LeaveFeedbackActivity it starts and waits for the form fragment in that activity's navigation
 * host; tapStar and type feed it input, and the tests wait for the submit button's state.
 * feedbackLeft reads the backend's remaining feedback count before and after, which shows whether
 * a send reached the backend. send and canLeaveFeedback skip the screens, calling the view model
 * and the use case directly, and read the view model's toast fields for an error.
 */
package com.elmelix.meesthome

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import com.elmelix.meestcore.data.local.model.MenuEntity
import com.elmelix.meesthome.domain.useCase.leaveFeedback.GetCanLeaveFeedbackUseCase
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.activity.leaveFeedback.LeaveFeedbackActivity
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback.LeaveFeedbackFragment
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback.LeaveFeedbackFragmentViewModel
import com.elmelix.meesthome.presentation.scene.fragment.settings.SettingsFragment
import com.elmelix.meestsettings.tapLater
import com.elmelix.meestcreateparcel.rowAt
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.selectParcel.SelectParcelFragment
import stubs.backend.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import start.AppTest
import start.settle
import start.tap

/** Leave feedback from the profile tab: the app's rule for low ratings, the send to the backend and home's thanks. */
class LeaveFeedbackTest : AppTest() {

    /**
     * Every test begins signed in through this step.
     */
    @Before
    fun signedIn() = signIn()

    /**
     * The backend's remaining feedback count; a successful send lowers it by one, as
     * aGoodFeedbackIsSentAndHomeThanksTheUser asserts.
     */
    private fun feedbackLeft() = fetchData("/api/v1/feedback/limit")["feedback_count"].asInt

    /** The feedback form, as the profile tab's entry opens it over home. */
    private fun openForm(home: HomeActivity): LeaveFeedbackFragment {
        val tab = home.openTab<SettingsFragment>(MenuEntity.Type.SETTINGS)
        tapLater()
        tab.binding.bsvLeaveFeedback.tap()
        // Robolectric does not launch started activities by itself, so the form's activity is
        // built from the intent home started.
        val activity = Robolectric.buildActivity(LeaveFeedbackActivity::class.java, nextStarted(home)).setup().get()
        var form: LeaveFeedbackFragment? = null
        settle {
            form = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
                .childFragmentManager.fragments.firstOrNull() as? LeaveFeedbackFragment
            form?.view != null
        }
        return form!!
    }

    /** Taps the [stars]th star of the form's rating bar. */
    private fun LeaveFeedbackFragment.tapStar(stars: Int) {
        val bar = checkNotNullBinding().ratingBar
        // The touch lands in the middle of the chosen fifth of the bar: with a width of 500 and
        // stars 2, x is 500 * 1.5 / 5 = 150.
        val x = bar.width * (stars - 0.5f) / 5
        // A down then an up event at the same point make a tap at the bar's vertical centre.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, bar.height / 2f, 0))
        }
    }

    private fun LeaveFeedbackFragment.type(text: String) {
        checkNotNullBinding().inputField.binding.editText.setText(text)
        tapLater()
    }

    @Test
    fun starsLoweredToTwoWithoutAGoodCommentAreRefusedOnTheScreen() {
        val before = feedbackLeft()
        val form = openForm(open<HomeActivity>())
        val binding = form.checkNotNullBinding()

        // Five stars take a short comment; lowering them to two checks the comment again.
        form.tapStar(5)
        form.type("Bad.")
        settle { binding.btnSubmit.isEnabled }
        form.tapStar(2)

        // The comment is marked with its length, and Submit turns off.
        settle { binding.inputField.binding.tvError.isVisible && !binding.btnSubmit.isEnabled }
        // The counter reads the comment's length over its limit: "Bad." has 4 characters, hence
        // 4/1000.
        assertEquals("4/1000", binding.inputField.binding.tvError.text.toString())
        assertFalse(binding.btnSubmit.isEnabled)
        // The refused comment never reached the backend, so the count is unchanged.
        assertEquals(before, feedbackLeft())
    }

    @Test
    fun aGoodFeedbackIsSentAndHomeThanksTheUser() {
        val before = feedbackLeft()
        val home = open<HomeActivity>()
        val form = openForm(home)
        val binding = form.checkNotNullBinding()

        form.tapStar(5)
        form.type("Quick delivery, friendly courier.")
        settle { binding.btnSubmit.isEnabled }
        binding.btnSubmit.tap()

        // Home thanks the user (for the snackbar's short while) instead of opening the form again.
        val thanks = "${app.getString(R.string.str_thank_you)}\n${app.getString(R.string.str_feedback_thank_you)}"
        settle { home.window.decorView.texts().contains(thanks) }
        settle { form.requireActivity().isFinishing }
        // Exactly one feedback was sent.
        assertEquals(before - 1, feedbackLeft())
        // Home started nothing, so the form was not opened again.
        assertNull(nextStarted(home))
    }

    /** The form's parcel field opens the user's parcels; the row tapped is back in the field and goes with the feedback. */
    @Test
    fun aParcelPickedFromTheFieldsListGoesWithTheFeedback() {
        val form = openForm(open<HomeActivity>())
        // Opens the field's parcel list, waits until it has a row at position, taps that row,
        // waits for the field to show its tracking number and returns the parcel.
        fun pick(position: Int): ParcelUIModel {
            form.checkNotNullBinding().parcelNumberField.binding.clSelectableBlock.tap()
            var list: SelectParcelFragment? = null
            settle {
                list = form.parentFragmentManager.fragments.firstOrNull { it is SelectParcelFragment } as SelectParcelFragment?
                list?.view != null && list!!.parcelAdapter.itemCount > position
            }
            // peek reads the item at that position without asking the paging adapter for more
            // pages.
            val parcel = list!!.parcelAdapter.peek(position)!!
            list!!.binding.rvParcelList.rowAt(position).tap()
            settle { form.view != null && form.checkNotNullBinding().parcelNumberField.getText() == parcel.parcelTrackNumber }
            return parcel
        }
        val first = pick(0)
        val second = pick(1)
        // The two picks differ, so the second one replaced the first in the field.
        assertNotEquals(first.parcelTrackNumber, second.parcelTrackNumber)

        form.tapStar(5)
        form.type("The parcel came quickly.")
        val binding = form.checkNotNullBinding()
        settle { binding.btnSubmit.isEnabled }
        binding.btnSubmit.tap()
        settle { form.requireActivity().isFinishing }
        // The last feedback the backend received names the second pick's shipmentId.
        assertEquals(second.shipmentId, StubBackend.feedback().last()["shipment_id"].asLong)
    }

    /** Sends the feedback as the form's send button does; the error shown, or null once it is sent. */
    private fun send(rating: Float, text: String): String? {
        val viewModel = get<LeaveFeedbackFragmentViewModel>()
        viewModel.rating = rating
        viewModel.feedbackTextState.value = text
        viewModel.sendFeedback()
        // The send is over once a navigation event is pending (sent) or a text or resource toast
        // is set (refused).
        settle { viewModel.navigationEvents.pending.get() || viewModel.toastMessage.value != null || viewModel.toastMessageRes.value != null }
        // A text toast wins over a resource one; null when neither is set, meaning the feedback
        // was sent.
        return viewModel.toastMessage.value ?: viewModel.toastMessageRes.value?.let { app.getString(it) }
    }

    private fun canLeaveFeedback(): Boolean {
        var answer: Boolean? = null
        // onError rethrows so a failing check surfaces at once instead of as a wait that never
        // ends.
        get<GetCanLeaveFeedbackUseCase>().execute { onSuccess { answer = it as Boolean }; onError { throw it } }
        settle { answer != null }
        return answer!!
    }

    @Test
    fun aRatingTheBackendRefusesShowsItsReason() {
        val before = feedbackLeft()

        // The rating goes out as a whole number: below one it is 0, which the backend refuses.
        assertEquals("The rate must be between 1 and 5.", send(0.5f, "Nothing arrived."))

        // The refused rating left the backend's count as it was.
        assertEquals(before, feedbackLeft())
    }

    @Test
    fun theLimitCheckFollowsTheBackendsCount() {
        assertEquals(true, canLeaveFeedback())

        // Sends exactly as many feedbacks as remain, each of which must go through, so the count
        // reaches zero.
        repeat(feedbackLeft()) { assertNull(send(5f, "Great service number $it.")) }

        // With no feedback left, the use case now answers false.
        assertEquals(false, canLeaveFeedback())
    }
}

/** The texts shown in this view's tree. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
