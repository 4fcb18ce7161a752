/*
 * Binds a cash history list row with texts for amount, badge, creation time, description and
 * subject, plus two plain View fields. inflate builds the row from its layout and hands it to
 * bind, whose constructor fills all seven fields by id lookup.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_list_row_cash_history, written by hand.
public final class AvtcbLyListRowCashHistoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView cashHistoryAmount;
    public final TextView cashHistoryBadge;
    public final TextView cashHistoryCreateDatetime;
    public final TextView cashHistoryDescription;
    /**
     * Declared as plain View, so any view class works under this id, and callers get only View
     * methods such as visibility changes.
     */
    public final View cashHistoryEol;
    public final View cashHistoryEolMore;
    public final TextView cashHistorySubject;

    private AvtcbLyListRowCashHistoryBinding(View root) {
        rootView = (LinearLayout) root;
        // Each lookup searches the whole row tree from the root; a field comes back null if its id
        // is absent from the layout.
        cashHistoryAmount = root.findViewById(R.id.cash_history_amount);
        cashHistoryBadge = root.findViewById(R.id.cash_history_badge);
        cashHistoryCreateDatetime = root.findViewById(R.id.cash_history_create_datetime);
        cashHistoryDescription = root.findViewById(R.id.cash_history_description);
        cashHistoryEol = root.findViewById(R.id.cash_history_eol);
        cashHistoryEolMore = root.findViewById(R.id.cash_history_eol_more);
        cashHistorySubject = root.findViewById(R.id.cash_history_subject);
    }

    public static AvtcbLyListRowCashHistoryBinding bind(View view) { return new AvtcbLyListRowCashHistoryBinding(view); }

    public static AvtcbLyListRowCashHistoryBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyListRowCashHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_cash_history, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
