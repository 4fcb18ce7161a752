/*
 * Gives typed access to just the root of its layout: there are no child fields, so the constructor
 * only casts the view passed to bind. inflate builds the tree and optionally adds it to a parent.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_account_register_activity, written by hand.
public final class AvtcbLyAccountRegisterActivityBinding implements ViewBinding {
    private final LinearLayout rootView;

    private AvtcbLyAccountRegisterActivityBinding(View root) {
        // Throws ClassCastException when the view is not a LinearLayout.
        rootView = (LinearLayout) root;
    }

    public static AvtcbLyAccountRegisterActivityBinding bind(View view) { return new AvtcbLyAccountRegisterActivityBinding(view); }

    public static AvtcbLyAccountRegisterActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyAccountRegisterActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attach true needs a non-null parent for addView.
        View view = inflater.inflate(R.layout.avtcb_ly_account_register_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
