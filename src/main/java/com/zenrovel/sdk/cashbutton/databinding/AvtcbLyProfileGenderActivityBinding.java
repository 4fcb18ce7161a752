/*
 * Binds the gender choice layout. For each of the two choices it exposes an image, a text and a
 * container, plus a confirm view and a header. The private constructor casts the root to
 * LinearLayout and resolves all eight fields once. Instances come only from bind or the inflate
 * overloads.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_profile_gender_activity, written by hand.
public final class AvtcbLyProfileGenderActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpPgaButtonConfirm;
    public final HeaderSmallView avtCpPgaHeader;
    /**
     * Female and male each have three fields with distinct ids, so changing one view does not
     * change the other two in its group.
     */
    public final ImageView avtCpPgaIvGenderFemale;
    public final ImageView avtCpPgaIvGenderMale;
    public final LinearLayout avtCpPgaLyGenderFemale;
    public final LinearLayout avtCpPgaLyGenderMale;
    public final TextView avtCpPgaTvGenderFemale;
    public final TextView avtCpPgaTvGenderMale;

    private AvtcbLyProfileGenderActivityBinding(View root) {
        // Throws ClassCastException when the layout root is not a LinearLayout, before any of the
        // eight lookups.
        rootView = (LinearLayout) root;
        avtCpPgaButtonConfirm = root.findViewById(R.id.avt_cp_pga_button_confirm);
        avtCpPgaHeader = root.findViewById(R.id.avt_cp_pga_header);
        avtCpPgaIvGenderFemale = root.findViewById(R.id.avt_cp_pga_iv_gender_female);
        avtCpPgaIvGenderMale = root.findViewById(R.id.avt_cp_pga_iv_gender_male);
        avtCpPgaLyGenderFemale = root.findViewById(R.id.avt_cp_pga_ly_gender_female);
        avtCpPgaLyGenderMale = root.findViewById(R.id.avt_cp_pga_ly_gender_male);
        avtCpPgaTvGenderFemale = root.findViewById(R.id.avt_cp_pga_tv_gender_female);
        avtCpPgaTvGenderMale = root.findViewById(R.id.avt_cp_pga_tv_gender_male);
    }

    /**
     * Each call builds a new binding and repeats all eight lookups on the given tree.
     */
    public static AvtcbLyProfileGenderActivityBinding bind(View view) { return new AvtcbLyProfileGenderActivityBinding(view); }

    public static AvtcbLyProfileGenderActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * When attach is false, parent may be null; it is then handed to the inflater as no parent at
     * all.
     */
    public static AvtcbLyProfileGenderActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_profile_gender_activity, parent, false);
        // A null parent here with attach true throws NullPointerException; otherwise the view
        // becomes parent's last child.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
