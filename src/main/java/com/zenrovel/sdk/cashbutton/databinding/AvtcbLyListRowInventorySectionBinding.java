/*
 * Binds an inventory section row, a name text and a line view under a LinearLayout root, filled by
 * id in the private constructor that both inflate and bind reach.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_list_row_inventory_section, written by hand.
public final class AvtcbLyListRowInventorySectionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpLrislTvName;
    /**
     * A plain View field, so the line can be any view class and is used only through View methods.
     */
    public final View avtCpLrislViewLine;

    private AvtcbLyListRowInventorySectionBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpLrislTvName = root.findViewById(R.id.avt_cp_lrisl_tv_name);
        avtCpLrislViewLine = root.findViewById(R.id.avt_cp_lrisl_view_line);
    }

    public static AvtcbLyListRowInventorySectionBinding bind(View view) { return new AvtcbLyListRowInventorySectionBinding(view); }

    public static AvtcbLyListRowInventorySectionBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyListRowInventorySectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_inventory_section, parent, false);
        // With attach false the section row is returned detached, and the caller must add it to a
        // parent before it shows.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
