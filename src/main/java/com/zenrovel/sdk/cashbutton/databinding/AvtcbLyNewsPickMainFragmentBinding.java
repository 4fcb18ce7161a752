/*
 * Binds a fragment layout whose one looked-up child is a ComplexListView, resolved once when bind
 * builds the binding from the inflated root.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_news_pick_main_fragment, written by hand.
public final class AvtcbLyNewsPickMainFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ComplexListView avtCpNpmfWrapList;

    private AvtcbLyNewsPickMainFragmentBinding(View root) {
        rootView = (LinearLayout) root;
        // The lookup's generic return is cast to ComplexListView at assignment, so a different
        // widget under this id throws ClassCastException.
        avtCpNpmfWrapList = root.findViewById(R.id.avt_cp_npmf_wrap_list);
    }

    public static AvtcbLyNewsPickMainFragmentBinding bind(View view) { return new AvtcbLyNewsPickMainFragmentBinding(view); }

    public static AvtcbLyNewsPickMainFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyNewsPickMainFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflated detached so the returned view is the layout root, then attached by hand when
        // requested; attach true needs a non-null parent.
        View view = inflater.inflate(R.layout.avtcb_ly_news_pick_main_fragment, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
