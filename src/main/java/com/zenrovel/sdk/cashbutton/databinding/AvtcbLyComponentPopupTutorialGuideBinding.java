/*
 * Collects fifteen views of a tutorial guide layout into public final fields: seven ImageViews,
 * two TextViews, five LinearLayouts and one CashButtonView. The private constructor does every
 * lookup once, against the LinearLayout root. bind wraps an existing tree, while inflate creates
 * the tree, can attach it to a parent, and then calls bind.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_popup_tutorial_guide, written by hand.
public final class AvtcbLyComponentPopupTutorialGuideBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpAlcigIvGuideClick;
    /**
     * Typed as the custom CashButtonView, so the view at this id must be that class or a subclass
     * for the assignment to succeed.
     */
    public final CashButtonView avtCpAlcigIvGuideFloatingButton;
    public final TextView avtCpAlcigTvFlyCoin;
    public final TextView avtCpAlcigTvSkip;
    public final LinearLayout avtCpAlctgLyTutorialGuide;
    public final ImageView avtCpAlctgStepIvIcon1;
    public final ImageView avtCpAlctgStepIvIcon2;
    public final ImageView avtCpAlctgStepIvIcon3;
    public final ImageView avtCpAlctgStepIvIcon4;
    public final ImageView avtCpAlctgStepIvTitle;
    public final LinearLayout avtCpAlctgStepLyDescription1;
    public final LinearLayout avtCpAlctgStepLyDescription2;
    public final LinearLayout avtCpAlctgStepLyDescription3;
    public final LinearLayout avtCpAlctgStepLyDescription4;
    public final ImageView avtCpBaseIvFlyCoin;

    private AvtcbLyComponentPopupTutorialGuideBinding(View root) {
        // Binding a tree whose top view is not a LinearLayout throws ClassCastException here.
        rootView = (LinearLayout) root;
        // Each lookup returns null when no view in the tree has the id, and the fields are not
        // checked afterwards.
        avtCpAlcigIvGuideClick = root.findViewById(R.id.avt_cp_alcig_iv_guide_click);
        avtCpAlcigIvGuideFloatingButton = root.findViewById(R.id.avt_cp_alcig_iv_guide_floating_button);
        avtCpAlcigTvFlyCoin = root.findViewById(R.id.avt_cp_alcig_tv_fly_coin);
        avtCpAlcigTvSkip = root.findViewById(R.id.avt_cp_alcig_tv_skip);
        avtCpAlctgLyTutorialGuide = root.findViewById(R.id.avt_cp_alctg_ly_tutorial_guide);
        // The icon and description fields are numbered one to four and each is looked up
        // separately. Adding a step therefore means a new id, a new field and a new lookup.
        avtCpAlctgStepIvIcon1 = root.findViewById(R.id.avt_cp_alctg_step_iv_icon1);
        avtCpAlctgStepIvIcon2 = root.findViewById(R.id.avt_cp_alctg_step_iv_icon2);
        avtCpAlctgStepIvIcon3 = root.findViewById(R.id.avt_cp_alctg_step_iv_icon3);
        avtCpAlctgStepIvIcon4 = root.findViewById(R.id.avt_cp_alctg_step_iv_icon4);
        avtCpAlctgStepIvTitle = root.findViewById(R.id.avt_cp_alctg_step_iv_title);
        avtCpAlctgStepLyDescription1 = root.findViewById(R.id.avt_cp_alctg_step_ly_description1);
        avtCpAlctgStepLyDescription2 = root.findViewById(R.id.avt_cp_alctg_step_ly_description2);
        avtCpAlctgStepLyDescription3 = root.findViewById(R.id.avt_cp_alctg_step_ly_description3);
        avtCpAlctgStepLyDescription4 = root.findViewById(R.id.avt_cp_alctg_step_ly_description4);
        avtCpBaseIvFlyCoin = root.findViewById(R.id.avt_cp_base_iv_fly_coin);
    }

    public static AvtcbLyComponentPopupTutorialGuideBinding bind(View view) { return new AvtcbLyComponentPopupTutorialGuideBinding(view); }

    public static AvtcbLyComponentPopupTutorialGuideBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentPopupTutorialGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach false, the parent only supplies layout params, and the root view, not the
        // parent, comes back.
        View view = inflater.inflate(R.layout.avtcb_ly_component_popup_tutorial_guide, parent, false);
        // A null parent with attach true throws NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    /**
     * Returns the root cast in the constructor, typed as LinearLayout rather than plain View.
     */
    @Override public LinearLayout getRoot() { return rootView; }
}
