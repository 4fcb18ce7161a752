/*
 * Binds the avtcb_ly_component_banner_native_ad tree and keeps its one NativeAdView, a type from a
 * package outside this SDK, as a final field. inflate creates the tree from the resource and
 * passes it to bind.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_banner_native_ad, written by hand.
public final class AvtcbLyComponentBannerNativeAdBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NativeAdView avtCpCbnaLyNative;

    /**
     * The cast of the root to LinearLayout and the cast of the lookup to NativeAdView both throw
     * ClassCastException on a type mismatch.
     */
    private AvtcbLyComponentBannerNativeAdBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCbnaLyNative = root.findViewById(R.id.avt_cp_cbna_ly_native);
    }

    public static AvtcbLyComponentBannerNativeAdBinding bind(View view) { return new AvtcbLyComponentBannerNativeAdBinding(view); }

    /**
     * Leaves the view detached and without parent layout params.
     */
    public static AvtcbLyComponentBannerNativeAdBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentBannerNativeAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_banner_native_ad, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
