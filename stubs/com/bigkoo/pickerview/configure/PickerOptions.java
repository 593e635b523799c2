// Stand-in for com.bigkoo.pickerview.configure.PickerOptions (Android-PickerView library): the settings
// a TimePickerView is built from. The stand-in's wheels are NumberPickers: they take the labels and (from
// Android 10) the text size; line spacing, label offsets, centre-label flag and divider colour have no
// NumberPicker counterpart and are only kept for the callers.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public final int pickerType;
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public CustomListener customListener;
    /** Shown date, and the first and last dates that can be picked. */
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /** Layout of the picker; its year/month/day columns are NumberPickers with ids year, month, day. */
    public int layoutRes;
    /** Which of year, month, day, hours, minutes, seconds are shown (the stand-in has the first three). */
    public boolean[] type = {true, true, true, false, false, false};
    public String label_year;
    public String label_month;
    public String label_day;
    public String label_hours;
    public String label_minutes;
    public String label_seconds;
    public int textSizeContent = 18;
    public float lineSpacingMultiplier = 1.6F;
    public int x_offset_year;
    public int x_offset_month;
    public int x_offset_day;
    public int x_offset_hours;
    public int x_offset_minutes;
    public int x_offset_seconds;
    public boolean isCenterLabel = true;
    public int dividerColor = 0xFFD5D5D5;
    /** The picker is laid over this view group (the activity's content when null). */
    public ViewGroup decorView;

    public PickerOptions(int pickerType) {
        this.pickerType = pickerType;
    }
}
