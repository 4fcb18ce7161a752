/*
 * A mobile number field built in code as one row: a button showing the country calling code, a
 * phone-keyboard text box for the rest of the number, and a ">" submit button. The starting
 * country code comes from the device locale's country, or "US" when that is empty, and the country
 * dialog can change it later. getValue joins "+", the country code and the typed text, parses the
 * result with libphonenumber, and returns it in E.164 form if the library judges it valid. It
 * returns null if the number does not parse or is not valid. restore splits a stored number back
 * into its country code and national number.
 */
package com.dordavel.channel.plugin.android.activity.chat.view.profilebot;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.view.dialog.CountryCodeDialog;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

/**
 * A mobile number field: a country code button and the number; the value is the number in
 * E.164 form, or null while it is no valid number.
 */
public class ProfileBotInputMobileNumberView extends BaseProfileBotInputView {
    private Button countryButton;
    private EditText editText;
    private Button submitButton;
    /**
     * The calling code without its "+", such as 44. getValue puts it in front of the typed digits,
     * so it must match what the country button shows.
     */
    private int countryCode;

    public ProfileBotInputMobileNumberView(Context context) {
        super(context);
    }

    public ProfileBotInputMobileNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View view) {
        LinearLayout row = new LinearLayout(getContext());
        countryButton = new Button(getContext());
        countryButton.setOnClickListener(v -> onClick(this, v));
        editText = new EditText(getContext());
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        submitButton = new Button(getContext());
        submitButton.setText(">");
        submitButton.setOnClickListener(v -> onSubmitClick(this, v));
        row.addView(countryButton);
        // The text box gets width 0 with weight 1, so it fills whatever width the two buttons
        // leave.
        row.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(submitButton);
        addView(row);
        // getCountry gives an ISO region such as "GB", or an empty string when the locale names no
        // country. The empty case falls back to "US".
        String region = Locale.getDefault().getCountry();
        setCountryCode(this, PhoneNumberUtil.getInstance().getCountryCodeForRegion(region.isEmpty() ? "US" : region), region);
    }

    @Override
    public void focus() {
        editText.requestFocus();
    }

    @Override
    public void restore(Object object, FetchState fetchState) {
        // Only the text box and the submit button turn off while LOADING. The country button stays
        // pressable.
        editText.setEnabled(fetchState != FetchState.LOADING);
        submitButton.setEnabled(fetchState != FetchState.LOADING);
        if (object != null) {
            try {
                // The null region means the stored text must start with "+" to parse at all.
                // Otherwise the library throws, and the catch below falls through to showing the
                // raw text.
                Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(object.toString(), null);
                setCountryCode(this, number.getCountryCode(), PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(number.getCountryCode()));
                // The national number is a long, so "+447911123456" shows as 7911123456, with +44
                // on the country button.
                editText.setText(String.valueOf(number.getNationalNumber()));
                return;
            } catch (NumberParseException ignored) {
            }
        }
        // This is reached for null and for text that does not parse. Null empties the box, and
        // anything else is shown unchanged.
        editText.setText(object != null ? object.toString() : null);
    }

    @Override
    public Object getValue() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // The typed text is appended as is. For example, code 44 and "7911 123456" give
            // "+447911 123456", which parses to country code 44 and national number 7911123456.
            Phonenumber.PhoneNumber number = util.parse("+" + countryCode + editText.getText().toString(), null);
            // For that example the E.164 form is "+447911123456". A number that parses but is not
            // valid for its region gives null, which is then what submit sends.
            return util.isValidNumber(number) ? util.format(number, PhoneNumberUtil.PhoneNumberFormat.E164) : null;
        } catch (NumberParseException e) {
            return null;
        }
    }

    /** A country was chosen. */
    public static void setCountryCode(ProfileBotInputMobileNumberView view, int countryCode, String isoCode) {
        // Only the numeric code is kept. Both the text box contents and getValue depend on it.
        view.countryCode = countryCode;
        view.countryButton.setText("+" + countryCode);
    }

    /** The country button: the list of countries opens. */
    public static void onClick(ProfileBotInputMobileNumberView view, View v) {
        // The dialog's callback goes through setCountryCode, so the stored code and the button
        // label change together.
        new CountryCodeDialog(view.getContext(), (code, iso) -> setCountryCode(view, code, iso)).show();
    }

    /** Submit. */
    public static void onSubmitClick(ProfileBotInputMobileNumberView view, View v) {
        view.submit();
    }
}
