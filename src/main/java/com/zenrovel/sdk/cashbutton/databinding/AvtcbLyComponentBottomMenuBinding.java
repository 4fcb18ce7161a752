/*
 * Binds twenty views of the avtcb_ly_component_bottom_menu tree, grouped by name prefix into five
 * ImageViews, five LinearLayouts, five TextViews and five plain Views. All twenty are found by id
 * once in the private constructor and kept in public final fields, so callers reach them without
 * repeated searches. bind wraps an existing tree, inflate builds one from the resource and
 * delegates to bind, and getRoot returns the LinearLayout root.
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

// View binding of R.layout.avtcb_ly_component_bottom_menu, written by hand.
public final class AvtcbLyComponentBottomMenuBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpCbmlIvTabMenuInventory;
    public final ImageView avtCpCbmlIvTabMenuMore;
    public final ImageView avtCpCbmlIvTabMenuNewsPick;
    public final ImageView avtCpCbmlIvTabMenuOfferwall;
    public final ImageView avtCpCbmlIvTabMenuUse;
    public final LinearLayout avtCpCbmlLyTabMenuInventory;
    public final LinearLayout avtCpCbmlLyTabMenuMore;
    public final LinearLayout avtCpCbmlLyTabMenuNewsPick;
    public final LinearLayout avtCpCbmlLyTabMenuOfferwall;
    public final LinearLayout avtCpCbmlLyTabMenuPick;
    public final TextView avtCpCbmlTvTabMenuInventory;
    public final TextView avtCpCbmlTvTabMenuMore;
    public final TextView avtCpCbmlTvTabMenuNewsPick;
    public final TextView avtCpCbmlTvTabMenuOfferwall;
    public final TextView avtCpCbmlTvTabMenuUse;
    /**
     * These five fields are typed as plain View, so only View methods such as setVisibility are
     * available on them without a cast.
     */
    public final View avtCpCbmlVwTabMenuInventoryNew;
    public final View avtCpCbmlVwTabMenuMoreNew;
    public final View avtCpCbmlVwTabMenuNewsPickNew;
    public final View avtCpCbmlVwTabMenuOfferwallNew;
    public final View avtCpCbmlVwTabMenuUseNew;

    /**
     * Runs twenty findViewById calls, each a search of the tree from the root. A missing id leaves
     * its field null, and a view of a different class at an id throws ClassCastException because
     * each result is cast to its field's type.
     */
    private AvtcbLyComponentBottomMenuBinding(View root) {
        rootView = (LinearLayout) root;
        // The lookups run in field order, but the order has no effect because each call searches
        // the whole tree on its own.
        avtCpCbmlIvTabMenuInventory = root.findViewById(R.id.avt_cp_cbml_iv_tab_menu_inventory);
        avtCpCbmlIvTabMenuMore = root.findViewById(R.id.avt_cp_cbml_iv_tab_menu_more);
        avtCpCbmlIvTabMenuNewsPick = root.findViewById(R.id.avt_cp_cbml_iv_tab_menu_news_pick);
        avtCpCbmlIvTabMenuOfferwall = root.findViewById(R.id.avt_cp_cbml_iv_tab_menu_offerwall);
        avtCpCbmlIvTabMenuUse = root.findViewById(R.id.avt_cp_cbml_iv_tab_menu_use);
        avtCpCbmlLyTabMenuInventory = root.findViewById(R.id.avt_cp_cbml_ly_tab_menu_inventory);
        avtCpCbmlLyTabMenuMore = root.findViewById(R.id.avt_cp_cbml_ly_tab_menu_more);
        avtCpCbmlLyTabMenuNewsPick = root.findViewById(R.id.avt_cp_cbml_ly_tab_menu_news_pick);
        avtCpCbmlLyTabMenuOfferwall = root.findViewById(R.id.avt_cp_cbml_ly_tab_menu_offerwall);
        avtCpCbmlLyTabMenuPick = root.findViewById(R.id.avt_cp_cbml_ly_tab_menu_pick);
        avtCpCbmlTvTabMenuInventory = root.findViewById(R.id.avt_cp_cbml_tv_tab_menu_inventory);
        avtCpCbmlTvTabMenuMore = root.findViewById(R.id.avt_cp_cbml_tv_tab_menu_more);
        avtCpCbmlTvTabMenuNewsPick = root.findViewById(R.id.avt_cp_cbml_tv_tab_menu_news_pick);
        avtCpCbmlTvTabMenuOfferwall = root.findViewById(R.id.avt_cp_cbml_tv_tab_menu_offerwall);
        avtCpCbmlTvTabMenuUse = root.findViewById(R.id.avt_cp_cbml_tv_tab_menu_use);
        avtCpCbmlVwTabMenuInventoryNew = root.findViewById(R.id.avt_cp_cbml_vw_tab_menu_inventory_new);
        avtCpCbmlVwTabMenuMoreNew = root.findViewById(R.id.avt_cp_cbml_vw_tab_menu_more_new);
        avtCpCbmlVwTabMenuNewsPickNew = root.findViewById(R.id.avt_cp_cbml_vw_tab_menu_news_pick_new);
        avtCpCbmlVwTabMenuOfferwallNew = root.findViewById(R.id.avt_cp_cbml_vw_tab_menu_offerwall_new);
        avtCpCbmlVwTabMenuUseNew = root.findViewById(R.id.avt_cp_cbml_vw_tab_menu_use_new);
    }

    public static AvtcbLyComponentBottomMenuBinding bind(View view) { return new AvtcbLyComponentBottomMenuBinding(view); }

    public static AvtcbLyComponentBottomMenuBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * Inflates with attachToRoot false so the root takes layout params from parent without being
     * added twice. When attach is true, addView attaches it, and parent must be non-null.
     */
    public static AvtcbLyComponentBottomMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_bottom_menu, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
