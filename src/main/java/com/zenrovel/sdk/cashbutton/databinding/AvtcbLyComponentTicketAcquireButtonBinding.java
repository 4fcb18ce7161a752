/*
 * Wraps a ticket acquire button layout: one image, one content container and five text views are
 * found by id once, in the private constructor, and exposed as final fields. The root must be a
 * LinearLayout. inflate creates the tree and defers to bind, and getRoot gives that root back.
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

// View binding of R.layout.avtcb_ly_component_ticket_acquire_button, written by hand.
public final class AvtcbLyComponentTicketAcquireButtonBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Typed ImageView, so the layout view with this id must be one, or the assignment throws
     * ClassCastException.
     */
    public final ImageView avtCpCtablBtTicket;
    public final LinearLayout avtCpCtablLyContent;
    public final TextView avtCpCtablTvDescription;
    public final TextView avtCpCtablTvSubTitle;
    public final TextView avtCpCtablTvTicketCount;
    public final TextView avtCpCtablTvTicketLimitCount;
    public final TextView avtCpCtablTvTitle;

    private AvtcbLyComponentTicketAcquireButtonBinding(View root) {
        // ClassCastException is thrown here when the bound view is not a LinearLayout.
        rootView = (LinearLayout) root;
        avtCpCtablBtTicket = root.findViewById(R.id.avt_cp_ctabl_bt_ticket);
        avtCpCtablLyContent = root.findViewById(R.id.avt_cp_ctabl_ly_content);
        avtCpCtablTvDescription = root.findViewById(R.id.avt_cp_ctabl_tv_description);
        avtCpCtablTvSubTitle = root.findViewById(R.id.avt_cp_ctabl_tv_sub_title);
        // The count and limit-count fields are separate TextViews resolved independently, and
        // either is null when its id is missing.
        avtCpCtablTvTicketCount = root.findViewById(R.id.avt_cp_ctabl_tv_ticket_count);
        avtCpCtablTvTicketLimitCount = root.findViewById(R.id.avt_cp_ctabl_tv_ticket_limit_count);
        avtCpCtablTvTitle = root.findViewById(R.id.avt_cp_ctabl_tv_title);
    }

    public static AvtcbLyComponentTicketAcquireButtonBinding bind(View view) { return new AvtcbLyComponentTicketAcquireButtonBinding(view); }

    public static AvtcbLyComponentTicketAcquireButtonBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentTicketAcquireButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The parent only shapes layout params here; the inflated root, not the parent, is what
        // gets bound.
        View view = inflater.inflate(R.layout.avtcb_ly_component_ticket_acquire_button, parent, false);
        // Requires a non-null parent when attach is true; otherwise the view is returned
        // unattached.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
