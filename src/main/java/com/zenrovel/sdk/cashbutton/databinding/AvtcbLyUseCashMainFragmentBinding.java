/*
 * Wraps the use-cash fragment layout: a LinearLayout root that holds a base header and a grid,
 * both found once by id. The one-argument inflate uses no parent. The three-argument one lets the
 * caller pick a parent and decide whether to attach. Both end in bind.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_use_cash_main_fragment, written by hand.
public final class AvtcbLyUseCashMainFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HeaderBaseView avtCpUcmfHeader;
    public final GridLayout avtCpUcmfLyGrid;

    private AvtcbLyUseCashMainFragmentBinding(View root) {
        // A root of another type throws ClassCastException. A missing id leaves its field null.
        rootView = (LinearLayout) root;
        avtCpUcmfHeader = root.findViewById(R.id.avt_cp_ucmf_header);
        avtCpUcmfLyGrid = root.findViewById(R.id.avt_cp_ucmf_ly_grid);
    }

    public static AvtcbLyUseCashMainFragmentBinding bind(View view) { return new AvtcbLyUseCashMainFragmentBinding(view); }

    public static AvtcbLyUseCashMainFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyUseCashMainFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_use_cash_main_fragment, parent, false);
        // The parent, when given, shapes the layout params, but the view is added to it only when
        // attach is true, and then parent must not be null.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
