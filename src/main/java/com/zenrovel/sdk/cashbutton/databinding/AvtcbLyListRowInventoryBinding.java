/*
 * Binds an inventory list row: image and barcode image views plus name, shop and expiry texts
 * under a LinearLayout root. inflate creates the row from its layout resource and passes it to
 * bind, whose constructor looks up the five views by id once.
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

// View binding of R.layout.avtcb_ly_list_row_inventory, written by hand.
public final class AvtcbLyListRowInventoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Like the other fields, this is final and set only in the constructor, so pointing the fields
     * at another tree needs a new binding from bind.
     */
    public final ImageView avtCpLriIvBarcode;
    public final ImageView avtCpLriIvImage;
    public final TextView avtCpLriTvExpireDatetime;
    public final TextView avtCpLriTvName;
    public final TextView avtCpLriTvShop;

    private AvtcbLyListRowInventoryBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpLriIvBarcode = root.findViewById(R.id.avt_cp_lri_iv_barcode);
        avtCpLriIvImage = root.findViewById(R.id.avt_cp_lri_iv_image);
        avtCpLriTvExpireDatetime = root.findViewById(R.id.avt_cp_lri_tv_expire_datetime);
        avtCpLriTvName = root.findViewById(R.id.avt_cp_lri_tv_name);
        avtCpLriTvShop = root.findViewById(R.id.avt_cp_lri_tv_shop);
    }

    /**
     * bind accepts any view and does not check that it came from this layout, so only the casts
     * and null lookups reveal a mismatch.
     */
    public static AvtcbLyListRowInventoryBinding bind(View view) { return new AvtcbLyListRowInventoryBinding(view); }

    public static AvtcbLyListRowInventoryBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyListRowInventoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_inventory, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
