/*
 * Binds the roulette view layout, whose root must be a LinearLayout, to fourteen typed fields. The
 * private constructor casts the root and resolves every field once. bind wraps an existing tree,
 * and the inflate overloads create one from R.layout.avtcb_ly_roulette_view_activity first. After
 * construction nothing changes: the fields are final and getRoot returns the cast root.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_roulette_view_activity, written by hand.
public final class AvtcbLyRouletteViewActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Uses R.id.avt_cp_fmf_linear_banner_view, the id also used for the banner in the roulette
     * list binding; the lookup is limited to this binding's own tree.
     */
    public final LinearBannerView avtCpFmfLinearBannerView;
    public final HeaderBaseView avtCpRvaHeader;
    public final ImageView avtCpRvaIvRouletteBet;
    public final ImageView avtCpRvaIvRoulettePlate;
    public final ImageView avtCpRvaIvRouletteResultIcon;
    /**
     * Declared as TextView even though its name contains Iv; the code's type decides, so
     * assignment throws ClassCastException if the layout puts any non-TextView view at this id.
     */
    public final TextView avtCpRvaIvRouletteResultText;
    /**
     * The container views are separate fields from the views inside them, so changing a
     * container's visibility is a separate call from setting the views within it.
     */
    public final LinearLayout avtCpRvaLyRoulettePlay;
    public final LinearLayout avtCpRvaLyRouletteResultContainer;
    /**
     * Only located here; callers must attach a layout manager and an adapter.
     */
    public final RecyclerView avtCpRvaRcvWinnerList;
    public final TextView avtCpRvaTvCashTicketCount;
    public final TextView avtCpRvaTvCashTicketNeedCount;
    public final TextView avtCpRvaTvRoulettePlay;
    public final TextView avtCpRvaTvRouletteResultClose;
    /**
     * A separate TextView from the RecyclerView; this class never switches between the two, so
     * callers decide which one is visible.
     */
    public final TextView avtCpRvaTvWinnerListNull;

    private AvtcbLyRouletteViewActivityBinding(View root) {
        // The cast fails with ClassCastException before any of the fourteen lookups if the root is
        // not a LinearLayout.
        rootView = (LinearLayout) root;
        avtCpFmfLinearBannerView = root.findViewById(R.id.avt_cp_fmf_linear_banner_view);
        avtCpRvaHeader = root.findViewById(R.id.avt_cp_rva_header);
        avtCpRvaIvRouletteBet = root.findViewById(R.id.avt_cp_rva_iv_roulette_bet);
        avtCpRvaIvRoulettePlate = root.findViewById(R.id.avt_cp_rva_iv_roulette_plate);
        avtCpRvaIvRouletteResultIcon = root.findViewById(R.id.avt_cp_rva_iv_roulette_result_icon);
        avtCpRvaIvRouletteResultText = root.findViewById(R.id.avt_cp_rva_iv_roulette_result_text);
        avtCpRvaLyRoulettePlay = root.findViewById(R.id.avt_cp_rva_ly_roulette_play);
        avtCpRvaLyRouletteResultContainer = root.findViewById(R.id.avt_cp_rva_ly_roulette_result_container);
        avtCpRvaRcvWinnerList = root.findViewById(R.id.avt_cp_rva_rcv_winner_list);
        avtCpRvaTvCashTicketCount = root.findViewById(R.id.avt_cp_rva_tv_cash_ticket_count);
        avtCpRvaTvCashTicketNeedCount = root.findViewById(R.id.avt_cp_rva_tv_cash_ticket_need_count);
        avtCpRvaTvRoulettePlay = root.findViewById(R.id.avt_cp_rva_tv_roulette_play);
        avtCpRvaTvRouletteResultClose = root.findViewById(R.id.avt_cp_rva_tv_roulette_result_close);
        avtCpRvaTvWinnerListNull = root.findViewById(R.id.avt_cp_rva_tv_winner_list_null);
    }

    /**
     * Creates a new binding each call; any field whose id is missing from the given tree stays
     * null.
     */
    public static AvtcbLyRouletteViewActivityBinding bind(View view) { return new AvtcbLyRouletteViewActivityBinding(view); }

    public static AvtcbLyRouletteViewActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyRouletteViewActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false so the layout root comes back for bind; parent, when given,
        // supplies the root's layout params.
        View view = inflater.inflate(R.layout.avtcb_ly_roulette_view_activity, parent, false);
        // Adds the view as parent's last child only when attach is true; a null parent then throws
        // NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
