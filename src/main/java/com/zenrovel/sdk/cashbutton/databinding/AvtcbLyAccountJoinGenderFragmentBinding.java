/*
 * Holds eight child views of one LinearLayout root, three TextViews, three ImageViews and two
 * nested LinearLayouts, each found by id when the binding is constructed. inflate builds the tree
 * and passes it to bind; bind alone can wrap a tree that already exists.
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

// View binding of R.layout.avtcb_ly_account_join_gender_fragment, written by hand.
public final class AvtcbLyAccountJoinGenderFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpAjgfButtonNext;
    public final ImageView avtCpAjgfIvActionBack;
    public final ImageView avtCpAjgfIvGenderFemale;
    public final ImageView avtCpAjgfIvGenderMale;
    public final LinearLayout avtCpAjgfLyGenderFemale;
    public final LinearLayout avtCpAjgfLyGenderMale;
    public final TextView avtCpAjgfTvGenderFemale;
    public final TextView avtCpAjgfTvGenderMale;

    private AvtcbLyAccountJoinGenderFragmentBinding(View root) {
        // The root cast and all eight lookups run once, so views swapped into the tree afterwards
        // are not reflected in these final fields.
        rootView = (LinearLayout) root;
        avtCpAjgfButtonNext = root.findViewById(R.id.avt_cp_ajgf_button_next);
        avtCpAjgfIvActionBack = root.findViewById(R.id.avt_cp_ajgf_iv_action_back);
        avtCpAjgfIvGenderFemale = root.findViewById(R.id.avt_cp_ajgf_iv_gender_female);
        avtCpAjgfIvGenderMale = root.findViewById(R.id.avt_cp_ajgf_iv_gender_male);
        // The generic findViewById result is assigned to a LinearLayout field, so an id naming
        // another view type throws ClassCastException here.
        avtCpAjgfLyGenderFemale = root.findViewById(R.id.avt_cp_ajgf_ly_gender_female);
        avtCpAjgfLyGenderMale = root.findViewById(R.id.avt_cp_ajgf_ly_gender_male);
        avtCpAjgfTvGenderFemale = root.findViewById(R.id.avt_cp_ajgf_tv_gender_female);
        avtCpAjgfTvGenderMale = root.findViewById(R.id.avt_cp_ajgf_tv_gender_male);
    }

    public static AvtcbLyAccountJoinGenderFragmentBinding bind(View view) { return new AvtcbLyAccountJoinGenderFragmentBinding(view); }

    public static AvtcbLyAccountJoinGenderFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyAccountJoinGenderFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating with attachToRoot false returns this layout's root rather than parent; addView
        // then attaches it only on request.
        View view = inflater.inflate(R.layout.avtcb_ly_account_join_gender_fragment, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
