/*
 * Binds the license screen layout, whose LinearLayout root holds a small header and one content
 * text; inflate and bind both end in the private constructor, which reads the two views by id.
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

// View binding of R.layout.avtcb_ly_license_activity, written by hand.
public final class AvtcbLyLicenseActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HeaderSmallView avtCpLaHeader;
    public final TextView avtCpLaTvContent;

    private AvtcbLyLicenseActivityBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpLaHeader = root.findViewById(R.id.avt_cp_la_header);
        // The content text view is looked up once; if the id is missing from the layout the field
        // holds null, and any later use of it throws NullPointerException.
        avtCpLaTvContent = root.findViewById(R.id.avt_cp_la_tv_content);
    }

    public static AvtcbLyLicenseActivityBinding bind(View view) { return new AvtcbLyLicenseActivityBinding(view); }

    public static AvtcbLyLicenseActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyLicenseActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_license_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
