/*
 * Binds the email entry layout to four typed fields plus its LinearLayout root, all resolved in
 * the private constructor. bind wraps a given tree. Both inflate methods inflate
 * R.layout.avtcb_ly_profile_email_activity and then delegate to bind.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_profile_email_activity, written by hand.
public final class AvtcbLyProfileEmailActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpPeaButtonConfirm;
    public final EditText avtCpPeaEtEmail;
    public final HeaderSmallView avtCpPeaHeader;
    public final View avtCpPeaLineVerify;

    private AvtcbLyProfileEmailActivityBinding(View root) {
        // The cast happens before any lookup, so a wrong root type makes construction fail at once
        // with ClassCastException.
        rootView = (LinearLayout) root;
        avtCpPeaButtonConfirm = root.findViewById(R.id.avt_cp_pea_button_confirm);
        avtCpPeaEtEmail = root.findViewById(R.id.avt_cp_pea_et_email);
        avtCpPeaHeader = root.findViewById(R.id.avt_cp_pea_header);
        avtCpPeaLineVerify = root.findViewById(R.id.avt_cp_pea_line_verify);
    }

    /**
     * No caching is done: two calls on the same view return two bindings that hold the same view
     * objects.
     */
    public static AvtcbLyProfileEmailActivityBinding bind(View view) { return new AvtcbLyProfileEmailActivityBinding(view); }

    public static AvtcbLyProfileEmailActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyProfileEmailActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // parent supplies layout params for the root, while attachToRoot false keeps the return
        // value the layout root; attaching happens on the next line only if attach is true.
        View view = inflater.inflate(R.layout.avtcb_ly_profile_email_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
