/*
 * Binds the move button text and the HeaderBaseView header of an exchange complete layout, looking
 * each up by id once under a LinearLayout root. inflate builds the tree and routes it through
 * bind, which is the sole caller of the private constructor.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_exchange_complete_activity, written by hand.
public final class AvtcbLyExchangeCompleteActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpEcaButtonMove;
    /**
     * Typed HeaderBaseView, unlike the HeaderSmallView in the list bindings, so the view at this
     * id must be that class.
     */
    public final HeaderBaseView avtCpEcaHeader;

    private AvtcbLyExchangeCompleteActivityBinding(View root) {
        // Roots that are not a LinearLayout fail this cast with ClassCastException.
        rootView = (LinearLayout) root;
        avtCpEcaButtonMove = root.findViewById(R.id.avt_cp_eca_button_move);
        avtCpEcaHeader = root.findViewById(R.id.avt_cp_eca_header);
    }

    public static AvtcbLyExchangeCompleteActivityBinding bind(View view) { return new AvtcbLyExchangeCompleteActivityBinding(view); }

    public static AvtcbLyExchangeCompleteActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyExchangeCompleteActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_exchange_complete_activity, parent, false);
        // Attaching dereferences parent, which must then be non-null.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
