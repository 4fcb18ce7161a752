/*
 * Looks up six child views of the avtcb_ly_cashbutton_widget tree once, in the constructor, and
 * keeps them in public final fields. Both inflate overloads end in bind, and bind is the only
 * caller of the private constructor, so every instance is built the same way.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_cashbutton_widget, written by hand.
public final class AvtcbLyCashbuttonWidgetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpCwlCashbuttonCoin;
    public final FrameLayout avtCpCwlCashbuttonFrame;
    public final ImageView avtCpCwlCashbuttonHole;
    public final View avtCpCwlCashbuttonVerifyLogin;
    public final TextView avtCpCwlTvCoin;
    public final TextView avtCpCwlTvCoinInspection;

    /**
     * The root must be a LinearLayout or the cast throws ClassCastException. A missing id leaves
     * its field null, because findViewById returns null rather than throwing.
     */
    private AvtcbLyCashbuttonWidgetBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCwlCashbuttonCoin = root.findViewById(R.id.avt_cp_cwl_cashbutton_coin);
        avtCpCwlCashbuttonFrame = root.findViewById(R.id.avt_cp_cwl_cashbutton_frame);
        avtCpCwlCashbuttonHole = root.findViewById(R.id.avt_cp_cwl_cashbutton_hole);
        avtCpCwlCashbuttonVerifyLogin = root.findViewById(R.id.avt_cp_cwl_cashbutton_verify_login);
        avtCpCwlTvCoin = root.findViewById(R.id.avt_cp_cwl_tv_coin);
        avtCpCwlTvCoinInspection = root.findViewById(R.id.avt_cp_cwl_tv_coin_inspection);
    }

    public static AvtcbLyCashbuttonWidgetBinding bind(View view) { return new AvtcbLyCashbuttonWidgetBinding(view); }

    public static AvtcbLyCashbuttonWidgetBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * Inflating with attachToRoot false but with a real parent lets the parent supply the root's
     * layout params. When attach is true, addView then adds the root by hand, so parent must be
     * non-null in that case.
     */
    public static AvtcbLyCashbuttonWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_cashbutton_widget, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
