/*
 * Stand-in for Android-PickerView (not served): hands on to the framework's date picker dialog;
 * the date picked (and each change) goes to the listeners.
 */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Picks a date only, on the framework DatePickerDialog: at() sets year, month and day on a cleared
 * calendar, so listeners get midnight local time, where the library's wheels can also set hour,
 * minute and second.
 */
public class TimePickerView {
    private final DatePickerDialog dialog;

    public TimePickerView(Context context, final OnTimeSelectListener listener, final OnTimeSelectChangeListener changeListener, Calendar date) {
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                listener.onTimeSelect(at(year, month, day).getTime(), view);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (changeListener != null) {
            dialog.getDatePicker().init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                    new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int month, int day) {
                            changeListener.onTimeSelectChanged(at(year, month, day).getTime());
                        }
                    });
        }
    }

    private static Calendar at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    public void show() {
        dialog.show();
    }

    public DatePickerDialog getDialog() {
        return dialog;
    }
}
