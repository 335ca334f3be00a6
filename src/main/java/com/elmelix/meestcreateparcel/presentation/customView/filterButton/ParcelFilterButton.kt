/*
 * Toggle-style text button for filter screens. When the button is not disabled, a click flips a
 * private selected flag, swaps the background drawable and passes the new flag to
 * selectedCallback. select and deselect set the flag from code without calling the callback.
 * disable blocks both clicks and deselect.
 */
package com.elmelix.meestcreateparcel.presentation.customView.filterButton

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import app.filter.FilterViewCalls as e_2
import com.elmelix.meestcreateparcel.R
import extensions.setClickListener
import androidx.appcompat.widget.AppCompatTextView as W_2

class ParcelFilterButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : W_2(context, attrs) {
    /**
     * Kept apart from View's own selected state, and only the background drawable shows it.
     */
    private var selected: Boolean = false

    /**
     * Renaming the generated setter avoids a JVM signature clash with the explicit setDisable
     * function below. The same holds for selectedCallback and setSelectedCallback.
     */
    @set:JvmName("assignDisable")
    var disable: Boolean = false
        set(value) {
            field = value
            setBackgroundResource(
                if (value) {
                    R.drawable.parcel_filter_button_disable
                } else {
                    R.drawable.parcel_filter_button
                }
            )
            invalidate()
        }
    @set:JvmName("assignSelectedCallback")
    var selectedCallback: ((buttonSelected: Boolean) -> Unit)? = null

    // The call forms the filter screens use for the two properties above.
    fun setDisable(value: Boolean) {
        disable = value
    }

    fun setSelectedCallback(callback: ((buttonSelected: Boolean) -> Unit)?) {
        selectedCallback = callback
    }

    init {
        val paddingHorizontal = e_2.Y(context, 2131100559)
        val paddingVertical = e_2.Y(context, 2131100554)
        this.textSize = 16f
        this.gravity = Gravity.CENTER
        this.maxLines = 1
        // From API 27 up the platform call is used, and below it the compat helper. Both shrink
        // the text from 16 down to 8 dip, in steps of 2, when one line does not fit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.setAutoSizeTextTypeUniformWithConfiguration(8, 16, 2, TypedValue.COMPLEX_UNIT_DIP)
        } else {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8, 16, 2, TypedValue.COMPLEX_UNIT_DIP)
        }
        this.setBackgroundResource(R.drawable.parcel_filter_button_enable)
        this.setTypeface(ResourcesCompat.getFont(this.context, R.font.pf_din_text_pro_regular_ttf))
        this.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)

        val typedArr = context.theme.obtainStyledAttributes(attrs, R.styleable.ParcelFilterButton, 0, 0)
        // Index 0 is the first attribute of the ParcelFilterButton styleable, and with no such
        // attribute the text is empty. The array is recycled right after, so it must be read
        // first.
        text = typedArr.getString(0).orEmpty()
        typedArr.recycle()

        setClickListener { onButtonClick() }
    }

    fun setTitle(buttonName: String) {
        text = buttonName
    }

    fun select() {
        setSelect(isSelected = true)
    }

    fun deselect() {
        // A disabled button keeps its current selection, while select has no such check.
        if (disable) return

        setSelect(isSelected = false)
    }

    private fun onButtonClick() {
        if (disable.not()) {
            // short haptic feedback on tap
            e_2.j0(context, 50L)
            // The flag is toggled before the callback runs, so the callback gets the new state: on
            // the first tap, false becomes true and true is passed.
            setSelect(selected.not())
            selectedCallback?.invoke(selected)
        }
    }

    private fun setSelect(isSelected: Boolean) {
        selected = isSelected
        setBackgroundResource(
            if (selected) {
                R.drawable.parcel_filter_button_select
            } else {
                R.drawable.parcel_filter_button
            }
        )
    }
}
