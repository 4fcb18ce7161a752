/*
 * Exposes the amount text, frame text and icon image of a ticket button layout, all looked up once
 * under a LinearLayout root. Construction goes only through bind, which inflate also calls after
 * building the tree.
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

// View binding of R.layout.avtcb_ly_component_ticket_button, written by hand.
public final class AvtcbLyComponentTicketButtonBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpCtblTicketButtonAmount;
    /**
     * Typed as a TextView rather than a container, so the view at this id must be a TextView.
     */
    public final TextView avtCpCtblTicketButtonFrame;
    public final ImageView avtCpCtblTicketButtonIcon;

    private AvtcbLyComponentTicketButtonBinding(View root) {
        // Any root that is not a LinearLayout makes this cast throw ClassCastException.
        rootView = (LinearLayout) root;
        avtCpCtblTicketButtonAmount = root.findViewById(R.id.avt_cp_ctbl_ticket_button_amount);
        avtCpCtblTicketButtonFrame = root.findViewById(R.id.avt_cp_ctbl_ticket_button_frame);
        avtCpCtblTicketButtonIcon = root.findViewById(R.id.avt_cp_ctbl_ticket_button_icon);
    }

    public static AvtcbLyComponentTicketButtonBinding bind(View view) { return new AvtcbLyComponentTicketButtonBinding(view); }

    public static AvtcbLyComponentTicketButtonBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentTicketButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflates without attaching, so the root is returned and the parent contributes only
        // layout params.
        View view = inflater.inflate(R.layout.avtcb_ly_component_ticket_button, parent, false);
        // A null parent throws NullPointerException here when attach is true.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
