/*
 * Provides a compound input field with a title, an icon and an error message, set up once from two
 * XML attributes. The integer type attribute chooses both the icon and the rule that validate
 * applies. Text edits are passed on to onTextChangeListener. setError and removeError change the
 * background and the error message together.
 */
package com.elmelix.meestsettings.presentation.customViews.settingsSingleChoice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import app.res.SingleChoiceStyleable
import app.ui.util.hide
import app.ui.util.show
import app.binding.SingleChoiceViewBinding as CreationProgressViewBinding
import validation.isValidName
import com.elmelix.meestsettings.R

class SingleChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: CreationProgressViewBinding

    var onTextChangeListener: ((String) -> Unit)? = null

    // 0 selects the street search type, any other value the dropdown type
    private val viewTypeIndex: Int

    init {
        // The layout is inflated without attaching and then added by hand, so the binding is built
        // from the inflated root view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.single_choice_view, this, false)
        addView(view)
        binding = CreationProgressViewBinding.bind(view)
        // The text listener is only wired at run time, not in the layout editor preview.
        if (!isInEditMode) {
            binding.tvText.doAfterTextChanged {
                it?.let { text -> onTextChangeListener?.invoke(text.toString()) }
            }
        }
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            SingleChoiceStyleable.attrs,
            0,
            0
        )
        // Index 0 is read as the title and index 1 as the type; a missing type gives 0, the street
        // search type.
        val title = attributes.getString(0)
        viewTypeIndex = attributes.getInt(1, 0)
        // viewTypeIndex must be assigned before setupView reads it, and the attributes are
        // recycled only after the last read.
        setupView(title)
        attributes.recycle()
    }

    val inputText: String
        get() = binding.tvText.text.toString()

    // The text; setting null is not possible here, setText(null) keeps the current text.
    var text: String
        get() = inputText
        /**
         * This JVM name keeps the property setter from clashing with setText(String?), which would
         * compile to the same setText signature.
         */
        @JvmName("setTextValue")
        set(value) {
            setText(value)
        }

    fun validate() {
        var isValid: Boolean
        val viewType = if (viewTypeIndex == 0) {
            SingleChoiceViewType.STREET_SEARCH
        } else SingleChoiceViewType.DROPDOWN
        with(binding) {
            // The flag is true for the street type when the text is blank, and for the dropdown
            // type when isValidName rejects the text. For example, the street type with "  " gives
            // isNotBlank false, so the flag is true and the wrong-format message shows.
            isValid = when (viewType) {
                SingleChoiceViewType.STREET_SEARCH -> {
                    tvText.text.toString().isNotBlank().not()
                }

                else -> {
                    tvText.text.toString().isValidName().not()
                }
            }
            if (isValid) {
                setError(context.getString(R.string.text_wrong_format))
            } else {
                // This branch runs only when the flag is false: empty text gets the empty-field
                // message, and anything else clears the error.
                if (tvText.text.isEmpty()) {
                    setError(context.getString(R.string.text_must_not_be_empty))
                } else {
                    removeError()
                }
            }
        }
    }

    fun setupView(title: String?) {
        if (title != null) {
            binding.tvTitle.text = title
        }

        val viewType = if (viewTypeIndex == 0) {
            SingleChoiceViewType.STREET_SEARCH
        } else SingleChoiceViewType.DROPDOWN
        setViewType(viewType)
    }

    private fun setError(text: String) {
        with(binding) {
            layout.setBackgroundResource(R.drawable.bg_et_error)
            tvErrorMessage.apply {
                show()
                this.text = text
            }
            invalidate()
        }
    }

    // Back to the field's plain state, without an error.
    fun resetState() = removeError()

    private fun removeError() {
        with(binding) {
            layout.setBackgroundResource(R.drawable.et_background)
            tvErrorMessage.apply {
                hide()
                this.text = ""
            }
            invalidate()
        }
    }

    private fun setViewType(viewType: SingleChoiceViewType) {
        binding.icon.setBackgroundResource(
            when (viewType) {
                SingleChoiceViewType.STREET_SEARCH -> {
                    R.drawable.ic_street
                }

                SingleChoiceViewType.DROPDOWN -> {
                    R.drawable.ic_arrow_down
                }
            }
        )
    }

    fun setText(text: String?) {
        if (text != null) {
            binding.tvText.text = text
        }
    }
}
