/*
 * Binds four views of the avtcb_ly_component_cashpop_cashbutton tree, two ImageViews and two
 * TextViews, each found once by id in the private constructor. inflate creates the tree and then
 * calls bind, so either entry point gives the same set of fields.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_cashpop_cashbutton, written by hand.
public final class AvtcbLyComponentCashpopCashbuttonBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpCcclCashbuttonCoin;
    public final ImageView avtCpCcclCashbuttonHole;
    /**
     * This field is a TextView, so the view at avt_cp_cccl_cashpop_cash_button_frame must be a
     * TextView or subclass. Any other class throws ClassCastException in the constructor.
     */
    public final TextView avtCpCcclCashpopCashButtonFrame;
    public final TextView avtCpCcclTvCoin;

    private AvtcbLyComponentCashpopCashbuttonBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCcclCashbuttonCoin = root.findViewById(R.id.avt_cp_cccl_cashbutton_coin);
        avtCpCcclCashbuttonHole = root.findViewById(R.id.avt_cp_cccl_cashbutton_hole);
        avtCpCcclCashpopCashButtonFrame = root.findViewById(R.id.avt_cp_cccl_cashpop_cash_button_frame);
        avtCpCcclTvCoin = root.findViewById(R.id.avt_cp_cccl_tv_coin);
    }

    public static AvtcbLyComponentCashpopCashbuttonBinding bind(View view) { return new AvtcbLyComponentCashpopCashbuttonBinding(view); }

    /**
     * Inflates with no parent and does not attach the result.
     */
    public static AvtcbLyComponentCashpopCashbuttonBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentCashpopCashbuttonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_cashpop_cashbutton, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
