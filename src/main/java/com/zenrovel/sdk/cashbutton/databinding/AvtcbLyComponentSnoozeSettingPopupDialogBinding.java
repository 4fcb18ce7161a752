/*
 * Keeps a Switch, a close view and a description text from a snooze setting popup layout, each
 * resolved by id once when the binding is built. inflate and bind are the ways in, and both end in
 * the private constructor, which requires a LinearLayout root.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_snooze_setting_popup_dialog, written by hand.
public final class AvtcbLyComponentSnoozeSettingPopupDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Declared as android.widget.Switch, so the view with this id must be that class or a
     * subclass, or the assignment throws ClassCastException.
     */
    public final Switch avtCpAlcsspdCashButtonSwitch;
    /**
     * Declared as plain View, so any widget class at this id is accepted.
     */
    public final View avtCpAlcsspdClose;
    public final TextView avtCpAlcsspdTvDescription;

    private AvtcbLyComponentSnoozeSettingPopupDialogBinding(View root) {
        // Throws ClassCastException when the root is not a LinearLayout.
        rootView = (LinearLayout) root;
        avtCpAlcsspdCashButtonSwitch = root.findViewById(R.id.avt_cp_alcsspd_cash_button_switch);
        avtCpAlcsspdClose = root.findViewById(R.id.avt_cp_alcsspd_close);
        avtCpAlcsspdTvDescription = root.findViewById(R.id.avt_cp_alcsspd_tv_description);
    }

    public static AvtcbLyComponentSnoozeSettingPopupDialogBinding bind(View view) { return new AvtcbLyComponentSnoozeSettingPopupDialogBinding(view); }

    public static AvtcbLyComponentSnoozeSettingPopupDialogBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentSnoozeSettingPopupDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_snooze_setting_popup_dialog, parent, false);
        // parent is dereferenced here, so attach true needs a non-null parent.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
