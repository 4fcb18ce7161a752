/*
 * Binds the avtcb_ly_component_feed_row layout by casting its root to LinearLayout and looking up
 * six descendants by id, including a MediaView and a nested LinearLayout, either from a given view
 * or after inflating the layout.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_feed_row, written by hand.
public final class AvtcbLyComponentFeedRowBinding implements ViewBinding {
    /**
     * The constructor's first assignment; its cast decides whether bind succeeds at all for a
     * given view.
     */
    private final LinearLayout rootView;
    public final ImageView avtCpCbnlIvIcon;
    public final LinearLayout avtCpCbnlLyTitle;
    public final MediaView avtCpCbnlMedia;
    public final TextView avtCpCbnlTvDescription;
    public final TextView avtCpCbnlTvReward;
    public final TextView avtCpCbnlTvTitle;

    private AvtcbLyComponentFeedRowBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCbnlIvIcon = root.findViewById(R.id.avt_cp_cbnl_iv_icon);
        avtCpCbnlLyTitle = root.findViewById(R.id.avt_cp_cbnl_ly_title);
        // The MediaView type comes from an imported library; the cast added by this assignment
        // requires the view under this id to be of that class or a subclass.
        avtCpCbnlMedia = root.findViewById(R.id.avt_cp_cbnl_media);
        avtCpCbnlTvDescription = root.findViewById(R.id.avt_cp_cbnl_tv_description);
        avtCpCbnlTvReward = root.findViewById(R.id.avt_cp_cbnl_tv_reward);
        avtCpCbnlTvTitle = root.findViewById(R.id.avt_cp_cbnl_tv_title);
    }

    public static AvtcbLyComponentFeedRowBinding bind(View view) { return new AvtcbLyComponentFeedRowBinding(view); }

    public static AvtcbLyComponentFeedRowBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentFeedRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Using the parent only for layout params and adding the view by hand lets one path serve
        // both attach cases while always returning the row root.
        View view = inflater.inflate(R.layout.avtcb_ly_component_feed_row, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    /**
     * Returns the stored root, narrowed to LinearLayout from the View type declared by
     * ViewBinding.
     */
    @Override public LinearLayout getRoot() { return rootView; }
}
