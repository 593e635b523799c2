/*
 * Draws a single week row of the haibin calendar, with the same circle-and-two-lines layout as the
 * month view but with no y offset. Every vertical position is measured from the top of the row.
 * onPreviewHook sets the radius that the selected and scheme circles share, and onDrawText picks
 * the paints by selection and scheme state.
 */
package com.belbevio.happyholidaycalendar.view.custom.calendar;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class ColorfulWeekView extends WeekView {
    public int mRadius;

    /**
     * WeekView
     *
     * @param context context
     */
    public ColorfulWeekView(Context context) {
        super(context);
    }

    @Override
    public void onPreviewHook() {
        // Integer division runs first. For a 103 x 120 cell, 103 / 5 = 20 and 20 * 2 = 40.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // The row is one cell high, so the vertical centre is just half the cell height.
        int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        // True lets the library also draw the scheme circle for a selected marked day.
        return true;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + mItemWidth / 2,mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        final int cx = x + mItemWidth / 2;
        // Negative because there is no row offset: for a 120-pixel cell the day number sits 15
        // pixels above mTextBaseLine.
        final int top = -mItemHeight / 8;

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    mSelectTextPaint);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + mItemHeight / 10 + 10.0F,
                    mSelectedLunarTextPaint);
        } else if (hasScheme) {
            // Only today swaps to the current-day paint. No colours are set here, so the library's
            // paint colours apply.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + mItemHeight / 10 + 10.0F,
                    mSchemeLunarTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + mItemHeight / 10 + 10.0F,
                    mCurMonthLunarTextPaint);
        }

    }
}
