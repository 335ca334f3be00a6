/*
 * Wires the results of the save and submit steps and of the parcel creation stream. Kinds 2, 4 and
 * 6 receive ResultBuilders and attach handlers. Save (6) leads on success to the else branch,
 * which starts the submit. Submit (2) leads on success to kind 0 and on error to kind 3. Kinds 1,
 * 3 and 5 only forward exceptions to handleError. Kind 4 hands the parcel creation flow to
 * ParcelFlowObserver.
 */
package app.createparcel.signature

import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import usecase.ResultBuilder
import com.elmelix.meestcreateparcel.domain.model.submitParcel.SubmitParcelTransitionModel
import com.elmelix.meestcreateparcel.domain.model.summary.SignatureDataUi
import com.elmelix.meestcreateparcel.presentation.scene.fragment.signature.ParcelFlowObserver
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import kotlinx.coroutines.flow.Flow

// Result callbacks of the signature view model; `kind` selects the step of the submit chain.
class SignatureViewModelCallback(
    val viewModel: SignatureViewModel,
    val kind: Int
) : (Any?) -> Unit {

    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val model = value as SubmitParcelTransitionModel
                // Loading is hidden before branching, so the indicator shown by
                // SignatureSaveCallback ends on both paths.
                this.viewModel.hideLoading()
                // A null link posts the reset event. Any link is first tracked in analytics and
                // then emitted.
                if (model.paymentLink == null) {
                    this.viewModel.paymentLinkResetEvent.value = null
                } else {
                    val event = AnalyticEvents.CreateParcelPaymentOpen.event
                    this.viewModel.analyticsManager.trackEvent(event)
                    this.viewModel.paymentLinkEvent.value = model.paymentLink
                }
                // Set on both branches, so it marks that a submit completed, not that payment is
                // pending.
                this.viewModel.submittingState.value = true
            }

            1 -> {
                // Kinds 1, 3 and 5 do the same thing. They differ only in which step routes to
                // them: 1 for save, 3 for submit, and 5 for validation.
                val exception = value as Exception
                this.viewModel.handleError(exception)
            }

            2 -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess = SignatureViewModelCallback(this.viewModel, 0)
                builder.onError = SignatureViewModelCallback(this.viewModel, 3)
            }

            3 -> {
                val exception = value as Exception
                this.viewModel.handleError(exception)
            }

            4 -> {
                val builder = value as ResultBuilder<Any?>
                // A lambda is used instead of a kind instance. The cast assumes the success value
                // is a Flow of ParcelCreationEntity, and no onError is attached.
                builder.onSuccess = { ParcelFlowObserver(this.viewModel)(it as Flow<ParcelCreationEntity>) }
            }

            5 -> {
                val exception = value as Exception
                this.viewModel.handleError(exception)
            }

            6 -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess = SignatureViewModelCallback(this.viewModel, 7)
                builder.onError = SignatureViewModelCallback(this.viewModel, 1)
            }

            else -> {
                // Only the type is checked, and the saved data is not used further.
                value as SignatureDataUi
                // The submit is started before the success event is tracked. Its builder comes
                // back to kind 2.
                this.viewModel.submitParcelUseCase.execute(SignatureViewModelCallback(this.viewModel, 2))
                val event = AnalyticEvents.SignatureSuccess.event
                this.viewModel.analyticsManager.trackEvent(event)
            }
        }
    }
}
