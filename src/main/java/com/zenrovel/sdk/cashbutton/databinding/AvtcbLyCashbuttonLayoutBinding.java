/*
 * Binds the main cash-button layout, rooted in a CoordinatorLayout, to eighteen child fields, most
 * of them SDK widget classes such as CashButtonView, DashboardView, BottomTabMenuView, PopupADView
 * and the box and ticket buttons. inflate builds the tree unattached, attaches it when attach is
 * true, and calls bind; the constructor resolves every id once against the root. Callers then
 * reach each widget through its final field instead of searching the tree. A missing id leaves its
 * field null, and a view of a different class throws ClassCastException at assignment.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.zenrovel.sdk.cashbutton.core.widget.AttendanceBoxButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.CashBoxButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonInspectionView;
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.OverlayCashButtonLayout;
import com.zenrovel.sdk.cashbutton.core.widget.PopPopBoxButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.TicketButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.MediationBannerView;
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.BottomTabMenuView;
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.DashboardView;
import com.zenrovel.sdk.cashbutton.core.widget.popup.PopupADView;
import com.zenrovel.sdk.cashbutton.core.widget.tooltip.DashBoardBubbleTips;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_cashbutton_layout, written by hand.
public final class AvtcbLyCashbuttonLayoutBinding implements ViewBinding {
    /**
     * Held as a CoordinatorLayout, the type getRoot returns, so callers can use CoordinatorLayout
     * features such as behaviours on its children without casting.
     */
    private final CoordinatorLayout rootView;
    public final AttendanceBoxButtonView avtCpBaseAttendanceBoxButton;
    /**
     * A LinearLayout bound by id only; the binding attaches no behaviour to it, so any sheet
     * behaviour must come from the layout or from callers.
     */
    public final LinearLayout avtCpBaseBottomSheet;
    public final BottomTabMenuView avtCpBaseBottomTabMenuView;
    public final CashBoxButtonView avtCpBaseCashBoxButton;
    public final CashButtonView avtCpBaseCashButtonView;
    public final DashBoardBubbleTips avtCpBaseDashboardBubbletips;
    public final DashboardView avtCpBaseDashboardView;
    public final CashButtonInspectionView avtCpBaseInspectionView;
    /**
     * An ImageView and a TextView with matching FlyCoin names are bound as two separate views;
     * neither is positioned or animated by the binding.
     */
    public final ImageView avtCpBaseIvFlyCoin;
    public final LinearBannerView avtCpBaseLinearBanner;
    public final MediationBannerView avtCpBaseMediationBanner;
    public final OverlayCashButtonLayout avtCpBaseOverlayButton;
    public final PopPopBoxButtonView avtCpBasePoppopBoxButton;
    public final PopupADView avtCpBasePopupAdsView;
    public final TicketButtonView avtCpBaseTicketButton;
    public final TextView avtCpBaseTvFlyCoin;
    public final TextView avtCpBaseTvNickname;
    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    public final View avtCpBaseViewBackgroundActionLayer;

    private AvtcbLyCashbuttonLayoutBinding(View root) {
        // The root cast comes first and throws ClassCastException if the layout's top view is not
        // a CoordinatorLayout.
        rootView = (CoordinatorLayout) root;
        // Every lookup below searches the whole subtree, so widgets nested inside the bottom sheet
        // or other containers still resolve.
        avtCpBaseAttendanceBoxButton = root.findViewById(R.id.avt_cp_base_attendance_box_button);
        avtCpBaseBottomSheet = root.findViewById(R.id.avt_cp_base_bottom_sheet);
        avtCpBaseBottomTabMenuView = root.findViewById(R.id.avt_cp_base_bottom_tab_menu_view);
        avtCpBaseCashBoxButton = root.findViewById(R.id.avt_cp_base_cash_box_button);
        avtCpBaseCashButtonView = root.findViewById(R.id.avt_cp_base_cash_button_view);
        avtCpBaseDashboardBubbletips = root.findViewById(R.id.avt_cp_base_dashboard_bubbletips);
        avtCpBaseDashboardView = root.findViewById(R.id.avt_cp_base_dashboard_view);
        avtCpBaseInspectionView = root.findViewById(R.id.avt_cp_base_inspection_view);
        avtCpBaseIvFlyCoin = root.findViewById(R.id.avt_cp_base_iv_fly_coin);
        avtCpBaseLinearBanner = root.findViewById(R.id.avt_cp_base_linear_banner);
        avtCpBaseMediationBanner = root.findViewById(R.id.avt_cp_base_mediation_banner);
        avtCpBaseOverlayButton = root.findViewById(R.id.avt_cp_base_overlay_button);
        avtCpBasePoppopBoxButton = root.findViewById(R.id.avt_cp_base_poppop_box_button);
        avtCpBasePopupAdsView = root.findViewById(R.id.avt_cp_base_popup_ads_view);
        avtCpBaseTicketButton = root.findViewById(R.id.avt_cp_base_ticket_button);
        avtCpBaseTvFlyCoin = root.findViewById(R.id.avt_cp_base_tv_fly_coin);
        avtCpBaseTvNickname = root.findViewById(R.id.avt_cp_base_tv_nickname);
        avtCpBaseViewBackgroundActionLayer = root.findViewById(R.id.avt_cp_base_view_background_action_layer);
    }

    public static AvtcbLyCashbuttonLayoutBinding bind(View view) { return new AvtcbLyCashbuttonLayoutBinding(view); }

    public static AvtcbLyCashbuttonLayoutBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyCashbuttonLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating unattached returns the CoordinatorLayout root itself, which bind needs; a
        // given parent still shapes its layout params.
        View view = inflater.inflate(R.layout.avtcb_ly_cashbutton_layout, parent, false);
        // Attachment happens only here, and attach true with a null parent throws
        // NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public CoordinatorLayout getRoot() { return rootView; }
}
