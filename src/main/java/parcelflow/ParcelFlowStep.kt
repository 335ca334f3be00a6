/*
 * Configures a ResultBuilder so that a successful result runs the signature screen's callback of
 * the given kind. It is applied as a function that takes the builder.
 */
package parcelflow

import app.createparcel.signature.SignatureFragmentCallback
import com.elmelix.meestcreateparcel.presentation.scene.fragment.signature.SignatureFragment
import usecase.ResultBuilder

/**
 * Result wiring of the parcel-created flag on the signature step: once the flag is stored, the
 * screen's callback of [kind] runs.
 */
class ParcelFlowStep(
    private val fragment: SignatureFragment,
    private val kind: Int
) : (ResultBuilder<Unit>) -> Unit {

    override fun invoke(builder: ResultBuilder<Unit>) {
        builder.onSuccess = SignatureFragmentCallback(fragment, kind)
    }
}
