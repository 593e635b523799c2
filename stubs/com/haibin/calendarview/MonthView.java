// Stand-in for com.haibin.calendarview.MonthView (CalendarView library): draws a month as a grid of
// 7 columns and 6 rows (the leading and trailing days of the neighbouring months included) through the
// hooks a subclass implements; the subclass is named by app:month_view on the CalendarView.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean isSelected = calendar.isSameDay(mSelected);
            boolean hasScheme = calendar.hasScheme();
            if (hasScheme) {
                // A selected scheme day gets its scheme drawn too only if onDrawSelected says so.
                boolean drawScheme = !isSelected || onDrawSelected(canvas, calendar, x, y, true);
                if (drawScheme) {
                    prepareScheme(calendar);
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
