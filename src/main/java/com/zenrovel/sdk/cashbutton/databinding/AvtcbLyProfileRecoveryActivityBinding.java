/*
 * Binds the recovery layout, rooted in a LinearLayout, to a header, a code TextView and two button
 * TextViews. The private constructor resolves them once. bind and the inflate overloads are the
 * ways to build an instance.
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

// View binding of R.layout.avtcb_ly_profile_recovery_activity, written by hand.
public final class AvtcbLyProfileRecoveryActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Both buttons are typed as TextView, so only TextView and View methods are available through
     * them.
     */
    public final TextView avtCpPraButtonClipboard;
    public final TextView avtCpPraButtonEmail;
    public final HeaderSmallView avtCpPraHeader;
    public final TextView avtCpPraTvRecoveryCode;

    private AvtcbLyProfileRecoveryActivityBinding(View root) {
        // The root cast fails with ClassCastException if the layout root is of another type.
        rootView = (LinearLayout) root;
        avtCpPraButtonClipboard = root.findViewById(R.id.avt_cp_pra_button_clipboard);
        avtCpPraButtonEmail = root.findViewById(R.id.avt_cp_pra_button_email);
        avtCpPraHeader = root.findViewById(R.id.avt_cp_pra_header);
        avtCpPraTvRecoveryCode = root.findViewById(R.id.avt_cp_pra_tv_recovery_code);
    }

    /**
     * A fresh binding on each call; a null field means the given tree has no view with that id.
     */
    public static AvtcbLyProfileRecoveryActivityBinding bind(View view) { return new AvtcbLyProfileRecoveryActivityBinding(view); }

    public static AvtcbLyProfileRecoveryActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyProfileRecoveryActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // parent only supplies layout params at this step; the view is added to parent below only
        // when attach is true.
        View view = inflater.inflate(R.layout.avtcb_ly_profile_recovery_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
