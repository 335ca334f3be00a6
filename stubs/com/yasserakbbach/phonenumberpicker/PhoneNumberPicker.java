// Stand-in for the phone field of com.yasserakbbach:phonenumberpicker, which no registry here serves:
// a plain view with the country's calling code and the number, holding only the members the app
// calls. The number rules (calling codes, parsing, validity) come from the served libphonenumber.
package com.yasserakbbach.phonenumberpicker;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public class PhoneNumberPicker extends LinearLayout {

    /** A country: its ISO code (e.g. "PL") and calling code (48). */
    public static final class Country {
        public final String code;
        public final int numberCode;

        /** The country's ISO code, as the callers read it. */
        public String a() {
            return code;
        }

        Country(String code, int numberCode) {
            this.code = code;
            this.numberCode = numberCode;
        }
    }

    /** The picker's two views: the calling code and the number field. */
    public static final class Views {
        public final TextView country;
        public final EditText number;
        final View divider;

        Views(TextView country, View divider, EditText number) {
            this.country = country;
            this.divider = divider;
            this.number = number;
        }
    }

    private final PhoneNumberUtil util;
    public final Views binding;
    protected Country mSelectedCountry;
    /** Told the whole number (E.164, or as typed while it doesn't parse) and the country's ISO code after each edit. */
    public Function1<? super Pair<String, String>, ?> phoneChangeCallback;

    public PhoneNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        util = PhoneNumberUtil.createInstance(context);
        setOrientation(HORIZONTAL);
        TextView country = new TextView(context);
        View divider = new View(context);
        EditText number = new EditText(context);
        number.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(country, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(divider, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        addView(number, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        binding = new Views(country, divider, number);
        setDefaultCountry("US");
        number.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                if (phoneChangeCallback != null) {
                    String whole = getPhoneData().getFirst();
                    phoneChangeCallback.invoke(new Pair<>(whole != null ? whole : s.toString(), mSelectedCountry.code));
                }
            }
        });
    }

    /** Hook run when the country changes. */
    protected void onCountrySelected(String countryCode) {
    }

    public void setDefaultCountry(String isoCode) {
        String code = isoCode.toUpperCase();
        mSelectedCountry = new Country(code, util.getCountryCodeForRegion(code));
        binding.country.setText("+" + mSelectedCountry.numberCode);
        onCountrySelected(code);
    }

    /** A number with a leading + also selects its country; the field shows the national number. */
    public void setPhoneNumber(String phoneNumber) {
        try {
            Phonenumber.PhoneNumber parsed = util.parse(phoneNumber, mSelectedCountry.code);
            String region = util.getRegionCodeForNumber(parsed);
            if (region != null && !region.equals(mSelectedCountry.code)) setDefaultCountry(region);
            binding.number.setText(String.valueOf(parsed.getNationalNumber()));
        } catch (NumberParseException e) {
            binding.number.setText(phoneNumber);
        }
    }

    /** The number as typed in the field. */
    public String getPhoneNumber() {
        return binding.number.getText().toString();
    }

    public EditText getParentEditText() {
        return binding.number;
    }

    public Country getSelectedCountry() {
        return mSelectedCountry;
    }

    /** The whole number in E.164 form (null when it doesn't parse) and the country's ISO code. */
    public Pair<String, String> getPhoneData() {
        String typed = binding.number.getText().toString();
        try {
            Phonenumber.PhoneNumber parsed = util.parse(typed, mSelectedCountry.code);
            return new Pair<>(util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164), mSelectedCountry.code);
        } catch (NumberParseException e) {
            return new Pair<>(null, mSelectedCountry.code);
        }
    }

    public void setPhoneChangeCallback(Function1<? super Pair<String, String>, ?> callback) {
        phoneChangeCallback = callback;
    }

    /** When the number field loses focus the listener is told whether the number is invalid. */
    public void setOnPhoneFieldFocusListener(Function1<? super Boolean, ?> listener) {
        binding.number.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) listener.invoke(!isValidNumber());
        });
    }

    public void setAbilityToBlockCountryFlag(boolean block) {
        binding.country.setEnabled(!block);
    }

    public void setCustomBackground(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    public void setDividerColor(int colorRes) {
        binding.divider.setBackgroundColor(getContext().getColor(colorRes));
    }

    private boolean isValidNumber() {
        try {
            return util.isValidNumber(util.parse(binding.number.getText().toString(), mSelectedCountry.code));
        } catch (NumberParseException e) {
            return false;
        }
    }
}
