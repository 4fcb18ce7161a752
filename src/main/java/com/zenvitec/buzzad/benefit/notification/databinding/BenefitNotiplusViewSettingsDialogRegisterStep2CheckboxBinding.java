/*
 * Binds a layout whose root is the checkbox itself, so the binding holds that single view and no
 * children; inflate creates it detached, optionally adds it to a parent, and bind wraps it after a
 * null check.
 */
package com.zenvitec.buzzad.benefit.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.notification.R;

public final class BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding implements ViewBinding {

    /**
     * Serves as both the root and the only bound view.
     */
    public final AppCompatCheckBox rootView;

    public BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding(
        AppCompatCheckBox rootView) {
        this.rootView = rootView;
    }

    @Override
    public AppCompatCheckBox getRoot() {
        return rootView;
    }

    public static BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding inflate(
        LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding inflate(
        LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2_checkbox, parent,
            false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding bind(
        View rootView) {
        // There are no child ids to look up, so a null root is the only failure checked, and it is
        // reported with the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not an AppCompatCheckBox.
        return new BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding((AppCompatCheckBox) rootView);
    }
}
