/*
 * Holds typed references to the seven child views of a purchase row layout, each found once when
 * the binding is created. Both inflate overloads end in bind, and bind only runs the private
 * constructor, so every field is fixed for the binding's lifetime and reflects the tree passed in.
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

// View binding of R.layout.avtcb_ly_list_row_purchase_content, written by hand.
public final class AvtcbLyListRowPurchaseContentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpLrpclIvImage;
    public final TextView avtCpLrpclTvAmount;
    public final TextView avtCpLrpclTvCategoryName;
    public final TextView avtCpLrpclTvName;
    public final TextView avtCpLrpclTvShop;
    public final FrameLayout avtCpLrpclWrapCategory;
    public final LinearLayout avtCpLrpclWrapContent;

    private AvtcbLyListRowPurchaseContentBinding(View root) {
        // Root must be a LinearLayout or the cast fails before any lookup runs.
        rootView = (LinearLayout) root;
        // findViewById returns null for an id absent from the tree, so a field can be null if bind
        // gets a view from a different layout.
        avtCpLrpclIvImage = root.findViewById(R.id.avt_cp_lrpcl_iv_image);
        avtCpLrpclTvAmount = root.findViewById(R.id.avt_cp_lrpcl_tv_amount);
        avtCpLrpclTvCategoryName = root.findViewById(R.id.avt_cp_lrpcl_tv_category_name);
        avtCpLrpclTvName = root.findViewById(R.id.avt_cp_lrpcl_tv_name);
        avtCpLrpclTvShop = root.findViewById(R.id.avt_cp_lrpcl_tv_shop);
        avtCpLrpclWrapCategory = root.findViewById(R.id.avt_cp_lrpcl_wrap_category);
        avtCpLrpclWrapContent = root.findViewById(R.id.avt_cp_lrpcl_wrap_content);
    }

    public static AvtcbLyListRowPurchaseContentBinding bind(View view) { return new AvtcbLyListRowPurchaseContentBinding(view); }

    /**
     * Passing a null parent means no container supplies layout params for the row root.
     */
    public static AvtcbLyListRowPurchaseContentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyListRowPurchaseContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_purchase_content, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
