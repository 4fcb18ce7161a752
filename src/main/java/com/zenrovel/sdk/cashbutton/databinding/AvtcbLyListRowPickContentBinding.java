/*
 * Binds a pick content list row: an image, texts for amount, entry count, name, shop, winner,
 * winner time and a separator, and a content container, all under a LinearLayout root. The static
 * inflate overloads create the row from its layout and hand it to bind. The private constructor
 * then fills the nine fields by id, and getRoot returns the cast root.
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

// View binding of R.layout.avtcb_ly_list_row_pick_content, written by hand.
public final class AvtcbLyListRowPickContentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpLrpclIvImage;
    public final TextView avtCpLrpclTvAmount;
    public final TextView avtCpLrpclTvEntryCount;
    public final TextView avtCpLrpclTvName;
    public final TextView avtCpLrpclTvShop;
    public final TextView avtCpLrpclTvWinner;
    public final TextView avtCpLrpclTvWinnerDatetime;
    /**
     * Declared as TextView, so the separator under this id must be a text view, not a plain View
     * like the line fields of other rows.
     */
    public final TextView avtCpLrpclTvWinnerSeparator;
    /**
     * A view of another class under avt_cp_lrpcl_wrap_content makes the constructor's assignment
     * throw ClassCastException.
     */
    public final LinearLayout avtCpLrpclWrapContent;

    private AvtcbLyListRowPickContentBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpLrpclIvImage = root.findViewById(R.id.avt_cp_lrpcl_iv_image);
        avtCpLrpclTvAmount = root.findViewById(R.id.avt_cp_lrpcl_tv_amount);
        avtCpLrpclTvEntryCount = root.findViewById(R.id.avt_cp_lrpcl_tv_entry_count);
        avtCpLrpclTvName = root.findViewById(R.id.avt_cp_lrpcl_tv_name);
        avtCpLrpclTvShop = root.findViewById(R.id.avt_cp_lrpcl_tv_shop);
        avtCpLrpclTvWinner = root.findViewById(R.id.avt_cp_lrpcl_tv_winner);
        avtCpLrpclTvWinnerDatetime = root.findViewById(R.id.avt_cp_lrpcl_tv_winner_datetime);
        avtCpLrpclTvWinnerSeparator = root.findViewById(R.id.avt_cp_lrpcl_tv_winner_separator);
        avtCpLrpclWrapContent = root.findViewById(R.id.avt_cp_lrpcl_wrap_content);
    }

    public static AvtcbLyListRowPickContentBinding bind(View view) { return new AvtcbLyListRowPickContentBinding(view); }

    public static AvtcbLyListRowPickContentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyListRowPickContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_pick_content, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
