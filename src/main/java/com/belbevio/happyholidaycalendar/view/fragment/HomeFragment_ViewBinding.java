/*
 * Connects a HomeFragment's five view fields to views found by id under a root view, and clears
 * them on unbind. The constructor fills the fields, and unbind nulls them once.
 */
package com.belbevio.happyholidaycalendar.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.haibin.calendarview.CalendarView;
import com.belbevio.happyholidaycalendar.R;

import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has the wrong type; the
    // quoted field name is used in that message.
    target.preMonthBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_home_preMonthBtn, "field 'preMonthBtnIv'", ImageView.class);
    target.yearMonthContentTv = Utils.findRequiredViewAsType(source, R.id.tv_home_year_month_content, "field 'yearMonthContentTv'", TextView.class);
    target.nextMonthBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_home_nextMonthBtn, "field 'nextMonthBtnIv'", ImageView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.cv_home_calendar_month_content, "field 'calendarView'", CalendarView.class);
    target.holidayContentRv = Utils.findRequiredViewAsType(source, R.id.rv_home_holiday_content, "field 'holidayContentRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after unbind.
    target.preMonthBtnIv = null;
    target.yearMonthContentTv = null;
    target.nextMonthBtnIv = null;
    target.calendarView = null;
    target.holidayContentRv = null;
  }
}
