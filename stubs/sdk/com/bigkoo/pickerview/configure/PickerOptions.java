// Stand-in for Android-PickerView's PickerOptions (4.x): the settings a builder hands to its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Settings collected by the builders and read by the picker views.
 */
public class PickerOptions {

    public Context context;
    public String title = "";
    public int titleColor = Color.BLACK;
    /** Text size of the options in sp, 0 for the default. */
    public int contentTextSize;

    public OnOptionsSelectListener optionsSelectListener;
    /** Preselected option; -1 means the first. */
    public int option1;

    public OnTimeSelectListener timeSelectListener;
    /** Fields shown: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    /** Preselected date; null means now. */
    public Calendar date;
    /** Range of dates; null when unset. */
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
