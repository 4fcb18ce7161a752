/*
 * Binds the avtcb_ly_component_message_dialog layout, casting its root to LinearLayout and
 * exposing four TextViews found by id, built from a given view or by inflating the layout.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_message_dialog, written by hand.
public final class AvtcbLyComponentMessageDialogBinding implements ViewBinding {
    /**
     * Final root kept for getRoot; set from the view bind receives.
     */
    private final LinearLayout rootView;
    public final TextView avtCpCmdlButtonNegative;
    public final TextView avtCpCmdlButtonPositive;
    public final TextView avtCpCmdlTvMessage;
    public final TextView avtCpCmdlTvSubject;

    /**
     * Private, so every instance comes from bind, directly or through an inflate overload; all
     * four lookups run here, after the root cast.
     */
    private AvtcbLyComponentMessageDialogBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCmdlButtonNegative = root.findViewById(R.id.avt_cp_cmdl_button_negative);
        avtCpCmdlButtonPositive = root.findViewById(R.id.avt_cp_cmdl_button_positive);
        avtCpCmdlTvMessage = root.findViewById(R.id.avt_cp_cmdl_tv_message);
        avtCpCmdlTvSubject = root.findViewById(R.id.avt_cp_cmdl_tv_subject);
    }

    public static AvtcbLyComponentMessageDialogBinding bind(View view) { return new AvtcbLyComponentMessageDialogBinding(view); }

    public static AvtcbLyComponentMessageDialogBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * Passing the parent with attachToRoot false keeps the root's layout params without attaching
     * it; attach true then adds it, which needs a non-null parent.
     */
    public static AvtcbLyComponentMessageDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_message_dialog, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
