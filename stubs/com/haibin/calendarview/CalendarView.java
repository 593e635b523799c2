// Stand-in for com.haibin.calendarview.CalendarView (CalendarView library): shows one month, Sunday
// first, through the MonthView subclass named by app:month_view, with a WeekView subclass named by
// app:week_view kept on the selected week (hidden, as in month mode). Starts on today's month with
// today selected; a tap selects a day, scrollToPre/scrollToNext move one month and select its first
// day (today in today's month); each selection is reported to the OnCalendarSelectListener.
package com.haibin.calendarview;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    /**
     * Declares only onCalendarSelect; the library's interface also has onCalendarOutOfRange, which
     * an implementer of it must then provide.
     */
    public interface OnCalendarSelectListener {
        /** isClick is true for a tap on a day, false when a month change selected it. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七",
            "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九",
            "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    private final MonthView monthView;
    private final WeekView weekView;
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int showYear;
    private int showMonth;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String monthClass = null;
        String weekClass = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                monthClass = attrs.getAttributeValue(i);
            } else if ("week_view".equals(attrs.getAttributeName(i))) {
                weekClass = attrs.getAttributeValue(i);
            }
        }
        monthView = (MonthView) createView(context, monthClass, "month_view");
        weekView = (WeekView) createView(context, weekClass, "week_view");
        monthView.mParent = this;
        weekView.mParent = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekView.setVisibility(GONE);

        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = curYear;
        showMonth = curMonth;
        selected = createDay(curYear, curMonth, curDay);
        refreshViews();
    }

    private static Object createView(Context context, String className, String attrName) {
        // Without the attribute this stub throws, while the library falls back to its own default
        // month or week view.
        if (className == null) {
            throw new IllegalArgumentException("CalendarView needs app:" + attrName);
        }
        try {
            return Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + className, e);
        }
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    /** Marks the days whose Calendar.toString() (yyyyMMdd) is a key of the map. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates != null ? schemeDates : new HashMap<String, Calendar>();
        refreshViews();
    }

    public void scrollToPre() {
        scrollMonths(-1);
    }

    public void scrollToNext() {
        scrollMonths(1);
    }

    private void scrollMonths(int count) {
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.clear();
        month.set(showYear, showMonth - 1 + count, 1);
        int year = month.get(java.util.Calendar.YEAR);
        int monthValue = month.get(java.util.Calendar.MONTH) + 1;
        boolean todayMonth = year == curYear && monthValue == curMonth;
        selectDay(createDay(year, monthValue, todayMonth ? curDay : 1), false);
    }

    /** Selects the day, shows its month, and tells the listener. */
    void selectDay(Calendar day, boolean isClick) {
        selected = day;
        showYear = day.getYear();
        showMonth = day.getMonth();
        refreshViews();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, isClick);
        }
    }

    private void refreshViews() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(showYear, showMonth - 1, 1);
        first.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - first.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> monthDays = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            monthDays.add(createDay(first));
            first.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.setup(monthDays, selected);

        java.util.Calendar week = java.util.Calendar.getInstance();
        week.clear();
        week.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
        week.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - week.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> weekDays = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            weekDays.add(createDay(week));
            week.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        weekView.setup(weekDays, selected);
    }

    private Calendar createDay(int year, int month, int day) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        return createDay(date);
    }

    private Calendar createDay(java.util.Calendar date) {
        Calendar day = new Calendar();
        day.setYear(date.get(java.util.Calendar.YEAR));
        day.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        day.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        day.setCurrentMonth(day.getYear() == showYear && day.getMonth() == showMonth);
        day.setCurrentDay(day.getYear() == curYear && day.getMonth() == curMonth && day.getDay() == curDay);
        int weekDay = date.get(java.util.Calendar.DAY_OF_WEEK);
        day.setWeekend(weekDay == java.util.Calendar.SATURDAY || weekDay == java.util.Calendar.SUNDAY);
        day.setLunar(lunar(date));
        Calendar scheme = schemes.get(day.toString());
        if (scheme != null) {
            day.setScheme(scheme.getScheme());
            day.setSchemeColor(scheme.getSchemeColor());
        }
        return day;
    }

    /** The Chinese lunar day ("初二"), or the lunar month's name on its first day ("正月"). */
    private static String lunar(java.util.Calendar date) {
        // Below API 24 there is no ICU ChineseCalendar, so the lunar text stays empty here; the
        // library computes lunar dates itself on every API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "";
        }
        ChineseCalendar chinese = new ChineseCalendar(date.getTime());
        int day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        if (day == 1) {
            boolean leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
            return (leap ? "闰" : "") + LUNAR_MONTHS[chinese.get(ChineseCalendar.MONTH)];
        }
        return LUNAR_DAYS[day - 1];
    }
}
