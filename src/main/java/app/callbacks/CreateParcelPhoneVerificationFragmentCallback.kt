/*
 * Forwards each result to a new PhoneVerificationCallback built with the same view model and kind,
 * so both share one set of kinds.
 */
package app.callbacks

/**
 * Result callbacks of the create-parcel phone check's verify step; kind 0 wires the verify result
 * (PhoneVerificationCallback's kinds, which it runs).
 */
class CreateParcelPhoneVerificationFragmentCallback(
    private val viewModel: PhoneVerificationViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        PhoneVerificationCallback(viewModel, kind).invoke(p1)
    }
}
