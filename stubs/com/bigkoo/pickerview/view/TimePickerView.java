// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView library): a date picker
// laid over options.decorView (or the activity's content). It inflates options.layoutRes, lets
// options.customListener bind its buttons, and drives the NumberPickers with ids year, month and day in
// that layout, bounded by options.startDate..endDate. refresh() puts options.date back on the wheels and
// shows the picker; returnData() reports the wheels' date to options.timeSelectListener and dismiss() takes the picker away.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    private final PickerOptions options;
    private final FrameLayout rootView;
    private final View contentView;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        rootView = new FrameLayout(options.context);
        rootView.setBackgroundColor(0x60000000);
        // A tap on the dimmed area outside the picker closes it.
        rootView.setOnClickListener(v -> dismiss());
        contentView = LayoutInflater.from(options.context).inflate(options.layoutRes, rootView, false);
        contentView.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        rootView.addView(contentView, params);
        if (options.customListener != null) {
            options.customListener.customLayout(contentView);
        }
        yearWheel = wheel("year", options.type[0], options.label_year);
        monthWheel = wheel("month", options.type[1], options.label_month);
        dayWheel = wheel("day", options.type[2], options.label_day);
        NumberPicker.OnValueChangeListener rebound = (picker, oldValue, newValue) -> setWheels(wheelDate());
        yearWheel.setOnValueChangedListener(rebound);
        monthWheel.setOnValueChangedListener(rebound);
        setWheels(options.date != null ? options.date : Calendar.getInstance());
    }

    private NumberPicker wheel(String idName, boolean shown, String label) {
        int id = options.context.getResources().getIdentifier(idName, "id", options.context.getPackageName());
        NumberPicker wheel = contentView.findViewById(id);
        if (wheel == null) {
            throw new IllegalArgumentException("the picker layout needs a NumberPicker with id " + idName);
        }
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        String suffix = label != null ? label : "";
        wheel.setFormatter(value -> (idName.equals("year") ? String.valueOf(value) : String.format("%02d", value)) + suffix);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                    options.context.getResources().getDisplayMetrics()));
        }
        return wheel;
    }

    /** The date on the wheels, the day clamped to the length of the chosen month. */
    private Calendar wheelDate() {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        date.set(Calendar.DAY_OF_MONTH, Math.min(dayWheel.getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return date;
    }

    /** Puts the date, kept within startDate..endDate, on the wheels and bounds each wheel by the others. */
    private void setWheels(Calendar wanted) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(wanted.get(Calendar.YEAR), wanted.get(Calendar.MONTH), wanted.get(Calendar.DAY_OF_MONTH));
        if (options.startDate != null && date.before(options.startDate)) {
            date.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && date.after(options.endDate)) {
            date.setTimeInMillis(options.endDate.getTimeInMillis());
        }
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1;
        Calendar start = options.startDate;
        Calendar end = options.endDate;
        boolean firstYear = start != null && year == start.get(Calendar.YEAR);
        boolean lastYear = end != null && year == end.get(Calendar.YEAR);
        boolean firstMonth = firstYear && month == start.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && month == end.get(Calendar.MONTH) + 1;
        setRange(yearWheel, start != null ? start.get(Calendar.YEAR) : 1900,
                end != null ? end.get(Calendar.YEAR) : 2100, year);
        setRange(monthWheel, firstYear ? start.get(Calendar.MONTH) + 1 : 1,
                lastYear ? end.get(Calendar.MONTH) + 1 : 12, month);
        setRange(dayWheel, firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? end.get(Calendar.DAY_OF_MONTH) : date.getActualMaximum(Calendar.DAY_OF_MONTH),
                date.get(Calendar.DAY_OF_MONTH));
    }

    private static void setRange(NumberPicker wheel, int min, int max, int value) {
        // The range is widened first so that neither bound is ever set past the other.
        wheel.setMinValue(Math.min(min, wheel.getMinValue()));
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        wheel.setValue(value);
    }

    public void setDate(Calendar date) {
        options.date = date;
        setWheels(date != null ? date : Calendar.getInstance());
    }

    /** Puts options.date back on the wheels and shows the picker. */
    public void refresh() {
        setWheels(options.date != null ? options.date : Calendar.getInstance());
        show();
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup parent = options.decorView;
        if (parent == null) {
            parent = ((Activity) options.context).findViewById(android.R.id.content);
        }
        parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /** Reports the date on the wheels, kept within startDate..endDate, to the time select listener. */
    public void returnData() {
        setWheels(wheelDate());
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(wheelDate().getTime(), contentView);
        }
    }

    /** Takes the picker away. */
    public void dismiss() {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
