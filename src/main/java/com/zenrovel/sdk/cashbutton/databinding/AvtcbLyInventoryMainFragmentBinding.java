/*
 * Wraps the inventory main fragment layout in typed fields: inflate builds the view tree from the
 * layout resource, or bind takes an existing tree, and both end in the private constructor, which
 * looks up the header and the list once by id.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_inventory_main_fragment, written by hand.
public final class AvtcbLyInventoryMainFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HeaderBaseView avtCpImfHeader;
    public final ComplexListView avtCpImfWrapList;

    private AvtcbLyInventoryMainFragmentBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpImfHeader = root.findViewById(R.id.avt_cp_imf_header);
        avtCpImfWrapList = root.findViewById(R.id.avt_cp_imf_wrap_list);
    }

    public static AvtcbLyInventoryMainFragmentBinding bind(View view) { return new AvtcbLyInventoryMainFragmentBinding(view); }

    public static AvtcbLyInventoryMainFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyInventoryMainFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The inflater gets parent only for layout params, and false keeps it from attaching; the
        // next line attaches when asked, and attach true with a null parent throws
        // NullPointerException there.
        View view = inflater.inflate(R.layout.avtcb_ly_inventory_main_fragment, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
