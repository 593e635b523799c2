/*
 * Shows one Holiday per row: its name, its day count with a suffix, and a date text chosen by the
 * day count.
 */
package com.belbevio.happyholidaycalendar.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevio.happyholidaycalendar.R;

import app.holiday.db.Holiday;

import java.util.List;

public class HolidayRvAdapter extends BaseQuickAdapter<Holiday, BaseViewHolder> {
    public HolidayRvAdapter(List<Holiday> data) {
        super(R.layout.item_holiday_content, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Holiday item) {
        // holidayDays is parsed as an int: 1 shows the start date plus a suffix, more than 1 shows
        // start~end, and zero or less shows nothing. Non-numeric text throws
        // NumberFormatException. substring(5) keeps each date string from its sixth character on.
        helper.setText(R.id.tv_item_holiday_content_time, Integer.parseInt(item.holidayDays) == 1 ? item.startDate.substring(5)+"放假" : Integer.parseInt(item.holidayDays) > 1 ? item.startDate.substring(5)+"~"+item.endDate.substring(5) : "");
        helper.setText(R.id.tv_item_holiday_content_name, item.name);
        helper.setText(R.id.tv_item_holiday_content_days, item.holidayDays+"天");
    }
}
