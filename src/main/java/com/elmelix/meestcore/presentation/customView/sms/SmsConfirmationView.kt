/*
 * A horizontal row of SmsStateMapper cells, one per digit, that acts as its own text editor. It
 * opens a numeric input connection, takes committed text and key presses, and keeps the digits in
 * code. Every change goes through setCode, which keeps digits only, caps the length, redraws all
 * cells and notifies onChangeListener. Typing, pasting and reset therefore all report the same
 * way.
 */
package com.elmelix.meestcore.presentation.customView.sms

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.annotation.Keep
import app.ui.symbol.SmsStateMapper

/**
 * The SMS code input; its look is given by Style (see SmsViewStyles).
 */
class SmsConfirmationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    @Keep
    data class Style(
        val codesLength: Int,
        val margin: Int,
        val symbolStyle: SymbolView.Style,
    )

    /**
     * The style is fixed at construction: codesLength sets both how many cells are added and the
     * cap in setCode.
     */
    private val style = SmsViewStyles.getStyle(context)
    private val symbols = List(style.codesLength) { SmsStateMapper(context, style.symbolStyle, style.symbolStyle.showCursor) }
    // The code typed or put in so far.
    var code = ""
        /**
         * Only setCode writes it, so it is always digits only and at most codesLength long.
         */
        private set

    // Called with the whole code after each typed or deleted digit.
    var onChangeListener: ((String) -> Unit)? = null

    // A refused code: every cell shows the error border until the code is edited or this is reset.
    var error: String? = null
        set(value) {
            field = value
            updateSymbols()
        }

    init {
        orientation = HORIZONTAL
        // Lets a touch give this view focus, so the soft keyboard can target it.
        isFocusableInTouchMode = true
        symbols.forEachIndexed { index, symbol ->
            addView(symbol, LayoutParams(style.symbolStyle.width, style.symbolStyle.height).apply {
                // The margin goes only between cells, none before the first.
                if (index > 0) marginStart = style.margin
            })
        }
        setOnClickListener {
            // Focus comes first so showSoftInput has the focused view to serve.
            requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, 0)
        }
        updateSymbols()
    }

    fun getValue(): String = code

    // Empties the cells and clears a shown error.
    fun reset() {
        // The error is cleared before setCode, so setCode's redraw already shows no error; reset
        // also reports "" to onChangeListener.
        error = null
        setCode("")
    }

    // Puts a whole code in at once (a pasted or received SMS code); non-digits are dropped.
    fun setCode(value: String) {
        // Example: with 4 cells, "12a34 5" keeps "1234"; a digit typed onto a full code is dropped
        // by take.
        code = value.filter { it.isDigit() }.take(style.codesLength)
        updateSymbols()
        onChangeListener?.invoke(code)
    }

    /**
     * Tells the framework this view accepts text, so the soft keyboard can connect to it.
     */
    override fun onCheckIsTextEditor(): Boolean = true

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE
        // A dummy-mode connection (false) with no editable buffer; committed text is appended
        // through setCode, so non-digits from the keyboard are dropped there.
        return object : BaseInputConnection(this, false) {
            override fun commitText(text: CharSequence, newCursorPosition: Int): Boolean {
                setCode(code + text)
                return true
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // unicodeChar is 0 for keys without a character, and 0 is not a digit, so such keys fall
        // to the default handling.
        val digit = event.unicodeChar.toChar()
        return when {
            // Delete on an empty code also falls to the default handling.
            keyCode == KeyEvent.KEYCODE_DEL && code.isNotEmpty() -> {
                setCode(code.dropLast(1))
                true
            }
            digit.isDigit() -> {
                setCode(code + digit)
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    private fun updateSymbols() {
        // Each cell gets its digit or null, is active when its index equals the code length, and
        // shares one error flag. Example: "12" in 4 cells gives two digits, cell 2 active and cell
        // 3 empty; a full code leaves no cell active.
        symbols.forEachIndexed { index, symbol ->
            symbol.state = State(code.getOrNull(index), index == code.length, error != null)
        }
    }
}
