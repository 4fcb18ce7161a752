/*
 * Binds a list screen layout made of a small header and a ComplexListView, both resolved once from
 * the root when bind creates the binding.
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

// View binding of R.layout.avtcb_ly_notice_list_activity, written by hand.
public final class AvtcbLyNoticeListActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HeaderSmallView avtCpNlaHeader;
    public final ComplexListView avtCpNlaWrapList;

    private AvtcbLyNoticeListActivityBinding(View root) {
        // Cast first: a root that is not a LinearLayout throws before either child is looked up.
        rootView = (LinearLayout) root;
        avtCpNlaHeader = root.findViewById(R.id.avt_cp_nla_header);
        avtCpNlaWrapList = root.findViewById(R.id.avt_cp_nla_wrap_list);
    }

    public static AvtcbLyNoticeListActivityBinding bind(View view) { return new AvtcbLyNoticeListActivityBinding(view); }

    public static AvtcbLyNoticeListActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyNoticeListActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false so the inflater returns this layout's root, which bind casts;
        // returning the parent would break that cast.
        View view = inflater.inflate(R.layout.avtcb_ly_notice_list_activity, parent, false);
        // With attach true, parent must be non-null or addView throws NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
