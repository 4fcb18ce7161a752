/*
 * Binds a list row whose root is a NativeArticleView containing the component feed row layout; the
 * nested views are reached through a second binding built inside the constructor, not through
 * fields of this class.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_list_row_article_layout, written by hand.
public final class AvtcbLyListRowArticleLayoutBinding implements ViewBinding {
    private final NativeArticleView rootView;
    public final com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentFeedRowBinding avtcbLyComponentFeedRow;

    private AvtcbLyListRowArticleLayoutBinding(View root) {
        // The root must be a NativeArticleView, so getRoot returns that type directly, and a
        // different root element throws ClassCastException.
        rootView = (NativeArticleView) root;
        // The included layout's view is found by its id and handed to that layout's own bind, so
        // the feed row views are read as avtcbLyComponentFeedRow's fields.
        avtcbLyComponentFeedRow = com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentFeedRowBinding.bind(root.findViewById(R.id.avtcb_ly_component_feed_row));
    }

    public static AvtcbLyListRowArticleLayoutBinding bind(View view) { return new AvtcbLyListRowArticleLayoutBinding(view); }

    public static AvtcbLyListRowArticleLayoutBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyListRowArticleLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_article_layout, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public NativeArticleView getRoot() { return rootView; }
}
