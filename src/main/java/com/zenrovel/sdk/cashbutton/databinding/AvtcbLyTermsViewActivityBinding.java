/*
 * Wraps the terms-view layout: a LinearLayout root holding a small header, a progress bar and a
 * scrolling web view, each looked up once by id. The inflate overloads inflate the layout and hand
 * it to bind. Calling bind alone suits a root that was inflated elsewhere.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_terms_view_activity, written by hand.
public final class AvtcbLyTermsViewActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HeaderSmallView avtCpTvaHeader;
    public final ProgressBar avtCpTvaProgressLoader;
    public final ScrollWebView avtCpTvaWvView;

    private AvtcbLyTermsViewActivityBinding(View root) {
        // For any other root type the cast fails with ClassCastException. An id that is absent
        // from the layout just leaves its field null.
        rootView = (LinearLayout) root;
        avtCpTvaHeader = root.findViewById(R.id.avt_cp_tva_header);
        avtCpTvaProgressLoader = root.findViewById(R.id.avt_cp_tva_progress_loader);
        avtCpTvaWvView = root.findViewById(R.id.avt_cp_tva_wv_view);
    }

    public static AvtcbLyTermsViewActivityBinding bind(View view) { return new AvtcbLyTermsViewActivityBinding(view); }

    public static AvtcbLyTermsViewActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyTermsViewActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_terms_view_activity, parent, false);
        // Adding the view by hand after a detached inflate gives the same tree as attachToRoot
        // true. When attach is set, parent must not be null.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
