/*
 * Runs one follow-up step on the picker, chosen by kind.
 */
package zenvelio

import com.elmelix.meestcore.presentation.customView.zenveLio.CustomZenveLio

/**
 * Posted on the contact info phone picker after its values are set: kind 1 locks the country
 * flag when the picker is restricted to the user's phone, kind 0 puts the cursor after the number.
 */
class ZenveLioUpdate(private val picker: CustomZenveLio, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Any kind other than 1 takes the cursor branch, and the length is read when the task
            // runs, after the number was set.
            1 -> picker.setAbilityToBlockCountryFlag(picker.onlyUserPhone)
            else -> picker.binding.number.setSelection(picker.binding.number.length())
        }
    }
}
