/*
 * Wraps the ticket-acquire layout, whose root must be a LinearLayout, and exposes its eight child
 * views as public fields that are looked up once, by id, when the binding is built. Callers either
 * inflate the layout through one of the inflate overloads, both of which end in bind, or pass a
 * root they inflated themselves to bind. getRoot always returns that same root view.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_rv_ticket_acquire_activity, written by hand.
public final class AvtcbLyRvTicketAcquireActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpRtaaButtonAcquire;
    public final ImageView avtCpRtaaIvCashTicket;
    public final ImageView avtCpRtaaIvPageClose;
    public final LinearBannerView avtCpRtaaLinearBannerView;
    public final TextView avtCpRtaaTvCashTicketAcquireTips;
    public final TextView avtCpRtaaTvCashTicketTips;
    public final TextView avtCpRtaaTvLoadingProgress;
    public final TextView avtCpRtaaTvLoadingWait;

    /**
     * The cast throws ClassCastException if the root is not a LinearLayout. findViewById returns
     * null for an id the layout lacks, so such a field ends up null instead of failing here.
     */
    private AvtcbLyRvTicketAcquireActivityBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpRtaaButtonAcquire = root.findViewById(R.id.avt_cp_rtaa_button_acquire);
        avtCpRtaaIvCashTicket = root.findViewById(R.id.avt_cp_rtaa_iv_cash_ticket);
        avtCpRtaaIvPageClose = root.findViewById(R.id.avt_cp_rtaa_iv_page_close);
        avtCpRtaaLinearBannerView = root.findViewById(R.id.avt_cp_rtaa_linear_banner_view);
        avtCpRtaaTvCashTicketAcquireTips = root.findViewById(R.id.avt_cp_rtaa_tv_cash_ticket_acquire_tips);
        avtCpRtaaTvCashTicketTips = root.findViewById(R.id.avt_cp_rtaa_tv_cash_ticket_tips);
        avtCpRtaaTvLoadingProgress = root.findViewById(R.id.avt_cp_rtaa_tv_loading_progress);
        avtCpRtaaTvLoadingWait = root.findViewById(R.id.avt_cp_rtaa_tv_loading_wait);
    }

    public static AvtcbLyRvTicketAcquireActivityBinding bind(View view) { return new AvtcbLyRvTicketAcquireActivityBinding(view); }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
     */
    public static AvtcbLyRvTicketAcquireActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyRvTicketAcquireActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating with attachToRoot false still lets parent supply layout params. The view is
        // added on the next line only when attach is true, and in that case parent must not be
        // null.
        View view = inflater.inflate(R.layout.avtcb_ly_rv_ticket_acquire_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
