/*
 * A vertical pick-from-list field that inflates a layout with a title, content, hint, emoji flag,
 * error text and select icon around one clickable block, and reads its initial texts, icon and
 * title colour from styled attributes. A click on the block calls onSelectClickCallback only while
 * the view is enabled. While it is disabled, onInterceptTouchEvent consumes a released touch and
 * reports it to onDisableListener. Shown values pass through showContent, which can check them for
 * emptiness and switch to the error look. hideError restores the look from the enabled state saved
 * by setEnabledView. Most later members are other names that forward to showContent, showError or
 * hideError.
 */
package com.elmelix.meestcore.presentation.customView.selectableField

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import databinding.SelectableFieldBinding
import app.ui.util.hideView
import app.ui.util.invisibleView
import app.ui.util.showView
import app.ui.util.viewSafeClick
import com.elmelix.meestcore.R
import com.elmelix.meestcore.domain.model.SelectableDataUi
import kotlin.math.abs

class SelectableField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    val binding: SelectableFieldBinding =
        SelectableFieldBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The setter is renamed on the JVM because its default name would clash with the
     * setOnSelectClickCallback function below.
     */
    @set:JvmName("assignOnSelectClickCallback")
    var onSelectClickCallback: (() -> Unit)? = null
    var onDisableListener: (() -> Unit)? = null
    /**
     * This is the value last passed to setEnabledView. Calling applyEnabledState directly changes
     * the look but not this field, so the next hideError restores whatever is saved here.
     */
    private var enabledState = true
    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared against later moves in
     * dispatchTouchEvent.
     */
    private var downX = 0f
    private var downY = 0f
    private var isDragging = false
    private var datePickerEnabled: Boolean = false
    private var storedBackendValue: String? = null
    /**
     * Taken from the sf_icon_visible attribute. While false, the select icon stays invisible
     * whether the field is enabled or not.
     */
    private var iconVisible: Boolean = true

    init {
        orientation = VERTICAL
        val typeArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SelectableField, 0, 0
        )
        // A missing attribute becomes "", which the isNotEmpty checks below turn into a hidden or
        // unchanged view.
        val title = typeArray.getString(R.styleable.SelectableField_sf_title) ?: ""
        val content = typeArray.getString(R.styleable.SelectableField_sf_content) ?: ""
        val endIcon = typeArray.getDrawable(R.styleable.SelectableField_sf_icon)
        // A default of 0 means the layout's own title colour is kept, as checked at the
        // setTextColor call below.
        val titleTextColor = typeArray.getColor(R.styleable.SelectableField_sf_title_color, 0)
        val iconVisible = typeArray.getBoolean(R.styleable.SelectableField_sf_icon_visible, true)
        val hint = typeArray.getString(R.styleable.SelectableField_sf_hint) ?: ""
        // The TypedArray has to be recycled once all values are read, and it must not be read
        // after that.
        typeArray.recycle()

        this.iconVisible = iconVisible
        if (title.isNotEmpty()) {
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = title
        }
        binding.tvContent.text = content
        binding.tvContent.visibility = if (content.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvHint.text = hint
        binding.tvHint.visibility = if (hint.isNotEmpty()) View.VISIBLE else View.GONE
        if (titleTextColor != 0) {
            binding.tvTitle.setTextColor(titleTextColor)
        }
        endIcon?.let { binding.ivSelect.setImageDrawable(it) }
        binding.ivSelect.visibility = if (iconVisible) View.VISIBLE else View.INVISIBLE

        binding.clSelectableBlock.viewSafeClick {
            // Clicks on a disabled field stop here, and that tap goes to onDisableListener through
            // onInterceptTouchEvent instead.
            if (!isEnabled) return@viewSafeClick

            onSelectClickCallback?.invoke()
        }
    }

    /**
     * The background is first reset to normal, and then showContent runs with the empty-value
     * check on, so empty content ends in the error look.
     */
    fun setData(model: SelectableDataUi) {
        binding.clSelectableBlock.setBackgroundResource(R.drawable.background_selectable_etc_normal_selector)
        if (model.flagEmoji != null) {
            binding.tvEmojiFlag.visibility = View.VISIBLE
            binding.tvEmojiFlag.text = model.flagEmoji
        } else {
            binding.tvEmojiFlag.visibility = View.GONE
        }
        binding.tvContent.visibility = View.VISIBLE
        showContent(model.content, sendTrigger = true)
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setHint(hint: String) {
        binding.tvHint.text = hint
    }

    fun getEmojiFlag(): String {
        return binding.tvEmojiFlag.text.toString()
    }

    /**
     * Unlike applyEnabledState, this also saves the state that hideError later reapplies.
     */
    fun setEnabledView(enabled: Boolean) {
        enabledState = enabled
        applyEnabledState(enabled)
    }

    fun getText(): String = binding.tvContent.text.toString()

    fun clearText() {
        binding.tvContent.text = ""
        this.clearFocus()
    }

    fun clearFocusAndReset() {
        this.clearFocus()
        binding.clSelectableBlock.setBackgroundResource(R.drawable.background_selectable_etc_normal_selector)
    }

    /**
     * Sets isEnabled and picks the normal or disabled background. The icon is shown only when it
     * is enabled by attribute and the field is enabled.
     */
    fun applyEnabledState(enabled: Boolean) {
        isEnabled = enabled
        val background = if (enabled)
            R.drawable.background_selectable_etc_normal_selector
        else
            R.drawable.background_selectable_etc_disabled_selector
        binding.clSelectableBlock.setBackgroundResource(background)

        if (!iconVisible) {
            binding.ivSelect.invisibleView()
        } else {
            binding.ivSelect.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        }

        invalidate()
    }

    /**
     * A null content changes nothing. With sendTrigger, "" shows the error_empty_country message
     * with the error background, while "Kyiv" calls hideError. Without sendTrigger the text is
     * shown and any existing error stays.
     */
    fun showContent(content: String?, sendTrigger: Boolean) {
        content?.let {
            binding.tvContent.text = it
            binding.tvContent.showView()
            if (sendTrigger) {
                val currentText = binding.tvContent.text.toString()
                if (currentText.isEmpty()) {
                    val errorMsg = context.getString(R.string.error_empty_country)
                    binding.tvError.apply {
                        text = errorMsg
                        showView()
                    }
                    binding.clSelectableBlock.setBackgroundResource(R.drawable.background_selectable_etc_error_selector)
                } else {
                    hideError()
                }
            }
        }
    }

    fun hideError() {
        binding.tvError.hideView()
        binding.clSelectableBlock.setBackgroundResource(R.drawable.background_selectable_etc_normal_selector)
        // This runs after the normal background is set, so a field saved as disabled ends with the
        // disabled background rather than the normal one.
        applyEnabledState(enabledState)
    }

    fun hideHint() {
        binding.tvHint.hideView()
    }

    /**
     * A null or empty message hides the error. Otherwise the message is shown, and the background
     * turns to error only when sendTrigger is true.
     */
    fun showError(errorMsg: String?, sendTrigger: Boolean) {
        if (errorMsg.isNullOrEmpty()) {
            hideError()
            return
        }
        binding.tvError.text = errorMsg
        binding.tvError.showView()
        if (sendTrigger) {
            binding.clSelectableBlock.setBackgroundResource(R.drawable.background_selectable_etc_error_selector)
        }
    }

    // Remembers where the touch started and whether it has moved far enough to count as a drag.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                // Both axes must move more than 10 raw pixels. For example, 15 px sideways with 3
                // px down gives false.
                isDragging = abs(downX - ev.rawX) > 10 && abs(downY - ev.rawY) > 10
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDragging = false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // While disabled, a tap is consumed here and reported to onDisableListener.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true sends the UP to this view's own onTouchEvent, and the children get
        // ACTION_CANCEL instead, so their click does not fire.
        return if (!isEnabled && !isDragging && ev.actionMasked == MotionEvent.ACTION_UP) {
            onDisableListener?.invoke()
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * The content text, the selectable block and the error text, for callers that style the
     * error state themselves.
     */
    val errorBinding: ErrorViews
        get() = ErrorViews(binding.tvContent, binding.clSelectableBlock, binding.tvError)

    /**
     * Plain Views, so callers can style any of them without knowing their concrete types.
     */
    class ErrorViews(val valueView: View, val container: View, val tvError: View)

    // The names the route step's handlers use for the members above.
    fun setErrorText(errorMsg: String?, sendTrigger: Boolean) = showError(errorMsg, sendTrigger)

    fun clearError() = hideError()

    fun setCountry(content: String?, sendTrigger: Boolean) = showContent(content, sendTrigger)

    fun setFieldText(content: String?, sendTrigger: Boolean) = showContent(content, sendTrigger)

    fun setContent(content: String?, sendTrigger: Boolean) = showContent(content, sendTrigger)

    /** Shows [text] as the content; null clears it (SwitchLambda 14 clears a dynamic field so). */
    fun setText(text: String?, sendTrigger: Boolean) {
        if (text == null) clearText() else showContent(text, sendTrigger)
    }

    /** The click action (onSelectClickCallback) as SwitchLambda 20 reads it. */
    val onClick: (() -> Unit)?
        get() = onSelectClickCallback

    /**
     * The stored value is kept apart from the shown text, and getBackendValue returns "" until it
     * is set.
     */
    fun setupBackendValue(value: String) {
        storedBackendValue = value
    }

    fun getBackendValue(): String = storedBackendValue ?: ""
    /** Whether the field opens a date picker (setupDatePicker). */
    val isDateField: Boolean
        get() = datePickerEnabled

    fun setupDatePicker(enabled: Boolean) {
        datePickerEnabled = enabled
    }

    fun setOnSelectClickCallback(callback: (() -> Unit)?) {
        onSelectClickCallback = callback
    }

    fun setError(errorMsg: String?, sendTrigger: Boolean) = showError(errorMsg, sendTrigger)

    fun setSelectedText(text: String?, sendTrigger: Boolean) = showContent(text, sendTrigger)

    // The goods category field's names: a picked category (isValid reports an empty one as an
    // error) and a validation error.
    fun setSelectedCategory(category: String?, isValid: Boolean) = showContent(category, isValid)

    /**
     * Unlike the two-argument form, a non-empty message always switches to the error background.
     */
    fun setError(errorMsg: String?) = showError(errorMsg, true)

    /** Shows the field as chosen: the content instead of the hint. */
    fun applySelection() {
        binding.tvContent.showView()
        binding.tvHint.hideView()
    }

    fun resetValidation() = hideError()

    /**
     * The getter is renamed because its default JVM name would clash with the getBackendValue
     * function.
     */
    val backendValue: String
        @JvmName("backendValueOf") get() = getBackendValue()

    var text: String
        /**
         * The getter is renamed because its default JVM name would clash with the getText
         * function.
         */
        @JvmName("textOf") get() = getText()
        // Shown without the empty-value check a picked value gets (the address form's prefill).
        @JvmName("textAssign") set(value) {
            showContent(value, false)
        }

    fun removeError() = hideError()

    // The field no longer looks picked (a closed dialog's field, a reset country's); its shown value stays.
    fun clearSelection() = clearFocusAndReset()

    // A picked value (a province from the list), and the field's state after it: no error.
    fun setSelectedContent(content: String?, sendTrigger: Boolean) = showContent(content, sendTrigger)

    fun refreshState() = hideError()

    fun setSelectedValue(content: String?, sendTrigger: Boolean) = showContent(content, sendTrigger)

    /** A null content resets the field's look; otherwise the content is shown. */
    fun updateState(content: String?, sendTrigger: Boolean) {
        // A null content keeps the shown text and only resets focus and the background.
        if (content == null) clearFocusAndReset() else showContent(content, sendTrigger)
    }

    companion object {
        // Marker the field's handlers read before touching it; it carries no value.
        const val NO_VALUE = 0
    }
}
