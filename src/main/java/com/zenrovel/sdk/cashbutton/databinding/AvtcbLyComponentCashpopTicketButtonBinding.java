/*
 * Turns a view tree of the avtcb_ly_component_cashpop_ticket_button layout into an object holding
 * its LinearLayout root and three child views looked up by id, made either from an existing view
 * through bind or by inflating the layout first.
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

// View binding of R.layout.avtcb_ly_component_cashpop_ticket_button, written by hand.
public final class AvtcbLyComponentCashpopTicketButtonBinding implements ViewBinding {
    /**
     * Set once from the view given to the constructor; if that view is not a LinearLayout, the
     * cast throws a ClassCastException before any child lookup runs.
     */
    private final LinearLayout rootView;
    public final TextView avtCpCctblCashpopTicketButtonAmount;
    public final TextView avtCpCctblCashpopTicketButtonFrame;
    public final ImageView avtCpCctblCashpopTicketButtonIcon;

    private AvtcbLyComponentCashpopTicketButtonBinding(View root) {
        rootView = (LinearLayout) root;
        // Each lookup runs once, at construction, and searches the root and its descendants; it
        // stores null when no view has the id, and the field's type adds a cast, so a view of
        // another class under that id throws.
        avtCpCctblCashpopTicketButtonAmount = root.findViewById(R.id.avt_cp_cctbl_cashpop_ticket_button_amount);
        avtCpCctblCashpopTicketButtonFrame = root.findViewById(R.id.avt_cp_cctbl_cashpop_ticket_button_frame);
        avtCpCctblCashpopTicketButtonIcon = root.findViewById(R.id.avt_cp_cctbl_cashpop_ticket_button_icon);
    }

    public static AvtcbLyComponentCashpopTicketButtonBinding bind(View view) { return new AvtcbLyComponentCashpopTicketButtonBinding(view); }

    public static AvtcbLyComponentCashpopTicketButtonBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentCashpopTicketButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_cashpop_ticket_button, parent, false);
        // The layout is inflated with attachToRoot false and added here instead, so the parent
        // still supplies layout params while the method returns the inflated root rather than the
        // parent; attach true needs a non-null parent.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
