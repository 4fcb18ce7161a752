/*
 * Lists each region the phone-number library supports, labelled with its country name in the
 * default locale and its calling code. It reports the tapped region's code and ISO region to the
 * listener. The region list and the label array share indexes, so a tap's position maps straight
 * back to its region. A new dialog is built on every show call.
 */
package com.dordavel.channel.plugin.android.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * A list of the countries with their calling codes; a pick goes to the listener.
 */
public class CountryCodeDialog {

    public interface OnCountryCodeSelectListener {
        void onCountryCodeSelected(int countryCode, String isoCode);
    }

    private final Context context;
    private final OnCountryCodeSelectListener listener;

    public CountryCodeDialog(Context context, OnCountryCodeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        // The TreeSet drops duplicates and sorts by region code, so the labels follow code order,
        // not name order.
        List<String> regions = new ArrayList<>(new TreeSet<>(util.getSupportedRegions()));
        String[] labels = new String[regions.size()];
        for (int i = 0; i < regions.size(); i++) {
            String region = regions.get(i);
            // In an English locale, region "DE" gives the label "Germany +49".
            labels[i] = new Locale("", region).getDisplayCountry() + " +" + util.getCountryCodeForRegion(region);
        }
        new AlertDialog.Builder(context)
                .setItems(labels, (dialog, which) -> {
                    String region = regions.get(which);
                    if (listener != null) {
                        listener.onCountryCodeSelected(util.getCountryCodeForRegion(region), region);
                    }
                })
                .show();
    }
}
