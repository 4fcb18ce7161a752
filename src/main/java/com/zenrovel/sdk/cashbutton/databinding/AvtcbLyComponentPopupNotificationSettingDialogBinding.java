/*
 * Binds the two text views of a dialog layout rooted in a LinearLayout, resolving both by id once
 * in the private constructor. inflate builds the tree, using the parent only for layout params,
 * optionally adds it to that parent, and then calls bind. bind is the only place an instance is
 * created.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_popup_notification_setting_dialog, written by hand.
public final class AvtcbLyComponentPopupNotificationSettingDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpCpnsTvPopupClose;
    public final TextView avtCpCpnsTvPopupLaunchSetting;

    private AvtcbLyComponentPopupNotificationSettingDialogBinding(View root) {
        // Throws ClassCastException if the root passed to bind is another kind of view.
        rootView = (LinearLayout) root;
        // Either lookup gives null if the layout has no view with that id, and the constructor
        // does not check.
        avtCpCpnsTvPopupClose = root.findViewById(R.id.avt_cp_cpns_tv_popup_close);
        avtCpCpnsTvPopupLaunchSetting = root.findViewById(R.id.avt_cp_cpns_tv_popup_launch_setting);
    }

    public static AvtcbLyComponentPopupNotificationSettingDialogBinding bind(View view) { return new AvtcbLyComponentPopupNotificationSettingDialogBinding(view); }

    public static AvtcbLyComponentPopupNotificationSettingDialogBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentPopupNotificationSettingDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_popup_notification_setting_dialog, parent, false);
        // The parent must be non-null when attach is true, since addView is called on it.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
