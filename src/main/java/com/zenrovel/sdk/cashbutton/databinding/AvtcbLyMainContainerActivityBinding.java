/*
 * Binds the main container layout, exposing its bottom tab menu and linear banner as their own
 * widget types so callers need no cast. inflate creates the tree, attaches it when asked, then
 * passes the root to bind for the lookups.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.BottomTabMenuView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_main_container_activity, written by hand.
public final class AvtcbLyMainContainerActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final BottomTabMenuView avtCpMcaBottomTabMenuView;
    public final LinearBannerView avtCpMcaLinearBanner;

    private AvtcbLyMainContainerActivityBinding(View root) {
        rootView = (LinearLayout) root;
        // findViewById is generic here, so each assignment casts to the field's widget type; a
        // view with a matching id but another class throws ClassCastException.
        avtCpMcaBottomTabMenuView = root.findViewById(R.id.avt_cp_mca_bottom_tab_menu_view);
        avtCpMcaLinearBanner = root.findViewById(R.id.avt_cp_mca_linear_banner);
    }

    public static AvtcbLyMainContainerActivityBinding bind(View view) { return new AvtcbLyMainContainerActivityBinding(view); }

    public static AvtcbLyMainContainerActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyMainContainerActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Detached inflation keeps the returned view the layout root rather than the parent.
        View view = inflater.inflate(R.layout.avtcb_ly_main_container_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
