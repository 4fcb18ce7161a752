/*
 * Binds a layout with a header, a ProgressBar and a WebView under a LinearLayout root. The private
 * constructor casts the root and resolves the three fields once. Callers get instances from bind
 * or inflate and configure the WebView themselves, since this class only locates it.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_quantum_bit_reward_cpc_view_activity, written by hand.
public final class AvtcbLyQuantumBitRewardCpcViewActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HeaderSmallView avtCpQbrcvaHeader;
    public final ProgressBar avtCpQbrcvaProgressLoader;
    /**
     * The WebView is only looked up here; no settings are applied and nothing is loaded, so
     * callers must do both.
     */
    public final WebView avtCpQbrcvaWvView;

    private AvtcbLyQuantumBitRewardCpcViewActivityBinding(View root) {
        // A non-LinearLayout root makes this cast throw ClassCastException before any lookup.
        rootView = (LinearLayout) root;
        avtCpQbrcvaHeader = root.findViewById(R.id.avt_cp_qbrcva_header);
        avtCpQbrcvaProgressLoader = root.findViewById(R.id.avt_cp_qbrcva_progress_loader);
        avtCpQbrcvaWvView = root.findViewById(R.id.avt_cp_qbrcva_wv_view);
    }

    /**
     * Creates a new binding for each call; a null field means the given tree has no view with that
     * id.
     */
    public static AvtcbLyQuantumBitRewardCpcViewActivityBinding bind(View view) { return new AvtcbLyQuantumBitRewardCpcViewActivityBinding(view); }

    public static AvtcbLyQuantumBitRewardCpcViewActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyQuantumBitRewardCpcViewActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot stays false so the returned view is the layout root that bind expects.
        View view = inflater.inflate(R.layout.avtcb_ly_quantum_bit_reward_cpc_view_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
