/*
 * Binds the second registration step of the settings dialog to typed fields. inflate builds the
 * view tree and passes its root to bind. bind resolves five child views by id in a fixed order and
 * throws on the first one that is absent; otherwise it returns a binding whose final fields hold
 * those views and the FrameLayout root.
 */
package com.zenvitec.buzzad.benefit.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.notification.R;

public final class BenefitNotiplusViewSettingsDialogRegisterStep2Binding implements ViewBinding {

    /**
     * bind casts the passed root to FrameLayout, so the layout's top element must be one.
     */
    public final FrameLayout rootView;

    /**
     * The view with this id must be an AppCompatCheckBox or a subclass, or the assignment from
     * findViewById in bind throws ClassCastException.
     */
    public final AppCompatCheckBox checkboxNotiPlusAll;

    public final LinearLayout layoutNotiPlusCheckbox;

    public final TextView negativeButton;

    public final TextView positiveButton;

    public final TextView textViewDescription;

    public BenefitNotiplusViewSettingsDialogRegisterStep2Binding(FrameLayout rootView,
            AppCompatCheckBox checkboxNotiPlusAll, LinearLayout layoutNotiPlusCheckbox,
            TextView negativeButton, TextView positiveButton,
            TextView textViewDescription) {
        this.rootView = rootView;
        this.checkboxNotiPlusAll = checkboxNotiPlusAll;
        this.layoutNotiPlusCheckbox = layoutNotiPlusCheckbox;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.textViewDescription = textViewDescription;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static BenefitNotiplusViewSettingsDialogRegisterStep2Binding inflate(
        LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BenefitNotiplusViewSettingsDialogRegisterStep2Binding inflate(
        LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached, so the returned view is the layout root, and it is
        // attached by hand only if asked. parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BenefitNotiplusViewSettingsDialogRegisterStep2Binding bind(View rootView) {
        // A missing view breaks out of the block and is reported by its id.
        int id;
        missingId: {
            // Each step records the id before looking it up, so a break leaves id on the first
            // missing view; with checkboxNotiPlusAll present but layoutNotiPlusCheckbox absent,
            // the thrown message names layoutNotiPlusCheckbox.
            id = R.id.checkboxNotiPlusAll;
            AppCompatCheckBox checkboxNotiPlusAll = rootView.findViewById(id);
            if (checkboxNotiPlusAll == null) {
                break missingId;
            }

            id = R.id.layoutNotiPlusCheckbox;
            LinearLayout layoutNotiPlusCheckbox = rootView.findViewById(id);
            if (layoutNotiPlusCheckbox == null) {
                break missingId;
            }

            id = R.id.negativeButton;
            TextView negativeButton = rootView.findViewById(id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.positiveButton;
            TextView positiveButton = rootView.findViewById(id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.textViewDescription;
            TextView textViewDescription = rootView.findViewById(id);
            if (textViewDescription == null) {
                break missingId;
            }

            return new BenefitNotiplusViewSettingsDialogRegisterStep2Binding((FrameLayout) rootView,
                checkboxNotiPlusAll, layoutNotiPlusCheckbox, negativeButton, positiveButton,
                textViewDescription);
        }
        // Resolves the recorded id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
