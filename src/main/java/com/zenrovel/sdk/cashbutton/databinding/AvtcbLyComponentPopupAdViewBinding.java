/*
 * Binds the avtcb_ly_component_popup_ad_view layout, whose root is a FrameLayout, and stores two
 * ImageViews and three LinearLayouts found by id, created from a given view or by inflating the
 * layout.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_popup_ad_view, written by hand.
public final class AvtcbLyComponentPopupAdViewBinding implements ViewBinding {
    /**
     * The cast to FrameLayout means bind rejects roots of other classes, such as LinearLayout.
     */
    private final FrameLayout rootView;
    public final ImageView avtCpCpavlIvPopupBannerClose;
    public final ImageView avtCpCpavlIvPopupBannerClosePosition;
    public final LinearLayout avtCpCpavlLyPopupBannerContainer;
    public final LinearLayout avtCpCpavlLyPopupBannerContent;
    public final LinearLayout avtCpCpavlLyPopupBannerPosition;

    /**
     * Runs the root cast and then five eager lookups; once constructed, the fields never change.
     */
    private AvtcbLyComponentPopupAdViewBinding(View root) {
        rootView = (FrameLayout) root;
        avtCpCpavlIvPopupBannerClose = root.findViewById(R.id.avt_cp_cpavl_iv_popup_banner_close);
        avtCpCpavlIvPopupBannerClosePosition = root.findViewById(R.id.avt_cp_cpavl_iv_popup_banner_close_position);
        avtCpCpavlLyPopupBannerContainer = root.findViewById(R.id.avt_cp_cpavl_ly_popup_banner_container);
        avtCpCpavlLyPopupBannerContent = root.findViewById(R.id.avt_cp_cpavl_ly_popup_banner_content);
        avtCpCpavlLyPopupBannerPosition = root.findViewById(R.id.avt_cp_cpavl_ly_popup_banner_position);
    }

    public static AvtcbLyComponentPopupAdViewBinding bind(View view) { return new AvtcbLyComponentPopupAdViewBinding(view); }

    /**
     * Delegates with a null parent and attach false, which yields an unattached root without its
     * layout_ attributes.
     */
    public static AvtcbLyComponentPopupAdViewBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentPopupAdViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_popup_ad_view, parent, false);
        // Adds the root to the parent only when attach is true; the parent must then be non-null.
        if (attach) parent.addView(view);
        return bind(view);
    }

    /**
     * Returns the FrameLayout stored at construction.
     */
    @Override public FrameLayout getRoot() { return rootView; }
}
