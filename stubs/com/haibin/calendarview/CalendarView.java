/* Stand-in for CalendarView (com.haibin:calendarview), not served here: only the members this app calls.
   Shows one month; tapping the header's left/right third changes month, tapping a day picks range start, then end. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CalendarView extends View {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        /**
         * This stub has no minimum or maximum date, so neither out-of-range callback is ever
         * called; the library calls them when a tapped day falls outside its set range.
         */
        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    private static final int ROWS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final java.util.Calendar shown = java.util.Calendar.getInstance();
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarRangeSelectListener rangeSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shown.set(java.util.Calendar.DAY_OF_MONTH, 1);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        rangeSelectListener = listener;
    }

    public void setSelectCalendarRange(Calendar start, Calendar end) {
        rangeStart = start;
        rangeEnd = end;
        invalidate();
    }

    public void selectDay(Calendar day) {
        if (rangeStart == null || rangeEnd != null || key(day) < key(rangeStart)) {
            rangeStart = day;
            rangeEnd = null;
            if (rangeSelectListener != null) {
                rangeSelectListener.onCalendarRangeSelect(day, false);
            }
        } else {
            rangeEnd = day;
            if (rangeSelectListener != null) {
                rangeSelectListener.onCalendarRangeSelect(day, true);
            }
        }
        invalidate();
    }

    public void scrollToMonth(int offset) {
        shown.add(java.util.Calendar.MONTH, offset);
        invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(shown.get(java.util.Calendar.YEAR), shown.get(java.util.Calendar.MONTH) + 1);
        }
    }

    private static int key(Calendar c) {
        return c.getYear() * 10000 + c.getMonth() * 100 + c.getDay();
    }

    private Calendar dayAt(int cell) {
        int day = cell - (shown.get(java.util.Calendar.DAY_OF_WEEK) - 1) + 1;
        if (day < 1 || day > shown.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
            return null;
        }
        Calendar c = new Calendar();
        c.setYear(shown.get(java.util.Calendar.YEAR));
        c.setMonth(shown.get(java.util.Calendar.MONTH) + 1);
        c.setDay(day);
        return c;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getFontSpacing() * 2 * ROWS);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        paint.setColor(Color.BLACK);
        canvas.drawText("<   " + shown.get(java.util.Calendar.YEAR) + "-" + (shown.get(java.util.Calendar.MONTH) + 1) + "   >",
                getWidth() / 2f, cellH / 2, paint);
        for (int cell = 0; cell < 42; cell++) {
            Calendar c = dayAt(cell);
            if (c == null) {
                continue;
            }
            boolean inRange = rangeStart != null && key(c) >= key(rangeStart)
                    && key(c) <= key(rangeEnd != null ? rangeEnd : rangeStart);
            paint.setColor(inRange ? Color.RED : Color.DKGRAY);
            canvas.drawText(String.valueOf(c.getDay()), cellW * (cell % 7 + 0.5f), cellH * (cell / 7 + 1.6f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0 || getHeight() == 0) {
            return true;
        }
        float cellH = getHeight() / (float) ROWS;
        if (event.getY() < cellH) {
            if (event.getX() < getWidth() / 3f) {
                scrollToMonth(-1);
            } else if (event.getX() > getWidth() * 2 / 3f) {
                scrollToMonth(1);
            }
        } else {
            int cell = ((int) (event.getY() / cellH) - 1) * 7 + (int) (event.getX() / (getWidth() / 7f));
            Calendar c = dayAt(cell);
            if (c != null) {
                selectDay(c);
            }
        }
        performClick();
        return true;
    }
}
