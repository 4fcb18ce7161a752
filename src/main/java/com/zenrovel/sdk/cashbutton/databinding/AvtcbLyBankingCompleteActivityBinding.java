/*
 * Binds the banking-complete layout: a LinearLayout root, one TextView and an SDK header view.
 * inflate and bind both end in the constructor, which resolves the two children once by id.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_banking_complete_activity, written by hand.
public final class AvtcbLyBankingCompleteActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpBcfButtonMove;
    /**
     * Typed as the SDK's HeaderSmallView, so the view at this id must be that class or the
     * assignment throws ClassCastException.
     */
    public final HeaderSmallView avtCpBcfHeader;

    private AvtcbLyBankingCompleteActivityBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpBcfButtonMove = root.findViewById(R.id.avt_cp_bcf_button_move);
        avtCpBcfHeader = root.findViewById(R.id.avt_cp_bcf_header);
    }

    public static AvtcbLyBankingCompleteActivityBinding bind(View view) { return new AvtcbLyBankingCompleteActivityBinding(view); }

    public static AvtcbLyBankingCompleteActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyBankingCompleteActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_banking_complete_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
