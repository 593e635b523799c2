package com.belbevio.happyholidaycalendar.view.listener;

import android.view.View;

import com.belbevio.happyholidaycalendar.view.fragment.HomeFragment;

/**
 * 首页日历--下个月: the calendar selects a day of the new month, and CalendarSelectListener updates the
 * title.
 */
public class NextMonthClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public NextMonthClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The title is not set here; it follows from the select callback after the scroll.
        fragment.calendarView.scrollToNext();
    }
}
