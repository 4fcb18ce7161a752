/*
 * Holds typed references to the views of the inventory item detail screen. The static inflate
 * overloads create the tree from the layout resource and hand it to bind, which runs the private
 * constructor. That constructor casts the root and fills every public field by id lookup, so
 * callers afterwards read the views straight from the fields.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_inventory_view_activity, written by hand.
public final class AvtcbLyInventoryViewActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpIvaButtonConfirm;
    public final HeaderSmallView avtCpIvaHeader;
    public final ImageView avtCpIvaIvBarcodeBigOpen;
    public final ImageView avtCpIvaIvBarcodeOpen;
    public final ImageView avtCpIvaIvImage;
    public final LinearLayout avtCpIvaLyBarcode;
    public final LinearLayout avtCpIvaLyBigBarcode;
    public final TextView avtCpIvaTvBarcodeCover;
    public final TextView avtCpIvaTvBarcodePinBigNumber;
    public final TextView avtCpIvaTvBarcodePinNumber;
    public final TextView avtCpIvaTvDetailDescription;
    public final TextView avtCpIvaTvExpireDatetime;
    public final TextView avtCpIvaTvItemShop;
    public final TextView avtCpIvaTvTitle;

    private AvtcbLyInventoryViewActivityBinding(View root) {
        // The cast needs the layout's root element to be a LinearLayout; any other root type
        // throws ClassCastException here, before any field is filled.
        rootView = (LinearLayout) root;
        // findViewById returns null when no view in the tree carries the id, so a field is null if
        // the layout drops that id; a view of another class than the field type throws
        // ClassCastException at the assignment.
        avtCpIvaButtonConfirm = root.findViewById(R.id.avt_cp_iva_button_confirm);
        avtCpIvaHeader = root.findViewById(R.id.avt_cp_iva_header);
        avtCpIvaIvBarcodeBigOpen = root.findViewById(R.id.avt_cp_iva_iv_barcode_big_open);
        avtCpIvaIvBarcodeOpen = root.findViewById(R.id.avt_cp_iva_iv_barcode_open);
        avtCpIvaIvImage = root.findViewById(R.id.avt_cp_iva_iv_image);
        avtCpIvaLyBarcode = root.findViewById(R.id.avt_cp_iva_ly_barcode);
        avtCpIvaLyBigBarcode = root.findViewById(R.id.avt_cp_iva_ly_big_barcode);
        avtCpIvaTvBarcodeCover = root.findViewById(R.id.avt_cp_iva_tv_barcode_cover);
        avtCpIvaTvBarcodePinBigNumber = root.findViewById(R.id.avt_cp_iva_tv_barcode_pin_big_number);
        avtCpIvaTvBarcodePinNumber = root.findViewById(R.id.avt_cp_iva_tv_barcode_pin_number);
        avtCpIvaTvDetailDescription = root.findViewById(R.id.avt_cp_iva_tv_detail_description);
        avtCpIvaTvExpireDatetime = root.findViewById(R.id.avt_cp_iva_tv_expire_datetime);
        avtCpIvaTvItemShop = root.findViewById(R.id.avt_cp_iva_tv_item_shop);
        avtCpIvaTvTitle = root.findViewById(R.id.avt_cp_iva_tv_title);
    }

    public static AvtcbLyInventoryViewActivityBinding bind(View view) { return new AvtcbLyInventoryViewActivityBinding(view); }

    /**
     * Same as the three-argument inflate with a null parent and attach false, so the root gets no
     * layout params from a parent and stays detached.
     */
    public static AvtcbLyInventoryViewActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyInventoryViewActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_inventory_view_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
