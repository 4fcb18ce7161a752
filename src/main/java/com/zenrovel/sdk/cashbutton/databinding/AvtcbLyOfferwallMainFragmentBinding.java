/*
 * Gives typed access to a main fragment layout: a base header, an AttendanceBoxButtonView, a text
 * view, tab and bottom containers, and a SwipePagingViewPager for the content. The private
 * constructor resolves the six children once; bind calls it and both inflate overloads reach it
 * through bind.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.AttendanceBoxButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import com.zenrovel.sdk.cashbutton.ui.common.SwipePagingViewPager;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_offerwall_main_fragment, written by hand.
public final class AvtcbLyOfferwallMainFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Project widget types here and at the pager are checked at assignment, so the layout must
     * declare these classes or their subclasses for these ids.
     */
    public final AttendanceBoxButtonView avtCpOmfBaseAttendanceBoxButton;
    public final TextView avtCpOmfButtonOpenExternalOfferwall;
    public final HeaderBaseView avtCpOmfHeader;
    public final LinearLayout avtCpOmfLyBottom;
    public final LinearLayout avtCpOmfLyTab;
    public final SwipePagingViewPager avtCpOmfVpContent;

    private AvtcbLyOfferwallMainFragmentBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpOmfBaseAttendanceBoxButton = root.findViewById(R.id.avt_cp_omf_base_attendance_box_button);
        avtCpOmfButtonOpenExternalOfferwall = root.findViewById(R.id.avt_cp_omf_button_open_external_offerwall);
        avtCpOmfHeader = root.findViewById(R.id.avt_cp_omf_header);
        avtCpOmfLyBottom = root.findViewById(R.id.avt_cp_omf_ly_bottom);
        avtCpOmfLyTab = root.findViewById(R.id.avt_cp_omf_ly_tab);
        avtCpOmfVpContent = root.findViewById(R.id.avt_cp_omf_vp_content);
    }

    public static AvtcbLyOfferwallMainFragmentBinding bind(View view) { return new AvtcbLyOfferwallMainFragmentBinding(view); }

    public static AvtcbLyOfferwallMainFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyOfferwallMainFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot false makes the inflater return this layout's root instead of parent, which
        // is what bind casts.
        View view = inflater.inflate(R.layout.avtcb_ly_offerwall_main_fragment, parent, false);
        // attach true with a null parent throws NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
