/*
 * Edits a phone number as a country calling code plus typed digits, using libphonenumber. The code
 * starts from the device locale's region and can be changed through the country dialog. Each text
 * change and each country change re-parses the code and text together. The result is stored as an
 * E.164 string when libphonenumber finds it valid, and as null otherwise.
 */
package com.dordavel.channel.plugin.android.activity.profile.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dordavel.channel.plugin.android.view.dialog.CountryCodeDialog;
import com.dordavel.channel.plugin.android.view.layout.WatchedEditText;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

/**
 * Edits the mobile number: a country code and the number; the value is in E.164 form, or null
 * while it is no valid number.
 */
public class EditProfileMobileNumberView extends LinearLayout {
    private final Button countryButton;
    private final WatchedEditText editText;
    private int countryCode;
    /**
     * Null until the first valid parse; afterwards it is either a valid E.164 string or null.
     */
    private String value;

    public EditProfileMobileNumberView(Context context) {
        this(context, null);
    }

    public EditProfileMobileNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        countryButton = new Button(context);
        countryButton.setOnClickListener(v -> onClick(this, v));
        addView(countryButton);
        editText = new WatchedEditText(context);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setWatchedTextChangedListener(text -> onNumberChanged(this, text));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        ImageButton clearButton = new ImageButton(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setOnClickListener(v -> onClearClick(this, v));
        addView(clearButton);
        String region = Locale.getDefault().getCountry();
        // A locale with no country falls back to the US region. Example: a locale whose country is
        // KR gives code 82 and a button reading "+82".
        countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(region.isEmpty() ? "US" : region);
        countryButton.setText("+" + countryCode);
    }

    public String getValue() {
        return value;
    }

    /** The number changed: the value follows. */
    public static void onNumberChanged(EditProfileMobileNumberView view, String text) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // The leading "+" and the code carry the country, so null is passed as the default
            // region. Example: code 44 and text "2071838750" parse "+442071838750"; null text
            // parses just "+44".
            Phonenumber.PhoneNumber number = util.parse("+" + view.countryCode + (text != null ? text : ""), null);
            // An invalid number and a parse failure both leave the value null.
            view.value = util.isValidNumber(number) ? util.format(number, PhoneNumberUtil.PhoneNumberFormat.E164) : null;
        } catch (NumberParseException e) {
            view.value = null;
        }
    }

    /** Clear. */
    public static void onClearClick(EditProfileMobileNumberView view, View v) {
        // Clears only the typed digits; the chosen country code stays.
        view.editText.setText("");
    }

    /** The country button: the list of countries opens. */
    public static void onClick(EditProfileMobileNumberView view, View v) {
        new CountryCodeDialog(view.getContext(), (code, iso) -> {
            view.countryCode = code;
            view.countryButton.setText("+" + code);
            // The current text is re-parsed with the new code, so the value matches the code shown
            // on the button.
            onNumberChanged(view, view.editText.getString());
        }).show();
    }
}
