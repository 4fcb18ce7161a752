/*
 * Binds a screen layout with a small header, a ComplexListView of items, a RecyclerView of winners
 * and the text view avtCpPmaTvWinnerListNull, all found once from the root in the private
 * constructor.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_pick_main_activity, written by hand.
public final class AvtcbLyPickMainActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HeaderSmallView avtCpPmaHeader;
    public final ComplexListView avtCpPmaPickItemList;
    /**
     * Only the view is bound; this binding sets no adapter or layout manager.
     */
    public final RecyclerView avtCpPmaRcvWinnerList;
    public final TextView avtCpPmaTvWinnerListNull;

    private AvtcbLyPickMainActivityBinding(View root) {
        // The root cast runs before the four lookups, so a non-LinearLayout root throws
        // ClassCastException.
        rootView = (LinearLayout) root;
        avtCpPmaHeader = root.findViewById(R.id.avt_cp_pma_header);
        avtCpPmaPickItemList = root.findViewById(R.id.avt_cp_pma_pick_item_list);
        avtCpPmaRcvWinnerList = root.findViewById(R.id.avt_cp_pma_rcv_winner_list);
        avtCpPmaTvWinnerListNull = root.findViewById(R.id.avt_cp_pma_tv_winner_list_null);
    }

    public static AvtcbLyPickMainActivityBinding bind(View view) { return new AvtcbLyPickMainActivityBinding(view); }

    public static AvtcbLyPickMainActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyPickMainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Detached inflation keeps the returned view the layout root; attach true requires a
        // non-null parent.
        View view = inflater.inflate(R.layout.avtcb_ly_pick_main_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
