/*
 * Binds the roulette list layout, rooted in a LinearLayout, to seven typed fields. These are a
 * banner, two ticket buttons, a header, a RecyclerView, a count TextView and a ComplexListView.
 * The private constructor resolves each field once. bind and the inflate overloads are the entry
 * points, and getRoot returns the cast root.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import com.zenrovel.sdk.cashbutton.core.widget.TicketAcquireButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_roulette_list_activity, written by hand.
public final class AvtcbLyRouletteListActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Looked up by R.id.avt_cp_fmf_linear_banner_view, the same id used for the banner field in
     * the roulette view binding; each binding looks it up within its own tree.
     */
    public final LinearBannerView avtCpFmfLinearBannerView;
    /**
     * The two ticket buttons share a type but have different ids, so they are separate view
     * objects that callers must handle one by one.
     */
    public final TicketAcquireButtonView avtCpRlaButtonCashTicketAcquire;
    public final TicketAcquireButtonView avtCpRlaButtonCashTicketRvAcquire;
    public final HeaderBaseView avtCpRlaHeader;
    /**
     * The RecyclerView is only located here; callers must give it a layout manager and an adapter.
     */
    public final RecyclerView avtCpRlaRcvWinnerList;
    public final TextView avtCpRlaTvCashTicketQuantity;
    public final ComplexListView avtCpRlaWrapList;

    private AvtcbLyRouletteListActivityBinding(View root) {
        // Throws ClassCastException if the layout root is not a LinearLayout; no field is set yet
        // when that happens.
        rootView = (LinearLayout) root;
        avtCpFmfLinearBannerView = root.findViewById(R.id.avt_cp_fmf_linear_banner_view);
        avtCpRlaButtonCashTicketAcquire = root.findViewById(R.id.avt_cp_rla_button_cash_ticket_acquire);
        avtCpRlaButtonCashTicketRvAcquire = root.findViewById(R.id.avt_cp_rla_button_cash_ticket_rv_acquire);
        avtCpRlaHeader = root.findViewById(R.id.avt_cp_rla_header);
        avtCpRlaRcvWinnerList = root.findViewById(R.id.avt_cp_rla_rcv_winner_list);
        avtCpRlaTvCashTicketQuantity = root.findViewById(R.id.avt_cp_rla_tv_cash_ticket_quantity);
        avtCpRlaWrapList = root.findViewById(R.id.avt_cp_rla_wrap_list);
    }

    /**
     * Builds a new binding each call and runs all seven lookups again.
     */
    public static AvtcbLyRouletteListActivityBinding bind(View view) { return new AvtcbLyRouletteListActivityBinding(view); }

    public static AvtcbLyRouletteListActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyRouletteListActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflated without attaching so the layout root, not parent, comes back for bind.
        View view = inflater.inflate(R.layout.avtcb_ly_roulette_list_activity, parent, false);
        // Appends the view as parent's last child; attach true with a null parent throws
        // NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
