package com.elmelix.meestcore.presentation.customView.inputField

import android.content.Context
import android.text.InputFilter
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
    private var onTextChangeListener: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        binding.editText.onFocusChangeListener = FocusChangeListener(this, binding)
        binding.editText.doAfterTextChanged { text ->
            binding.tvCounter.text = (text?.length ?: 0).toString()
            onTextChangeListener?.invoke(text?.toString().orEmpty())
        }
    }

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
        binding.editText.text.clear()
    }

    fun setError(error: String) {
        binding.tvError.text = error
        binding.tvError.isVisible = true
        binding.editText.setBackgroundResource(R.drawable.background_selectable_etc_error_selector)
    }

    fun clearError() {
        binding.tvError.isVisible = false
        binding.editText.setBackgroundResource(R.drawable.background_selectable_etc_normal_selector)
    }

    /** Limits the input to maxLength characters. */
    fun setupFilters(maxLength: Int = 9) {
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    fun setErrorOrRemoveErrorIfEmpty(error: String?) {
        if (error.isNullOrEmpty()) clearError() else setError(error)
    }
}
