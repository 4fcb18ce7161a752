/*
 * Holds the header and the ComplexListView of a contact list layout, both resolved by id once when
 * the binding is built from a LinearLayout root. bind and the two inflate overloads are the only
 * public entry points.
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

// View binding of R.layout.avtcb_ly_contact_list_activity, written by hand.
public final class AvtcbLyContactListActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HeaderSmallView avtCpClaHeader;
    /**
     * ComplexListView is a custom widget type, so the view with this id must be one for the
     * assignment to succeed.
     */
    public final ComplexListView avtCpClaWrapList;

    private AvtcbLyContactListActivityBinding(View root) {
        // Throws ClassCastException for a root of any other class.
        rootView = (LinearLayout) root;
        avtCpClaHeader = root.findViewById(R.id.avt_cp_cla_header);
        avtCpClaWrapList = root.findViewById(R.id.avt_cp_cla_wrap_list);
    }

    public static AvtcbLyContactListActivityBinding bind(View view) { return new AvtcbLyContactListActivityBinding(view); }

    public static AvtcbLyContactListActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyContactListActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_contact_list_activity, parent, false);
        // attach true requires a non-null parent, because addView is called on it.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
