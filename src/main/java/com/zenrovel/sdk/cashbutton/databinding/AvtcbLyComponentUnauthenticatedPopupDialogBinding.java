/*
 * Binds a single text view from an unauthenticated popup layout, found by id once, next to the
 * LinearLayout root that getRoot returns. Both inflate overloads lead to bind and the private
 * constructor.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_unauthenticated_popup_dialog, written by hand.
public final class AvtcbLyComponentUnauthenticatedPopupDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpCupdlSnoozeButton;

    private AvtcbLyComponentUnauthenticatedPopupDialogBinding(View root) {
        // Fails with ClassCastException if the root is some other view class.
        rootView = (LinearLayout) root;
        // Null when the layout has no view with this id; the TextView type is enforced at the
        // assignment.
        avtCpCupdlSnoozeButton = root.findViewById(R.id.avt_cp_cupdl_snooze_button);
    }

    public static AvtcbLyComponentUnauthenticatedPopupDialogBinding bind(View view) { return new AvtcbLyComponentUnauthenticatedPopupDialogBinding(view); }

    public static AvtcbLyComponentUnauthenticatedPopupDialogBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentUnauthenticatedPopupDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_unauthenticated_popup_dialog, parent, false);
        // addView runs only when attach is true, and then the parent must be non-null.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
