/*
 * Binds the avtcb_ly_component_cash_button_tool_tips tree, exposing a close ImageView, a message
 * TextView, a LinearLayout and a plain View, each looked up once by id. inflate builds the tree
 * from the resource and hands it to bind, the only caller of the private constructor.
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

// View binding of R.layout.avtcb_ly_component_cash_button_tool_tips, written by hand.
public final class AvtcbLyComponentCashButtonToolTipsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpBaseIvBubbleTipsClose;
    /**
     * Although its name contains Iv, this field is a TextView. The cast in the constructor needs
     * the layout to hold a TextView or a subclass at this id.
     */
    public final TextView avtCpBaseIvBubbleTipsMessage;
    public final LinearLayout avtCpBaseLyBubbleTips;
    public final View avtCpBaseTooltipsPointer;

    private AvtcbLyComponentCashButtonToolTipsBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpBaseIvBubbleTipsClose = root.findViewById(R.id.avt_cp_base_iv_bubble_tips_close);
        avtCpBaseIvBubbleTipsMessage = root.findViewById(R.id.avt_cp_base_iv_bubble_tips_message);
        avtCpBaseLyBubbleTips = root.findViewById(R.id.avt_cp_base_ly_bubble_tips);
        avtCpBaseTooltipsPointer = root.findViewById(R.id.avt_cp_base_tooltips_pointer);
    }

    public static AvtcbLyComponentCashButtonToolTipsBinding bind(View view) { return new AvtcbLyComponentCashButtonToolTipsBinding(view); }

    public static AvtcbLyComponentCashButtonToolTipsBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * attach true adds the root to parent with addView, so parent must then be non-null.
     */
    public static AvtcbLyComponentCashButtonToolTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_cash_button_tool_tips, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
