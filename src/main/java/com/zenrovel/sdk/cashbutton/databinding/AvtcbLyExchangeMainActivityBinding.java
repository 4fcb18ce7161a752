/*
 * Binds the item list, header and title of an exchange main layout, each found by id once under a
 * LinearLayout root and kept in a final field. inflate creates the tree, attaches it if asked, and
 * passes it to bind; getRoot returns the root.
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

// View binding of R.layout.avtcb_ly_exchange_main_activity, written by hand.
public final class AvtcbLyExchangeMainActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * ComplexListView, as in the contact list and FAQ bindings, so the view at this id must be
     * that class.
     */
    public final ComplexListView avtCpEmaExchangeItemList;
    public final HeaderSmallView avtCpEmaHeader;
    public final TextView avtCpEmaTitle;

    private AvtcbLyExchangeMainActivityBinding(View root) {
        // A root of another class throws ClassCastException.
        rootView = (LinearLayout) root;
        avtCpEmaExchangeItemList = root.findViewById(R.id.avt_cp_ema_exchange_item_list);
        avtCpEmaHeader = root.findViewById(R.id.avt_cp_ema_header);
        avtCpEmaTitle = root.findViewById(R.id.avt_cp_ema_title);
    }

    public static AvtcbLyExchangeMainActivityBinding bind(View view) { return new AvtcbLyExchangeMainActivityBinding(view); }

    public static AvtcbLyExchangeMainActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyExchangeMainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_exchange_main_activity, parent, false);
        // parent must be non-null when attach is true.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
