/*
 * Holds the close image, progress loader and ScrollWebView of the
 * avtcb_ly_common_terms_view_activity tree, each found once by id in the constructor. inflate
 * builds the tree and passes it to bind, while bind alone wraps a view tree obtained some other
 * way.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_common_terms_view_activity, written by hand.
public final class AvtcbLyCommonTermsViewActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpCtvaIvClose;
    public final ProgressBar avtCpCtvaProgressLoader;
    /**
     * The field is typed as the SDK's own ScrollWebView, so the layout must hold that class or a
     * subclass at this id. Any other class fails the cast in the constructor with
     * ClassCastException.
     */
    public final ScrollWebView avtCpCtvaWvTermsView;

    private AvtcbLyCommonTermsViewActivityBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCtvaIvClose = root.findViewById(R.id.avt_cp_ctva_iv_close);
        avtCpCtvaProgressLoader = root.findViewById(R.id.avt_cp_ctva_progress_loader);
        avtCpCtvaWvTermsView = root.findViewById(R.id.avt_cp_ctva_wv_terms_view);
    }

    public static AvtcbLyCommonTermsViewActivityBinding bind(View view) { return new AvtcbLyCommonTermsViewActivityBinding(view); }

    /**
     * Passes no parent, so the root gets no layout params from a parent until something adds it to
     * one.
     */
    public static AvtcbLyCommonTermsViewActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyCommonTermsViewActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_common_terms_view_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
