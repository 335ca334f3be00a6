package app.domain2

import android.content.Context
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber.PhoneNumber

class PhoneNumberHelper(
    context: Context
) {
    val phoneNumberUtil = PhoneNumberUtil.createInstance(context)

    /**
     * Разобрать номер (добавив «+», если его нет) и вернуть строку по его коду страны; null, если номер не разобран
     */
    fun format(number: String): String? {
        // A leading "+" is added when absent, so the input is always passed in plus-prefixed form.
        val validInput = if (number.startsWith("+")) number else "+$number"
        // Any exception during parsing makes the whole call return null instead of propagating.
        val phoneNumber = try {
            val parsed = PhoneNumber()
            phoneNumberUtil.parse(validInput, null, parsed)
            parsed
        } catch (e: Exception) {
            null
        } ?: return null

        return phoneNumberUtil.getRegionCodeForCountryCode(phoneNumber.countryCode)
    }

    /**
     * Парсить номер (null, если разобрать не удалось)
     */
    fun parse(input: String?, region: String?): PhoneNumber? {
        return try {
            val validInput = if (input?.startsWith("+") == true) input else "+$input"
            val number = PhoneNumber()
            // The region is upper-cased before it is passed on. The flag here is true, unlike the
            // false passed in format.
            phoneNumberUtil.parseAndKeepRawInput(validInput, region?.uppercase(), number)
            number
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A phone that cannot be parsed for the country counts as invalid
     */
    fun isValidPhone(phone: String, countryCode: String?): Boolean {
        return try {
            phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(phone, countryCode?.uppercase()))
        } catch (e: Exception) {
            false
        }
    }
}
