/*
 * Gathers the controls of a contact inquiry layout into final fields: two TextViews, a CheckBox,
 * five EditTexts, a HeaderSmallView header and a content container. The private constructor finds
 * each by id once under a LinearLayout root. inflate builds that tree, optionally attaches it, and
 * passes it to bind, and getRoot returns the root.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_contact_inquiry_activity, written by hand.
public final class AvtcbLyContactInquiryActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpCiaButtonInquiry;
    public final CheckBox avtCpCiaCbAgreeService;
    public final EditText avtCpCiaEtContent;
    public final EditText avtCpCiaEtName;
    /**
     * The content, name and three PhoneNum fields are separate EditTexts, each looked up on its
     * own, so any of them can be null if its id is missing.
     */
    public final EditText avtCpCiaEtPhoneNumBack;
    public final EditText avtCpCiaEtPhoneNumFront;
    public final EditText avtCpCiaEtPhoneNumMiddle;
    /**
     * HeaderSmallView is a custom widget, so the view with this id must be that class or a
     * subclass.
     */
    public final HeaderSmallView avtCpCiaHeader;
    public final LinearLayout avtCpCiaLyContent;
    public final TextView avtCpCiaTvTermAgree;

    private AvtcbLyContactInquiryActivityBinding(View root) {
        // The cast rejects any root that is not a LinearLayout with ClassCastException.
        rootView = (LinearLayout) root;
        avtCpCiaButtonInquiry = root.findViewById(R.id.avt_cp_cia_button_inquiry);
        avtCpCiaCbAgreeService = root.findViewById(R.id.avt_cp_cia_cb_agree_service);
        avtCpCiaEtContent = root.findViewById(R.id.avt_cp_cia_et_content);
        avtCpCiaEtName = root.findViewById(R.id.avt_cp_cia_et_name);
        avtCpCiaEtPhoneNumBack = root.findViewById(R.id.avt_cp_cia_et_phone_num_back);
        avtCpCiaEtPhoneNumFront = root.findViewById(R.id.avt_cp_cia_et_phone_num_front);
        avtCpCiaEtPhoneNumMiddle = root.findViewById(R.id.avt_cp_cia_et_phone_num_middle);
        avtCpCiaHeader = root.findViewById(R.id.avt_cp_cia_header);
        avtCpCiaLyContent = root.findViewById(R.id.avt_cp_cia_ly_content);
        avtCpCiaTvTermAgree = root.findViewById(R.id.avt_cp_cia_tv_term_agree);
    }

    public static AvtcbLyContactInquiryActivityBinding bind(View view) { return new AvtcbLyContactInquiryActivityBinding(view); }

    public static AvtcbLyContactInquiryActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyContactInquiryActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The parent is used for layout params only, and the inflated root is returned rather than
        // the parent.
        View view = inflater.inflate(R.layout.avtcb_ly_contact_inquiry_activity, parent, false);
        // With attach true and a null parent, this line throws NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
