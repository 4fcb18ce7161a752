/*
 * Wraps the LinearLayout root of the avtcb_ly_component_complex_list_view layout and stores five
 * of its descendants, one of them a RecyclerView, in final fields that bind fills from a given
 * view or that inflate fills after creating the view.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_complex_list_view, written by hand.
public final class AvtcbLyComponentComplexListViewBinding implements ViewBinding {
    /**
     * Also the value getRoot returns, typed as LinearLayout rather than View so callers need no
     * cast.
     */
    private final LinearLayout rootView;
    public final TextView avtCpCrwvlButtonRetry;
    public final View avtCpCrwvlInnerEmpty;
    public final View avtCpCrwvlInnerError;
    public final RecyclerView avtCpCrwvlInnerList;
    public final View avtCpCrwvlInnerLoading;

    private AvtcbLyComponentComplexListViewBinding(View root) {
        rootView = (LinearLayout) root;
        // All five ids are resolved eagerly, here in declaration order, so later reads are plain
        // field accesses; an id absent from the layout leaves its field null.
        avtCpCrwvlButtonRetry = root.findViewById(R.id.avt_cp_crwvl_button_retry);
        avtCpCrwvlInnerEmpty = root.findViewById(R.id.avt_cp_crwvl_inner_empty);
        avtCpCrwvlInnerError = root.findViewById(R.id.avt_cp_crwvl_inner_error);
        avtCpCrwvlInnerList = root.findViewById(R.id.avt_cp_crwvl_inner_list);
        avtCpCrwvlInnerLoading = root.findViewById(R.id.avt_cp_crwvl_inner_loading);
    }

    public static AvtcbLyComponentComplexListViewBinding bind(View view) { return new AvtcbLyComponentComplexListViewBinding(view); }

    /**
     * Passing a null parent means the inflater has nothing to build layout params from, so the
     * root's own layout_ attributes are dropped and the view is left unattached.
     */
    public static AvtcbLyComponentComplexListViewBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentComplexListViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_complex_list_view, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
