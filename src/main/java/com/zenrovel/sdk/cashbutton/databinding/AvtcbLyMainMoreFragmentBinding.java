/*
 * Collects typed references to the views of the more fragment layout: a header, guest and member
 * account rows, four row containers each with a Switch of similar name, and a set of text entries.
 * All 24 child lookups happen in the private constructor, which bind calls directly and both
 * inflate overloads reach through bind, so the fields reflect the tree given at creation and never
 * change afterwards.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_main_more_fragment, written by hand.
public final class AvtcbLyMainMoreFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Typed as TextView, so the layout view for this id may be a Button or any other TextView
     * subclass.
     */
    public final TextView avtCpMmfBtHideOfferwallRestore;
    public final HeaderBaseView avtCpMmfHeader;
    /**
     * The guest and member account rows are separate views; both are bound no matter which one the
     * layout currently shows.
     */
    public final LinearLayout avtCpMmfLyAccountGuest;
    public final LinearLayout avtCpMmfLyAccountMember;
    /**
     * Each of these four row containers has a Switch field of similar name below; the pairing is
     * by name only, as nothing in this class links them.
     */
    public final LinearLayout avtCpMmfLyCashpopService;
    public final LinearLayout avtCpMmfLyHaruFullNotifyService;
    public final LinearLayout avtCpMmfLyHaruNotifyService;
    public final LinearLayout avtCpMmfLyNotifyService;
    /**
     * The switches are bound as android.widget.Switch, so the layout must use that class or a
     * subclass for these ids.
     */
    public final Switch avtCpMmfSwitchCashpopService;
    public final Switch avtCpMmfSwitchHaruCashFullNotifyService;
    public final Switch avtCpMmfSwitchHaruNotifyService;
    public final Switch avtCpMmfSwitchNotifyService;
    public final TextView avtCpMmfTvAccountGuestAuthenticate;
    public final TextView avtCpMmfTvAccountGuestName;
    public final TextView avtCpMmfTvAccountMemberNickname;
    public final TextView avtCpMmfTvContactCashButton;
    public final TextView avtCpMmfTvContactReward;
    public final TextView avtCpMmfTvFaq;
    public final TextView avtCpMmfTvLicense;
    public final TextView avtCpMmfTvLinkedMyProfile;
    public final TextView avtCpMmfTvNotice;
    public final TextView avtCpMmfTvSuggestion;
    public final TextView avtCpMmfTvTerms;
    public final TextView avtCpMmfTvVersionName;

    private AvtcbLyMainMoreFragmentBinding(View root) {
        // The root cast happens before the 24 lookups, so a wrong root type fails at once and no
        // binding object is created.
        rootView = (LinearLayout) root;
        // Each lookup searches the whole tree under root, so if an id occurs twice the field gets
        // whichever match findViewById reaches first.
        avtCpMmfBtHideOfferwallRestore = root.findViewById(R.id.avt_cp_mmf_bt_hide_offerwall_restore);
        avtCpMmfHeader = root.findViewById(R.id.avt_cp_mmf_header);
        avtCpMmfLyAccountGuest = root.findViewById(R.id.avt_cp_mmf_ly_account_guest);
        avtCpMmfLyAccountMember = root.findViewById(R.id.avt_cp_mmf_ly_account_member);
        avtCpMmfLyCashpopService = root.findViewById(R.id.avt_cp_mmf_ly_cashpop_service);
        avtCpMmfLyHaruFullNotifyService = root.findViewById(R.id.avt_cp_mmf_ly_haru_full_notify_service);
        avtCpMmfLyHaruNotifyService = root.findViewById(R.id.avt_cp_mmf_ly_haru_notify_service);
        avtCpMmfLyNotifyService = root.findViewById(R.id.avt_cp_mmf_ly_notify_service);
        avtCpMmfSwitchCashpopService = root.findViewById(R.id.avt_cp_mmf_switch_cashpop_service);
        avtCpMmfSwitchHaruCashFullNotifyService = root.findViewById(R.id.avt_cp_mmf_switch_haru_cash_full_notify_service);
        avtCpMmfSwitchHaruNotifyService = root.findViewById(R.id.avt_cp_mmf_switch_haru_notify_service);
        avtCpMmfSwitchNotifyService = root.findViewById(R.id.avt_cp_mmf_switch_notify_service);
        avtCpMmfTvAccountGuestAuthenticate = root.findViewById(R.id.avt_cp_mmf_tv_account_guest_authenticate);
        avtCpMmfTvAccountGuestName = root.findViewById(R.id.avt_cp_mmf_tv_account_guest_name);
        avtCpMmfTvAccountMemberNickname = root.findViewById(R.id.avt_cp_mmf_tv_account_member_nickname);
        avtCpMmfTvContactCashButton = root.findViewById(R.id.avt_cp_mmf_tv_contact_cash_button);
        avtCpMmfTvContactReward = root.findViewById(R.id.avt_cp_mmf_tv_contact_reward);
        avtCpMmfTvFaq = root.findViewById(R.id.avt_cp_mmf_tv_faq);
        avtCpMmfTvLicense = root.findViewById(R.id.avt_cp_mmf_tv_license);
        avtCpMmfTvLinkedMyProfile = root.findViewById(R.id.avt_cp_mmf_tv_linked_my_profile);
        avtCpMmfTvNotice = root.findViewById(R.id.avt_cp_mmf_tv_notice);
        avtCpMmfTvSuggestion = root.findViewById(R.id.avt_cp_mmf_tv_suggestion);
        avtCpMmfTvTerms = root.findViewById(R.id.avt_cp_mmf_tv_terms);
        avtCpMmfTvVersionName = root.findViewById(R.id.avt_cp_mmf_tv_version_name);
    }

    /**
     * A null view passes the root cast but throws NullPointerException at the first findViewById.
     */
    public static AvtcbLyMainMoreFragmentBinding bind(View view) { return new AvtcbLyMainMoreFragmentBinding(view); }

    public static AvtcbLyMainMoreFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyMainMoreFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false so the inflater returns this layout's root; with true it would
        // return the parent, which bind would then try to cast.
        View view = inflater.inflate(R.layout.avtcb_ly_main_more_fragment, parent, false);
        // A true attach with a null parent throws NullPointerException here.
        if (attach) parent.addView(view);
        return bind(view);
    }

    /**
     * Covariant override of ViewBinding.getRoot, giving the LinearLayout without a cast.
     */
    @Override public LinearLayout getRoot() { return rootView; }
}
