/*
 * Draws one month of the haibin calendar grid with circles and two lines of text per cell.
 * onPreviewHook sizes a shared radius from the cell size and switches the selected paint to
 * stroke. The draw hooks then put a glowing ring on the selected day and a filled scheme circle on
 * marked days, both centred in the cell. onDrawText places the day number above the lunar text and
 * picks the paints by selection, scheme and month.
 */
package com.belbevio.happyholidaycalendar.view.custom.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class ColorfulMonthView extends MonthView {
    public int mRadius;

    public ColorfulMonthView(Context context) {
        super(context);

        //兼容硬件加速无效的代码
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        // SOLID blur keeps the stroke sharp and adds a 25-pixel glow outside it, so the selected
        // ring has a halo.
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    public void onPreviewHook() {
        // Integer division happens before the multiply by 2.5. For a 103 x 120 cell, 103 / 5 = 20
        // and 20 * 2.5 gives a radius of 50, a little under half the shorter side.
        mRadius = (int) (Math.min(mItemWidth, mItemHeight) / 5 * 2.5);
        // Only the selected paint becomes a stroke, so selection draws a ring while scheme circles
        // keep the scheme paint's own style.
        mSelectedPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // The circle is drawn 3 pixels inside mRadius, so a radius of 50 gives a 47-pixel circle
        // centred at the cell middle. Returning true tells the library to go on and draw the
        // scheme for the same cell.
        canvas.drawCircle(cx, cy, mRadius - 3, mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Uses the same centre and inset radius as the selected ring, so the glow ring sits over
        // the scheme circle when both are drawn.
        canvas.drawCircle(cx, cy, mRadius - 3, mSchemePaint);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final int cx = x + mItemWidth / 2;
        // The day number is lifted by an eighth of the cell height. For a 120-pixel cell that is
        // 15 pixels above mTextBaseLine + y.
        final int top = y - mItemHeight / 8;

        // The paints are shared by every cell, so both branches set every colour; without the else
        // branch a weekend's orange would carry over to the next weekday drawn.
        if (calendar.isWeekend() && calendar.isCurrentMonth()) {
            mCurMonthTextPaint.setColor(0xFFF67723);
            mCurMonthLunarTextPaint.setColor(0xFFC9C9C9);
            mOtherMonthTextPaint.setColor(0xFFF67723);
        } else {
            mCurMonthTextPaint.setColor(0xFF404040);
            mCurMonthLunarTextPaint.setColor(0xFFC9C9C9);
            mOtherMonthTextPaint.setColor(0xFFC9C9C9);
        }

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    mSelectTextPaint);
            // The lunar line sits a tenth of the cell height plus 10 pixels below the baseline.
            // For a 120-pixel cell that is 22 pixels below, 37 pixels under the day number.
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + y + mItemHeight / 10 + 10.0F,
                    mSelectedLunarTextPaint);

        }
        else if (hasScheme) {
            // White text is set so the number and lunar text show on the coloured scheme circle.
            mSchemeTextPaint.setColor(0xFFFFFFFF);
            mSchemeLunarTextPaint.setColor(0xFFFFFFFF);
            // Today uses the current-day paint, other days of this month use the scheme paint, and
            // days from a neighbouring month keep the other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx,
                    mTextBaseLine + y + mItemHeight / 10 + 10.0F,
                    mSchemeLunarTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx,
                    mTextBaseLine + y + mItemHeight / 10 + 10.0F,
                    mCurMonthLunarTextPaint);
        }
    }
}
