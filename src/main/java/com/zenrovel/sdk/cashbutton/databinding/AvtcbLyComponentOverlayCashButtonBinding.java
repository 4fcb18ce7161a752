/*
 * Binds the avtcb_ly_component_overlay_cash_button layout, whose root is a FrameLayout, and looks
 * up seven descendants by id, including a CashButtonView and a CashButtonOverlayBubbleTips.
 * Instances come from bind on an existing view or from inflate, which inflates the layout,
 * optionally attaches it, and then calls bind.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.tooltip.CashButtonOverlayBubbleTips;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_overlay_cash_button, written by hand.
public final class AvtcbLyComponentOverlayCashButtonBinding implements ViewBinding {
    /**
     * Unlike most bindings in this package the root is a FrameLayout, so bind throws a
     * ClassCastException on a LinearLayout root.
     */
    private final FrameLayout rootView;
    public final View avtCpBaseDropZoneView;
    public final CashButtonOverlayBubbleTips avtCpBaseOverlayBubbletips;
    public final CashButtonView avtCpBaseOverlayCashButtonView;
    public final FrameLayout avtCpBaseWrapDragZone;
    public final ImageView avtCpIvDropZoneDelete;
    public final TextView avtCpTvDropZoneInfo;
    public final TextView avtCpTvDropZoneInfoDescription;

    /**
     * Lookups run once after the root cast; each one is null when the id is absent, and typed
     * fields throw when the view under their id is of another class.
     */
    private AvtcbLyComponentOverlayCashButtonBinding(View root) {
        rootView = (FrameLayout) root;
        avtCpBaseDropZoneView = root.findViewById(R.id.avt_cp_base_drop_zone_view);
        avtCpBaseOverlayBubbletips = root.findViewById(R.id.avt_cp_base_overlay_bubbletips);
        // This id is in mixed case, so the resource name must match it exactly for the lookup to
        // succeed.
        avtCpBaseOverlayCashButtonView = root.findViewById(R.id.avt_cp_base_overlay_cashButtonView);
        avtCpBaseWrapDragZone = root.findViewById(R.id.avt_cp_base_wrap_drag_zone);
        avtCpIvDropZoneDelete = root.findViewById(R.id.avt_cp_iv_drop_zone_delete);
        avtCpTvDropZoneInfo = root.findViewById(R.id.avt_cp_tv_drop_zone_info);
        avtCpTvDropZoneInfoDescription = root.findViewById(R.id.avt_cp_tv_drop_zone_info_description);
    }

    public static AvtcbLyComponentOverlayCashButtonBinding bind(View view) { return new AvtcbLyComponentOverlayCashButtonBinding(view); }

    public static AvtcbLyComponentOverlayCashButtonBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentOverlayCashButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The parent supplies layout params while attachToRoot stays false, so the returned
        // binding wraps the FrameLayout root rather than the parent.
        View view = inflater.inflate(R.layout.avtcb_ly_component_overlay_cash_button, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout to match the stored root.
     */
    @Override public FrameLayout getRoot() { return rootView; }
}
