/*
 * Binds the single title text view of a terms row, found under the root when the binding is built
 * from an inflated or existing view.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_list_row_terms_content, written by hand.
public final class AvtcbLyListRowTermsContentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpLrtclTvTitle;

    private AvtcbLyListRowTermsContentBinding(View root) {
        // The root cast runs first, so a root that is not a LinearLayout fails before the title
        // lookup.
        rootView = (LinearLayout) root;
        avtCpLrtclTvTitle = root.findViewById(R.id.avt_cp_lrtcl_tv_title);
    }

    public static AvtcbLyListRowTermsContentBinding bind(View view) { return new AvtcbLyListRowTermsContentBinding(view); }

    /**
     * Shortcut for a detached row with no parent.
     */
    public static AvtcbLyListRowTermsContentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyListRowTermsContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating detached and adding afterwards keeps the returned view the row root, which
        // bind requires.
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_terms_content, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
