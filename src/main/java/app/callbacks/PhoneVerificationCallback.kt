/*
 * Feeds the results of the phone verification use cases back into PhoneVerificationViewModel
 * through one function type whose caseId picks the branch. Cases 0 and 1 receive result builders
 * and attach fresh instances of this class, so a verify call ends in case 5 or the else branch and
 * an SMS request ends in case 3 or 4. Case 2 passes the parcel flow to ParcelFlowCollector.
 */
package app.callbacks

import app.flow.AutoCompleteClickListener
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.VerificationTimerUi
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.phoneVerification.ParcelFlowCollector
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import kotlinx.coroutines.flow.Flow
import usecase.ResultBuilder

// One callback type for all phone verification results; caseId selects the branch.
class PhoneVerificationCallback(val viewModel: PhoneVerificationViewModel, val caseId: Int) :
    (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseId) {

            0 -> {
                with(p1 as ResultBuilder<Any?>) {
                    onSuccess(PhoneVerificationCallback(viewModel, 5))
                    onError(PhoneVerificationCallback(viewModel, 6))
                }
            }

            1 -> {
                with(p1 as ResultBuilder<Any?>) {
                    onSuccess(PhoneVerificationCallback(viewModel, 3))
                    onError(PhoneVerificationCallback(viewModel, 4))
                }
            }

            2 -> {
                with(p1 as ResultBuilder<Any?>) {
                    onSuccess { ParcelFlowCollector(viewModel).invoke(it as Flow<ParcelCreationEntity>) }
                }
            }

            3 -> {
                val model = p1 as VerificationTimerUi
                // The server's nextCallTime replaces the view model's default of 60 seconds as the
                // countdown length.
                viewModel.secondsLeft = model.nextCallTime
                val i = model.tries
                viewModel.hideLoading()
                // The running countdown is cancelled first, so requesting a code again does not
                // leave two timers ticking.
                viewModel.timer.timer?.cancel()
                viewModel.timer.startCountdown(
                    timeInSeconds = viewModel.secondsLeft,
                    onTick = TimerTickCallback(viewModel, 0),
                    onFinish = AutoCompleteClickListener(viewModel, 4)
                )
            }

            4 -> {
                val e = p1 as Exception
                viewModel.handleError(e)
            }

            5 -> {
                val model = p1 as NextNavigationUI
                viewModel.hideLoading()
                viewModel.verificationId.value = null
                viewModel.postResult(true, R.string.phone_verification_title)
                viewModel.navigationEvents.value = model
            }

            else -> {
                // A failed verify arrives here as caseId 6; unlike case 4, it also clears
                // verificationId, since no code is under check any more.
                val e = p1 as Exception
                viewModel.verificationId.value = null
                viewModel.handleError(e)
            }
        }
    }
}
