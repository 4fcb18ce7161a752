/*
 * Gives typed access to the invite code input screen: the edit text for the code, the header, the
 * title, the confirm button and two description texts. inflate turns the layout resource into
 * views, and bind looks each one up by id into a final field.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_invite_input_code_activity, written by hand.
public final class AvtcbLyInviteInputCodeActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Declared as EditText, so the view under this id must be an EditText or a subclass for the
     * constructor's assignment to succeed.
     */
    public final EditText avtCpIicaEtInviteCode;
    public final HeaderBaseView avtCpIicaHeader;
    public final TextView avtCpIicaHeaderTitle;
    public final TextView avtCpIicaInputCodeConfirm;
    public final TextView avtCpIicaTvInviteInputCodeCaution;
    public final TextView avtCpIicaTvInviteSubDescription;

    private AvtcbLyInviteInputCodeActivityBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpIicaEtInviteCode = root.findViewById(R.id.avt_cp_iica_et_invite_code);
        avtCpIicaHeader = root.findViewById(R.id.avt_cp_iica_header);
        avtCpIicaHeaderTitle = root.findViewById(R.id.avt_cp_iica_header_title);
        avtCpIicaInputCodeConfirm = root.findViewById(R.id.avt_cp_iica_input_code_confirm);
        avtCpIicaTvInviteInputCodeCaution = root.findViewById(R.id.avt_cp_iica_tv_invite_input_code_caution);
        avtCpIicaTvInviteSubDescription = root.findViewById(R.id.avt_cp_iica_tv_invite_sub_description);
    }

    public static AvtcbLyInviteInputCodeActivityBinding bind(View view) { return new AvtcbLyInviteInputCodeActivityBinding(view); }

    public static AvtcbLyInviteInputCodeActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyInviteInputCodeActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflation always uses this one layout resource; with attach true, parent must be
        // non-null because parent.addView runs on it directly.
        View view = inflater.inflate(R.layout.avtcb_ly_invite_input_code_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
