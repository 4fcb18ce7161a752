/*
 * Wraps the terms-list layout: a LinearLayout root that holds a small header and a list view, each
 * found once by id. Both inflate overloads inflate the layout and pass it to bind, and bind also
 * accepts a root inflated elsewhere.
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

// View binding of R.layout.avtcb_ly_terms_list_activity, written by hand.
public final class AvtcbLyTermsListActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HeaderSmallView avtCpTlaHeader;
    public final ComplexListView avtCpTlaWrapList;

    private AvtcbLyTermsListActivityBinding(View root) {
        // Any other root type throws ClassCastException here. An id missing from the layout leaves
        // its field null.
        rootView = (LinearLayout) root;
        avtCpTlaHeader = root.findViewById(R.id.avt_cp_tla_header);
        avtCpTlaWrapList = root.findViewById(R.id.avt_cp_tla_wrap_list);
    }

    public static AvtcbLyTermsListActivityBinding bind(View view) { return new AvtcbLyTermsListActivityBinding(view); }

    public static AvtcbLyTermsListActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyTermsListActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The parent only supplies layout params at this point. With attach true the view is added
        // afterwards, which needs a non-null parent.
        View view = inflater.inflate(R.layout.avtcb_ly_terms_list_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
