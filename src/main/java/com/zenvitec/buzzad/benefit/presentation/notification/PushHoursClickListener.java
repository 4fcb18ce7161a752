package com.zenvitec.buzzad.benefit.presentation.notification;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirm on the hour selection: the checked hours are stored (entry i of hours belongs to check
 * box i), pushes are registered, the listener hears of success and the dialog closes.
 */
public final class PushHoursClickListener implements View.OnClickListener {
    public final BuzzAdPush buzzAdPush;
    public final List<Integer> hours;
    public final List<CheckBox> hourCheckBoxes;
    public final Activity activity;
    public final BuzzAdPush.OnRegisterListener listener;
    public final Dialog dialog;

    public PushHoursClickListener(BuzzAdPush buzzAdPush, List<Integer> hours, List<CheckBox> hourCheckBoxes,
                                  Activity activity, BuzzAdPush.OnRegisterListener listener, Dialog dialog) {
        this.buzzAdPush = buzzAdPush;
        this.hours = hours;
        this.hourCheckBoxes = hourCheckBoxes;
        this.activity = activity;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < hourCheckBoxes.size() && i < hours.size(); i++) {
            if (hourCheckBoxes.get(i).isChecked()) {
                selected.add(hours.get(i));
            }
        }
        buzzAdPush.setPushHours(activity, selected);
        buzzAdPush.register(activity);
        listener.onSuccess();
        dialog.dismiss();
    }
}
