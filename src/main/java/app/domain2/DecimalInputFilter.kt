package app.domain2

import android.text.InputFilter
import android.text.Spanned

/**
 * Пропускает ввод, только если итоговый текст — число не более чем с двумя знаками после точки
 */
class DecimalInputFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        val decimalPattern = Regex("[0-9]+\\.?[0-9]{0,2}")
        val currentText = dest.toString()
        // Builds the text as it would look after this edit. Example: inserting "3" at position 1
        // of "12" gives "132".
        val newText = if (dstart == currentText.length) currentText + source.toString() else StringBuilder(currentText).replace(dstart, dend, source.toString()).toString()
        // A deletion (empty source) is let through, so the field can still be cleared.
        if (source.isNullOrEmpty()) return null
        // Returning "" rejects the edit and null accepts it. A second "." or "," is refused even
        // when the pattern alone would allow it.
        return if (!decimalPattern.matches(newText) || (currentText.contains(source.toString()) && (source.toString() == "," || source.toString() == ".")) || (currentText.contains(".") || currentText.contains(",")) && (source.toString() == "." || source.toString() == ",")) "" else null
    }
}
