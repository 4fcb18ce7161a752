/*
 * Binds the avtcb_ly_component_dash_board_bubble_tool_tips layout by casting its root to
 * LinearLayout and looking up three ImageViews and one TextView by id, with inflate helpers that
 * create the view and then hand it to bind.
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

// View binding of R.layout.avtcb_ly_component_dash_board_bubble_tool_tips, written by hand.
public final class AvtcbLyComponentDashBoardBubbleToolTipsBinding implements ViewBinding {
    /**
     * Holds the view bind received, cast to LinearLayout; a root of any other class makes
     * construction fail at this assignment.
     */
    private final LinearLayout rootView;
    public final ImageView avtCpBaseIvBubbleTipsClose;
    public final ImageView avtCpBaseIvBubbleTipsLeftArrow;
    public final TextView avtCpBaseIvBubbleTipsMessage;
    public final ImageView avtCpBaseIvBubbleTipsRightArrow;

    /**
     * Private, so instances come only through bind or either inflate overload, all of which end
     * here.
     */
    private AvtcbLyComponentDashBoardBubbleToolTipsBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpBaseIvBubbleTipsClose = root.findViewById(R.id.avt_cp_base_iv_bubble_tips_close);
        avtCpBaseIvBubbleTipsLeftArrow = root.findViewById(R.id.avt_cp_base_iv_bubble_tips_left_arrow);
        avtCpBaseIvBubbleTipsMessage = root.findViewById(R.id.avt_cp_base_iv_bubble_tips_message);
        avtCpBaseIvBubbleTipsRightArrow = root.findViewById(R.id.avt_cp_base_iv_bubble_tips_right_arrow);
    }

    /**
     * Does no null check of its own; a null view fails at the first findViewById call after the
     * cast.
     */
    public static AvtcbLyComponentDashBoardBubbleToolTipsBinding bind(View view) { return new AvtcbLyComponentDashBoardBubbleToolTipsBinding(view); }

    public static AvtcbLyComponentDashBoardBubbleToolTipsBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentDashBoardBubbleToolTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The parent is passed only so the inflater can make matching layout params for the root;
        // attachToRoot stays false so the returned view is the layout root.
        View view = inflater.inflate(R.layout.avtcb_ly_component_dash_board_bubble_tool_tips, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    /**
     * Returns the same LinearLayout set at construction on every call.
     */
    @Override public LinearLayout getRoot() { return rootView; }
}
