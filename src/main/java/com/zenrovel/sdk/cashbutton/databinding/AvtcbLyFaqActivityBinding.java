/*
 * Holds the HeaderSmallView header and the ComplexListView of an FAQ layout, both resolved by id
 * once against a LinearLayout root. Every instance is built by bind, either directly or through
 * inflate.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_faq_activity, written by hand.
public final class AvtcbLyFaqActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HeaderSmallView avtCpFaHeader;
    /**
     * Null if the layout has no view with this id; a view of a different class fails the
     * assignment.
     */
    public final ComplexListView avtCpFaWrapFaqList;

    private AvtcbLyFaqActivityBinding(View root) {
        // Throws ClassCastException if the root is not a LinearLayout.
        rootView = (LinearLayout) root;
        avtCpFaHeader = root.findViewById(R.id.avt_cp_fa_header);
        avtCpFaWrapFaqList = root.findViewById(R.id.avt_cp_fa_wrap_faq_list);
    }

    public static AvtcbLyFaqActivityBinding bind(View view) { return new AvtcbLyFaqActivityBinding(view); }

    public static AvtcbLyFaqActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyFaqActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_faq_activity, parent, false);
        // A null parent with attach true throws NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
