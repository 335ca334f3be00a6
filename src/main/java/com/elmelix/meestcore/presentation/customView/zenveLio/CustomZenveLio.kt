package com.elmelix.meestcore.presentation.customView.zenveLio

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import app.createparcel.handlers.MultiActionCallback
import com.yasserakbbach.phonenumberpicker.PhoneNumberPicker
import app.inputfield.SearchEditorActionListener
import styleables.SelectableFieldStyleable
import watchers.PreventCountryCodeDeletionListener

class CustomZenveLio constructor(context: Context, attrs: AttributeSet? = null) :
        PhoneNumberPicker(context, attrs) {
    private var enabled = false

    // While true, number changes are not passed on (set around programmatic updates).
    var ignoreChanges = false

    // The picker only takes the user's own phone: its country flag is locked.
    var onlyUserPhone = false

    val countryNumberCode: String
        @JvmName("countryNumberCodeOf") get() = getCountryNumberCode()
    private val preventCountryCodeDeletionListenerLazy =
            lazy { PreventCountryCodeDeletionListener(this) }

    private val preventCountryCodeDeletionListener: PreventCountryCodeDeletionListener
        get() = preventCountryCodeDeletionListenerLazy.value

    // Only this view's own state is saved and restored, not that of its children.
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly((container))
    }

    /**
     * Children are neither saved nor restored, so the framework does not bring back the typed
     * number. It also keeps pickers on one screen from sharing child state under the same ids.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly((container))
    }

    override final fun onCountrySelected(countryCode: String) {}

    final fun getCountryNumberCode(): String {
        return mSelectedCountry.numberCode.toString()
    }

    final fun getNumber(): String {
        return binding.number.getText().toString()
    }

    final fun setPhoneChangeCallbackUserOnly(callback: Function1<Pair<String, String>, Any?>) {
        setPhoneChangeCallback(MultiActionCallback(15, this, callback))
    }

    init {
        // Both defaults are 0, so only XML attributes and the theme supply values.
        val obtainStyledAttributes =
                context.getTheme().obtainStyledAttributes(
                        attrs,
                        SelectableFieldStyleable.zenveLioAttrs,
                        0,
                        0
                )
        // Indexes follow the order of zenveLioAttrs. Input stays enabled when the attribute is
        // absent; a missing drawable comes back null and clears the background.
        val inputEnabled = obtainStyledAttributes.getBoolean(0, true)
        val drawable = obtainStyledAttributes.getDrawable(1)
        // Values are read out before recycling, because the TypedArray must not be used
        // afterwards.
        obtainStyledAttributes.recycle()
        val binding = this.binding
        binding.number.setEnabled(inputEnabled)
        binding.country.setBackground(drawable)
        binding.country.setEnabled(inputEnabled)
        binding.number.addTextChangedListener(preventCountryCodeDeletionListener)
        binding.number.setOnEditorActionListener(SearchEditorActionListener(this, 1))
    }
}
