/*
 * Input filter that accepts a typed or pasted span only if every character passes the check chosen
 * by mode. In mode 0, no character may be forbidden by InputChecks. In any other mode, each
 * character must be a digit or one of the listed symbols.
 */
package app.inputfield

import android.text.InputFilter
import android.text.Spanned
import com.bumptech.glide.InputChecks

/**
 * Rejects the whole input when a character is not allowed; returns null to accept it unchanged.
 */
class CharacterFilter(private val mode: Int = 0) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int)
    : CharSequence? {
        return when(this.mode){
            0 ->{
                for (i in start until end) {
                    val checkString = source[i].toString()
                    if(InputChecks.isForbiddenInput(checkString)){
                        // One bad character drops the whole inserted span, not just that
                        // character.
                        return ""
                    }
                }
                null
            }
            else ->{
                for (i in start until end) {
                    val checkString = source[i].toString()
                    // Letters and spaces are not in this class, so in this mode "12a" is rejected
                    // while "12.5" passes.
                    val isPin = checkString.contains(Regex("[0-9{}~\$&+,:;=?@#|/'<>.^*()%!-]"))
                    if (!isPin){
                        return ""
                    }
                }
                null
            }
        }

    }
}
