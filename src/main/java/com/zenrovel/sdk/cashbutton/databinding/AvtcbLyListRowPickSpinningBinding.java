/*
 * Wraps one inflated row layout so callers reach its spinning image through a typed field instead
 * of repeated lookups; inflate builds the view tree and hands it to bind, which runs the
 * constructor's single lookup.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_list_row_pick_spinning, written by hand.
public final class AvtcbLyListRowPickSpinningBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivSpinning;

    private AvtcbLyListRowPickSpinningBinding(View root) {
        // The cast throws ClassCastException unless the layout's root is a LinearLayout.
        rootView = (LinearLayout) root;
        ivSpinning = root.findViewById(R.id.iv_spinning);
    }

    public static AvtcbLyListRowPickSpinningBinding bind(View view) { return new AvtcbLyListRowPickSpinningBinding(view); }

    public static AvtcbLyListRowPickSpinningBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyListRowPickSpinningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot stays false so inflate returns the row root, not the parent, which is the
        // view bind then casts.
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_pick_spinning, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
