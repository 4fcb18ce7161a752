/*
 * Holds typed references to a detail screen layout: a small header, title and date-time text, and
 * a WebView for the body, looked up once in the private constructor that bind and inflate share.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_notice_view_activity, written by hand.
public final class AvtcbLyNoticeViewActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HeaderSmallView avtCpNvaHeader;
    public final TextView avtCpNvaTvDatetime;
    public final TextView avtCpNvaTvTitle;
    /**
     * Bound as android.webkit.WebView, so any WebView subclass under this id satisfies the
     * assignment.
     */
    public final WebView avtCpNvaWbContent;

    private AvtcbLyNoticeViewActivityBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpNvaHeader = root.findViewById(R.id.avt_cp_nva_header);
        avtCpNvaTvDatetime = root.findViewById(R.id.avt_cp_nva_tv_datetime);
        avtCpNvaTvTitle = root.findViewById(R.id.avt_cp_nva_tv_title);
        avtCpNvaWbContent = root.findViewById(R.id.avt_cp_nva_wb_content);
    }

    /**
     * Needs a non-null view whose root is a LinearLayout; a null view fails at the first
     * findViewById.
     */
    public static AvtcbLyNoticeViewActivityBinding bind(View view) { return new AvtcbLyNoticeViewActivityBinding(view); }

    public static AvtcbLyNoticeViewActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyNoticeViewActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflates detached so the result is the layout root that bind expects.
        View view = inflater.inflate(R.layout.avtcb_ly_notice_view_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    /**
     * Same root instance on every call.
     */
    @Override public LinearLayout getRoot() { return rootView; }
}
