/*
 * Binds a FAQ list row with a title, a content text, an arrow image and an action container under
 * a LinearLayout root. The static inflate overloads build the row from its layout, and bind reads
 * the four views by id into final fields.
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

// View binding of R.layout.avtcb_ly_list_row_faq_content, written by hand.
public final class AvtcbLyListRowFaqContentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpLrfclIvArrow;
    /**
     * The view with id avt_cp_lrfcl_ly_action must be a LinearLayout, or the constructor's
     * assignment throws ClassCastException.
     */
    public final LinearLayout avtCpLrfclLyAction;
    public final TextView avtCpLrfclTvContent;
    public final TextView avtCpLrfclTvTitle;

    private AvtcbLyListRowFaqContentBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpLrfclIvArrow = root.findViewById(R.id.avt_cp_lrfcl_iv_arrow);
        avtCpLrfclLyAction = root.findViewById(R.id.avt_cp_lrfcl_ly_action);
        avtCpLrfclTvContent = root.findViewById(R.id.avt_cp_lrfcl_tv_content);
        avtCpLrfclTvTitle = root.findViewById(R.id.avt_cp_lrfcl_tv_title);
    }

    public static AvtcbLyListRowFaqContentBinding bind(View view) { return new AvtcbLyListRowFaqContentBinding(view); }

    public static AvtcbLyListRowFaqContentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyListRowFaqContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Only this layout resource is ever inflated here; parent, when given, decides the layout
        // params of the new row.
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_faq_content, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
