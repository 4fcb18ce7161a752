/*
 * Binds the banking main layout: a LinearLayout root with the SDK's ComplexListView and
 * HeaderSmallView plus a popup container with two TextViews. inflate delegates to bind, and the
 * constructor resolves each of the five children once by id, so later reads cost no tree search.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_banking_main_activity, written by hand.
public final class AvtcbLyBankingMainActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ComplexListView avtCpBmaBankingItemList;
    public final HeaderSmallView avtCpBmaHeader;
    public final TextView avtCpBmaIvInspectText;
    /**
     * Container for the two TextViews bound on the neighbouring fields; the binding does not
     * change its visibility.
     */
    public final LinearLayout avtCpBmaLyInspectPopupContainer;
    public final TextView avtCpBmaTvInspectClose;

    private AvtcbLyBankingMainActivityBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpBmaBankingItemList = root.findViewById(R.id.avt_cp_bma_banking_item_list);
        avtCpBmaHeader = root.findViewById(R.id.avt_cp_bma_header);
        avtCpBmaIvInspectText = root.findViewById(R.id.avt_cp_bma_iv_inspect_text);
        avtCpBmaLyInspectPopupContainer = root.findViewById(R.id.avt_cp_bma_ly_inspect_popup_container);
        avtCpBmaTvInspectClose = root.findViewById(R.id.avt_cp_bma_tv_inspect_close);
    }

    public static AvtcbLyBankingMainActivityBinding bind(View view) { return new AvtcbLyBankingMainActivityBinding(view); }

    public static AvtcbLyBankingMainActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyBankingMainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The inflated root is returned unattached so bind receives the layout's own top view;
        // attaching is done by hand on the next line.
        View view = inflater.inflate(R.layout.avtcb_ly_banking_main_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
