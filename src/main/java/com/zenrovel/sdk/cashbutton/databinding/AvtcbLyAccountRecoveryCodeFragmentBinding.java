/*
 * Wraps its layout and resolves four children by id, two TextViews, an EditText and an ImageView,
 * once in the private constructor reached only through bind. inflate supplies bind with a freshly
 * built tree, and getRoot returns the root LinearLayout.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_account_recovery_code_fragment, written by hand.
public final class AvtcbLyAccountRecoveryCodeFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpArcfButtonLost;
    public final TextView avtCpArcfButtonNext;
    public final EditText avtCpArcfEtCode;
    public final ImageView avtCpArcfIvActionBack;

    private AvtcbLyAccountRecoveryCodeFragmentBinding(View root) {
        // A root that is not a LinearLayout throws ClassCastException; an id not in the tree
        // leaves its field null.
        rootView = (LinearLayout) root;
        avtCpArcfButtonLost = root.findViewById(R.id.avt_cp_arcf_button_lost);
        avtCpArcfButtonNext = root.findViewById(R.id.avt_cp_arcf_button_next);
        avtCpArcfEtCode = root.findViewById(R.id.avt_cp_arcf_et_code);
        avtCpArcfIvActionBack = root.findViewById(R.id.avt_cp_arcf_iv_action_back);
    }

    public static AvtcbLyAccountRecoveryCodeFragmentBinding bind(View view) { return new AvtcbLyAccountRecoveryCodeFragmentBinding(view); }

    /**
     * No parent and no attach: the root's layout_ attributes yield no layout params.
     */
    public static AvtcbLyAccountRecoveryCodeFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyAccountRecoveryCodeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot false keeps inflate returning the layout root; addView runs only when
        // attach is true.
        View view = inflater.inflate(R.layout.avtcb_ly_account_recovery_code_fragment, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
