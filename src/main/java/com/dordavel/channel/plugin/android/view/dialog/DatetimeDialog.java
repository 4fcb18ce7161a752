/*
 * Builds a dialog with a date picker and a time picker. show stores a listener and fills both
 * pickers from a given time, or from the current time if none is given. The OK button combines the
 * picked date and time, in the default time zone with seconds set to zero, into epoch milliseconds
 * for the listener.
 */
package com.dordavel.channel.plugin.android.view.dialog;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.enumerate.ButtonType;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.util.TimeUtils;
import rx.functions.Action1;

import java.util.Calendar;
import java.util.TimeZone;

public class DatetimeDialog extends BaseDialog<DatetimeDialog> {
    private DatePicker datePicker;
    private TimePicker timePicker;

    private Action1<Long> listener;

    public DatetimeDialog(Context context) {
        super(context);

        // Inflated without a parent and then handed to the dialog as its content, after the
        // buttons are added.
        View content = LayoutInflater.from(context).inflate(R.layout.ch_view_datetime_dialog, null);

        datePicker = content.findViewById(R.id.ch_datepickerDateTimeDialog);
        timePicker = content.findViewById(R.id.ch_timepickerDateTimeDialog);

        addButton(ButtonType.CANCEL);
        // OK is shown in blue and routed through onOkClicked to onClickOk.
        addButton(ButtonType.OK, ResUtils.getColor(R.color.ch_blue400), this::onOkClicked);
        setContent(content);
    }

    /**
     * DatePicker months are zero-based, like Calendar.MONTH, so they pass straight through.
     */
    private void onClickOk() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        if (datePicker != null && timePicker != null) {
            // getHour and getMinute exist from API 23 (M) on; older devices use the getCurrentHour
            // and getCurrentMinute calls.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getHour(), timePicker.getMinute(), 0);
            } else {
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
            }
            // With no listener, the chosen time is built but not reported.
            if (listener != null) {
                listener.call(calendar.getTimeInMillis());
            }
        }
    }

    private void setTimestamp(long time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(time);

        if (datePicker != null && timePicker != null) {
            // Only year, month, day, hour and minute are shown, so any seconds in the time are
            // dropped from the pickers.
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                timePicker.setMinute(calendar.get(Calendar.MINUTE));
            } else {
                timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            }
        }
    }

    public void show(Long time, Action1<Long> listener) {
        // The listener is replaced on each show, so only the latest caller is notified.
        this.listener = listener;
        // A null time falls back to TimeUtils.getCurrentTime().
        if (time != null) {
            setTimestamp(time);
        } else {
            setTimestamp(TimeUtils.getCurrentTime());
        }

        super.show();
    }

    private void onOkClicked(View v) {
        onClickOk();
    }
}
