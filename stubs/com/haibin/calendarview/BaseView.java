// Stand-in for com.haibin.calendarview.BaseView (CalendarView library): what MonthView and WeekView
// share - the paints and cell size the app's subclasses draw with, the days shown, and tap to select.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    protected Paint mCurMonthTextPaint = textPaint(0xFF111111, 16);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFE1E1E1, 16);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xFFE1E1E1, 10);
    protected Paint mCurDayTextPaint = textPaint(0xFFFF0000, 16);
    protected Paint mSelectTextPaint = textPaint(0xFF111111, 16);
    protected Paint mSelectedLunarTextPaint = textPaint(0xFF111111, 10);
    protected Paint mSchemeTextPaint = textPaint(0xFFFFFFFF, 16);
    protected Paint mSchemeLunarTextPaint = textPaint(0xFFFFFFFF, 10);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView mParent;
    List<Calendar> mItems = new ArrayList<>();
    Calendar mSelected;

    public BaseView(Context context) {
        super(context);
        mSelectedPaint.setColor(0xFF1790FF);
        mSelectedPaint.setStrokeWidth(dp(2));
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mItemHeight = (int) dp(56);
    }

    private Paint textPaint(int color, int sp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getContext().getResources().getDisplayMetrics()));
        return paint;
    }

    float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Called before each draw, once the cell size is known. */
    protected void onPreviewHook() {
    }

    void setup(List<Calendar> items, Calendar selected) {
        mItems = items;
        mSelected = selected;
        requestLayout();
        invalidate();
    }

    int rows() {
        return (mItems.size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, mItemHeight * rows());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    /** A scheme day is drawn in its own scheme colour when it has one. */
    void prepareScheme(Calendar calendar) {
        mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : 0xFF1790FF);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            int column = Math.min(6, (int) (event.getX() / mItemWidth));
            int index = (int) (event.getY() / mItemHeight) * 7 + column;
            if (index >= 0 && index < mItems.size() && mParent != null) {
                performClick();
                mParent.selectDay(mItems.get(index), true);
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
