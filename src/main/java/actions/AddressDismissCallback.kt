/*
 * For kind 14, it shows the province field's current text again with the flag true. Any other kind
 * does nothing.
 */
package actions

import ui.binding.AccountFormSectionBinding

/**
 * The state picker closed (kind 14): the sender address form checks its state field again.
 */
class AddressDismissCallback(private val form: AccountFormSectionBinding, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            14 -> form.sfProvinceState.showContent(form.sfProvinceState.text, true)
        }
    }
}
