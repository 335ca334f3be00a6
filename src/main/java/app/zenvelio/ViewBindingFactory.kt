/*
 * Inflates one of two view bindings for the phone number picker. Index 0 gives the phone field
 * layout, and any other index gives the other layout. Each is created with the picker as parent
 * but is not attached to it.
 */
package app.zenvelio

import android.content.Context
import android.view.LayoutInflater
import com.yasserakbbach.phonenumberpicker.PhoneNumberPicker
import phonebindings.ViewPhoneFieldBinding
import phonebindings.ViewZenveLioBinding

internal class ViewBindingFactory(
    private val context: Context,
    private val picker: PhoneNumberPicker,
    private val index: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> ViewPhoneFieldBinding.inflate(LayoutInflater.from(context), picker, false)
            else -> ViewZenveLioBinding.inflate(LayoutInflater.from(context), picker, false)
        }
    }
}
