/*
 * Binds a fragment layout that holds one ComplexListView, resolved by id once when bind wraps an
 * inflated or existing root.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_offerwall_list_fragment, written by hand.
public final class AvtcbLyOfferwallListFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Final and set only in the constructor; null if the tree under root has no view with this id.
     */
    public final ComplexListView avtCpOlfWrapList;

    private AvtcbLyOfferwallListFragmentBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpOlfWrapList = root.findViewById(R.id.avt_cp_olf_wrap_list);
    }

    public static AvtcbLyOfferwallListFragmentBinding bind(View view) { return new AvtcbLyOfferwallListFragmentBinding(view); }

    public static AvtcbLyOfferwallListFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyOfferwallListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_offerwall_list_fragment, parent, false);
        // Attaching only after inflating keeps the returned view the layout root; a null parent
        // with attach true throws NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
