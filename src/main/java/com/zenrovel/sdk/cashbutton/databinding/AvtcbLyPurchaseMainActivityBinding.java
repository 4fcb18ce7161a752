/*
 * Binds the purchase layout, whose root must be a LinearLayout, to its header and a
 * ComplexListView list. Both fields are resolved once in the private constructor. Instances come
 * from bind or inflate.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_purchase_main_activity, written by hand.
public final class AvtcbLyPurchaseMainActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HeaderSmallView avtCpPmaHeader;
    /**
     * Custom list widget; if the view with this id is not a ComplexListView, the assignment throws
     * ClassCastException during construction.
     */
    public final ComplexListView avtCpPmaPurchaseItemList;

    private AvtcbLyPurchaseMainActivityBinding(View root) {
        // Throws ClassCastException if the layout root is not a LinearLayout.
        rootView = (LinearLayout) root;
        avtCpPmaHeader = root.findViewById(R.id.avt_cp_pma_header);
        avtCpPmaPurchaseItemList = root.findViewById(R.id.avt_cp_pma_purchase_item_list);
    }

    /**
     * Every call builds a new binding and repeats both lookups.
     */
    public static AvtcbLyPurchaseMainActivityBinding bind(View view) { return new AvtcbLyPurchaseMainActivityBinding(view); }

    public static AvtcbLyPurchaseMainActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyPurchaseMainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_purchase_main_activity, parent, false);
        // With attach true the view becomes parent's last child; a null parent then throws
        // NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
