/*
 * Wraps its layout's LinearLayout root and resolves three children by id, two TextViews and an
 * ImageView, once in the constructor reached through bind. inflate creates the tree, and getRoot
 * returns the same root that was bound.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_account_register_fragment, written by hand.
public final class AvtcbLyAccountRegisterFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpArfButtonJoin;
    public final TextView avtCpArfButtonRecovery;
    public final ImageView avtCpArfIvActionClose;

    private AvtcbLyAccountRegisterFragmentBinding(View root) {
        // The cast throws for a root that is not a LinearLayout; ids missing from the tree leave
        // their fields null.
        rootView = (LinearLayout) root;
        avtCpArfButtonJoin = root.findViewById(R.id.avt_cp_arf_button_join);
        avtCpArfButtonRecovery = root.findViewById(R.id.avt_cp_arf_button_recovery);
        avtCpArfIvActionClose = root.findViewById(R.id.avt_cp_arf_iv_action_close);
    }

    public static AvtcbLyAccountRegisterFragmentBinding bind(View view) { return new AvtcbLyAccountRegisterFragmentBinding(view); }

    public static AvtcbLyAccountRegisterFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyAccountRegisterFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot false returns the layout root for bind even when parent is given; addView
        // needs a non-null parent.
        View view = inflater.inflate(R.layout.avtcb_ly_account_register_fragment, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
