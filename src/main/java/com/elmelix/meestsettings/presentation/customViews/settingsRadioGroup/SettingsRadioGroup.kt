/*
 * A RadioGroup whose checked radio is set and read as an id. It carries its own error TextView,
 * which is appended as the last child when inflation ends and is shown only while it holds text.
 */
package com.elmelix.meestsettings.presentation.customViews.settingsRadioGroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

/**
 * Radio group of the settings forms with the checked radio as a property and an error line under
 * the radios.
 */
class SettingsRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    private val errorView = TextView(context).apply { visibility = View.GONE }

    // The id of the checked radio; -1 clears the check.
    var selectedRadioId: Int
        get() = checkedRadioButtonId
        set(value) {
            // Example: 7 checks the radio with id 7; -1 unchecks all and reads back as -1.
            if (value == -1) clearCheck() else check(value)
        }

    // Null or empty hides the error line.
    var error: String?
        get() = errorView.text?.toString()
        set(value) {
            errorView.text = value
            errorView.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        addView(errorView)
    }
}
