/*
 * Binds the avtcb_ly_component_cashpop_custom_popad_message tree and keeps its two TextViews,
 * found once by id, as final fields. bind wraps an existing view, and inflate creates one from the
 * resource and delegates to bind.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_cashpop_custom_popad_message, written by hand.
public final class AvtcbLyComponentCashpopCustomPopadMessageBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpCccpmlTvPreviewMessage;
    public final TextView avtCpCccpmlTvPreviewTime;

    /**
     * A root other than LinearLayout throws ClassCastException. A missing id leaves that TextView
     * field null, so calling setText on it would throw NullPointerException.
     */
    private AvtcbLyComponentCashpopCustomPopadMessageBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCccpmlTvPreviewMessage = root.findViewById(R.id.avt_cp_cccpml_tv_preview_message);
        avtCpCccpmlTvPreviewTime = root.findViewById(R.id.avt_cp_cccpml_tv_preview_time);
    }

    public static AvtcbLyComponentCashpopCustomPopadMessageBinding bind(View view) { return new AvtcbLyComponentCashpopCustomPopadMessageBinding(view); }

    public static AvtcbLyComponentCashpopCustomPopadMessageBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * The view is inflated detached and added only when attach is true, which needs a non-null
     * parent.
     */
    public static AvtcbLyComponentCashpopCustomPopadMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_cashpop_custom_popad_message, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
