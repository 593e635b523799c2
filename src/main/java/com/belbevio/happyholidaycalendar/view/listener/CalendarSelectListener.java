package com.belbevio.happyholidaycalendar.view.listener;

import com.belbevio.happyholidaycalendar.view.fragment.HomeFragment;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

/**
 * 首页日历--选中日期监听: the title shows the month of the selected day, whether it was tapped or
 * selected by a month change.
 */
public class CalendarSelectListener implements CalendarView.OnCalendarSelectListener {

    public final HomeFragment fragment;

    public CalendarSelectListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // isClick is ignored, so taps and month scrolls set the title alike; numbers are printed
        // unpadded.
        fragment.yearMonthContentTv.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
    }
}
