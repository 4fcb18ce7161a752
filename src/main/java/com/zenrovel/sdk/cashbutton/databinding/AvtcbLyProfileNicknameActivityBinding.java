/*
 * Binds the nickname entry layout, rooted in a LinearLayout, to five typed fields resolved once by
 * the private constructor. Callers use bind for an existing tree or inflate to create one, then
 * read the fields and getRoot.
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

// View binding of R.layout.avtcb_ly_profile_nickname_activity, written by hand.
public final class AvtcbLyProfileNicknameActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpPnaButtonNext;
    /**
     * If the view with this id is not an EditText, the assignment throws ClassCastException while
     * the binding is built.
     */
    public final EditText avtCpPnaEtNickname;
    public final HeaderSmallView avtCpPnaHeader;
    public final View avtCpPnaLineVerify;
    /**
     * A separate TextView from the EditText above; this class never writes its text, so it shows
     * only what the layout or a caller sets.
     */
    public final TextView avtCpPnaTvNicknamePattern;

    private AvtcbLyProfileNicknameActivityBinding(View root) {
        // The root cast fails with ClassCastException if the layout root is not a LinearLayout.
        rootView = (LinearLayout) root;
        avtCpPnaButtonNext = root.findViewById(R.id.avt_cp_pna_button_next);
        avtCpPnaEtNickname = root.findViewById(R.id.avt_cp_pna_et_nickname);
        avtCpPnaHeader = root.findViewById(R.id.avt_cp_pna_header);
        avtCpPnaLineVerify = root.findViewById(R.id.avt_cp_pna_line_verify);
        avtCpPnaTvNicknamePattern = root.findViewById(R.id.avt_cp_pna_tv_nickname_pattern);
    }

    /**
     * Returns a new binding on every call; fields are null for any id missing from the given
     * view's tree.
     */
    public static AvtcbLyProfileNicknameActivityBinding bind(View view) { return new AvtcbLyProfileNicknameActivityBinding(view); }

    public static AvtcbLyProfileNicknameActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyProfileNicknameActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot stays false so the layout root comes back for bind; parent, if given, only
        // supplies layout params at this step.
        View view = inflater.inflate(R.layout.avtcb_ly_profile_nickname_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
