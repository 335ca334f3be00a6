/*
 * Applies results from the leave feedback flow to LeaveFeedbackActivity through one function type
 * whose caseId picks the branch. Case 0 sets the header image from the feedback type, case 1 steps
 * the navigation back, case 2 closes the activity with a success result, and any other caseId
 * shows a text. Case 0 and the fallback cast binding to LeaveFeedbackBinding, and the !! throws if
 * binding is still null.
 */
package app.leavefeedback

import android.app.Activity.RESULT_OK
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.feedback.LeaveFeedbackType
import com.elmelix.meesthome.presentation.scene.activity.leaveFeedback.LeaveFeedbackActivity
import databinding.LeaveFeedbackBinding

// One callback type for the leave feedback screen; caseId selects the branch.
class LeaveFeedbackCallback(val activity: LeaveFeedbackActivity, val caseId: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                val feedbackType = p1 as LeaveFeedbackType
                val i = LeaveFeedbackActivity.initialValue
                when(feedbackType){
                    // Only SETTINGS has its own drawable; every other feedback type gets the
                    // generic ic_feedback image.
                    LeaveFeedbackType.SETTINGS -> {
                        (activity.binding!! as LeaveFeedbackBinding).imageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.ic_feedback_settings
                            )
                        )
                    }
                    else -> {
                        (activity.binding!! as LeaveFeedbackBinding).imageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.ic_feedback
                            )
                        )
                    }
                }
            }

            1 -> {
                val it = p1 as Unit?
                val i = LeaveFeedbackActivity.initialValue
                (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController.popBackStack()
            }

            2 -> {
                val it = p1 as Unit?
                val i = LeaveFeedbackActivity.initialValue
                // RESULT_OK is set before finish so that the caller that started this activity
                // receives it.
                activity.setResult(RESULT_OK)
                activity.finish()
            }

            else -> {
                // The value is cast to String?; a null clears the text of textView.
                val it = p1 as String?
                val i = LeaveFeedbackActivity.initialValue
                (activity.binding!! as LeaveFeedbackBinding).textView.text = it
            }
        }
    }
}
