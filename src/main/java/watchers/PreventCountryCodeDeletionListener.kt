/*
 * Restores a phone field's calling-code prefix after edits.
 */
package watchers

import android.text.Editable
import android.text.TextWatcher
import com.yasserakbbach.phonenumberpicker.PhoneNumberPicker

/**
 * A number typed with its "+code" in front keeps the selected country's calling code: when an edit
 * removes part of that code, the code is put back.
 */
class PreventCountryCodeDeletionListener(private val picker: PhoneNumberPicker) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    private var removed = 0

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Counts the net characters taken out by the edit; typing gives 0.
        removed = (before - count).coerceAtLeast(0)
    }

    override fun afterTextChanged(s: Editable) {
        val prefix = "+" + picker.getSelectedCountry().numberCode
        if (s.startsWith("+") && !s.startsWith(prefix)) {
            // With prefix +48, deleting the 8 from +48123 leaves +4123 with removed at 1, so the
            // first 3−1=2 characters become +48. The replace runs this watcher again, which then
            // finds the prefix intact and stops.
            s.replace(0, s.takeWhile { it == '+' || it.isDigit() }.length.coerceAtMost(prefix.length - removed).coerceAtLeast(1), prefix)
        }
    }
}
