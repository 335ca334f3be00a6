/*
 * A LinearLayout that inflates InputFieldBinding into itself and routes the edit text's events.
 * Focus changes go to FocusChangeListener; each text change updates the counter and then reports
 * the whole text. Showing an error swaps both the error line and the edit text's background
 * selector, so setError and clearError keep those two in step. Several members are alternate entry
 * points ending in the same state: inputText with getInputText and setInputText, setupFilters with
 * setMaxLength, and clearError with resetValidation.
 */
package com.elmelix.meestcore.presentation.customView.inputField

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import app.inputfield.FocusChangeListener
import bindings.InputFieldBinding
import com.elmelix.meestcore.R

/**
 * A titled text input with an error line below it; the counter shows while the input has focus.
 */
class InputFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val binding: InputFieldBinding = InputFieldBinding.inflate(LayoutInflater.from(context), this)
    var onGainFocusListener: (() -> Unit)? = null
    var onLoseFocusListener: (() -> Unit)? = null
    /**
     * The setter is renamed for the JVM because the explicit setOnTextChangeListener function
     * below would otherwise have the same JVM signature.
     */
    @set:JvmName("assignOnTextChangeListener")
    var onTextChangeListener: ((String) -> Unit)? = null

    /**
     * Reset action offered by a long press on the field; null offers no reset.
     */
    var onValueReset: (() -> Unit)? = null
        set(value) {
            field = value
            // A null value also removes the long-click listener; otherwise the press runs the
            // action and returns true, which consumes the long click.
            binding.editText.setOnLongClickListener(value?.let { action -> OnLongClickListener { action(); true } })
        }

    init {
        orientation = VERTICAL
        // Reads ifv_title from the XML attributes; the TypedArray must be recycled once read, as
        // the next lines do.
        val typeArray = context.theme.obtainStyledAttributes(attrs, R.styleable.InputFieldView, 0, 0)
        // With no title attribute, the layout's own title text stays.
        typeArray.getString(R.styleable.InputFieldView_ifv_title)?.let { binding.tvTitle.text = it }
        typeArray.recycle()
        binding.editText.onFocusChangeListener = FocusChangeListener(this, binding)
        // Programmatic changes (inputText, setInputText, clearText) also pass through here. A null
        // Editable counts 0 and reports "", so listeners never get null. Example: typing "abc"
        // sets the counter to 3 and reports "abc".
        binding.editText.doAfterTextChanged { text ->
            binding.tvCounter.text = (text?.length ?: 0).toString()
            onTextChangeListener?.invoke(text?.toString().orEmpty())
        }
    }

    /**
     * Renamed for the JVM because getInputText() and setInputText(String?) below would clash with
     * this property's accessors.
     */
    @get:JvmName("readInputText")
    @set:JvmName("writeInputText")
    var inputText: String
        get() = binding.editText.text.toString()
        set(value) {
            binding.editText.setText(value)
        }

    /**
     * A null listener stops the text changes from being reported.
     */
    fun setOnTextChangeListener(listener: ((String) -> Unit)?) {
        onTextChangeListener = listener
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setHint(hint: String) {
        binding.editText.hint = hint
    }

    fun clearText() {
        // Clearing the Editable fires the text watcher too, so the counter drops to 0 and
        // listeners get "".
        binding.editText.text.clear()
    }

    fun setError(error: String) {
        binding.tvError.text = error
        binding.tvError.isVisible = true
        binding.editText.setBackgroundResource(R.drawable.background_selectable_etc_error_selector)
    }

    fun clearError() {
        // The error text is only hidden, not cleared; the next setError overwrites it.
        binding.tvError.isVisible = false
        binding.editText.setBackgroundResource(R.drawable.background_selectable_etc_normal_selector)
    }

    /** Limits the input to maxLength characters. */
    fun setupFilters(maxLength: Int = 9) {
        // Replaces every filter already set, including the no-space filter from
        // applyLengthFilters.
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    /** A field that is not editable keeps its text but takes no input (the quantity of an IMEI item). */
    fun setEditableFlag(isEditable: Boolean) {
        // A disabled view takes no clicks, so the long-press reset is off as well.
        binding.editText.isEnabled = isEditable
    }

    fun setErrorOrRemoveErrorIfEmpty(error: String?) {
        // Example: null or "" clears the error; "Required" shows it with the error background.
        if (error.isNullOrEmpty()) clearError() else setError(error)
    }

    /**
     * Re-checks the typed text: a blank text counts as invalid when checkEmpty or isError is set,
     * and is then marked with the error state only when shouldShowError is set; valid text clears
     * any error.
     */
    fun validate(shouldShowError: Boolean, checkEmpty: Boolean = false, isError: Boolean = false) {
        // Example: with checkEmpty true and text "  ", the text is invalid. With shouldShowError
        // it gets an empty error line plus the error background; without it nothing changes, so an
        // earlier error stays. With both flags false the text is never checked and any error
        // clears.
        val invalid = (checkEmpty || isError) && inputText.isBlank()
        if (!invalid) clearError() else if (shouldShowError) setError("")
    }

    /** validate as the address forms call it for the building: the flag makes it required. */
    fun validate(shouldShowError: Boolean, extendedCheck: Boolean) = validate(shouldShowError, checkEmpty = extendedCheck)

    /** Whether the field offers its end (autocomplete) icon; the owner sets the icon itself. */
    var passwordToggleEnabled: Boolean = false

    /** typeIndex of an InputFiledTypes: names start every word with a capital, sentences only their first word. */
    fun setupInputType(typeIndex: Int) {
        // typeIndex indexes values(), so only 0 (NAME) and 1 (SENTENCE) work, and any other index
        // throws. The when needs no else because it covers every constant, so a new constant needs
        // a branch here.
        binding.editText.inputType = InputType.TYPE_CLASS_TEXT or when (InputFiledTypes.values()[typeIndex]) {
            InputFiledTypes.NAME -> InputType.TYPE_TEXT_FLAG_CAP_WORDS
            InputFiledTypes.SENTENCE -> InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }
    }

    /**
     * Same as setupFilters, but the length has no default.
     */
    fun setMaxLength(maxLength: Int) = setupFilters(maxLength)

    /** A tap on the end (autocomplete) icon runs action. */
    fun setOnAutoCompleteClick(action: () -> Unit) {
        app.ui.util.ViewUtils.setOnDrawableClickListener(binding.editText, action)
    }

    fun getInputText(): String = inputText

    /** A null text empties the field. */
    fun setInputText(text: String?) {
        inputText = text.orEmpty()
    }

    /** Limits the input to maxLength characters; without allowSpaces, typed spaces are dropped. */
    fun applyLengthFilters(maxLength: Int, allowSpaces: Boolean = true) {
        // The filter returns null to accept the input as typed, or the source with spaces removed.
        // Example: pasting "AB 12" inserts "AB12".
        val noSpaces = InputFilter { source, _, _, _, _, _ -> if (source.contains(' ')) source.toString().replace(" ", "") else null }
        // Filters run in array order, length first, and the whole array replaces any earlier
        // filters.
        binding.editText.filters = if (allowSpaces) arrayOf(InputFilter.LengthFilter(maxLength))
        else arrayOf(InputFilter.LengthFilter(maxLength), noSpaces)
    }

    fun resetValidation() {
        // Alias of clearError; the text and filters stay untouched.
        clearError()
    }
}

/** The position of the type, as setupInputType takes it. */
val InputFiledTypes.typeIndex: Int
    get() = ordinal
