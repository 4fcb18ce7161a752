/*
 * Binds the banking-confirm layout: a LinearLayout root and eight children, including an EditText,
 * a RecyclerView and an SDK header view. inflate builds the tree without attaching it, attaches it
 * only on request, then calls bind, whose constructor resolves every id once. Fields whose id is
 * absent stay null.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_banking_confirm_activity, written by hand.
public final class AvtcbLyBankingConfirmActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpBcaButtonTransfer;
    public final EditText avtCpBcaEtAccountNumber;
    public final HeaderBaseView avtCpBcaHeader;
    public final ImageView avtCpBcaIvIcon;
    /**
     * The binding sets no adapter or layout manager, so this RecyclerView shows nothing until the
     * caller supplies both.
     */
    public final RecyclerView avtCpBcaRcvBankList;
    public final TextView avtCpBcaTvAccountName;
    public final TextView avtCpBcaTvCash;
    public final TextView avtCpBcaTvWon;

    private AvtcbLyBankingConfirmActivityBinding(View root) {
        // Throws ClassCastException before any lookup if the root is not a LinearLayout.
        rootView = (LinearLayout) root;
        avtCpBcaButtonTransfer = root.findViewById(R.id.avt_cp_bca_button_transfer);
        avtCpBcaEtAccountNumber = root.findViewById(R.id.avt_cp_bca_et_account_number);
        avtCpBcaHeader = root.findViewById(R.id.avt_cp_bca_header);
        avtCpBcaIvIcon = root.findViewById(R.id.avt_cp_bca_iv_icon);
        avtCpBcaRcvBankList = root.findViewById(R.id.avt_cp_bca_rcv_bank_list);
        avtCpBcaTvAccountName = root.findViewById(R.id.avt_cp_bca_tv_account_name);
        avtCpBcaTvCash = root.findViewById(R.id.avt_cp_bca_tv_cash);
        avtCpBcaTvWon = root.findViewById(R.id.avt_cp_bca_tv_won);
    }

    public static AvtcbLyBankingConfirmActivityBinding bind(View view) { return new AvtcbLyBankingConfirmActivityBinding(view); }

    public static AvtcbLyBankingConfirmActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyBankingConfirmActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_banking_confirm_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
