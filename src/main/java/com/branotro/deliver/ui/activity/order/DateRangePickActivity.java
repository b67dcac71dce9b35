/*
 * Lets the user pick a date range on a calendar view and returns it to the calling screen. Today
 * is preselected as the start date when the views are set up. After that, each range callback
 * either starts a new range or sets its end, and the label below the calendar is refreshed. The
 * title shows the month being viewed. The right-hand title button checks the choice and finishes
 * with the two dates as extras.
 */
package com.branotro.deliver.ui.activity.order;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.DateUtils;
import com.branotro.deliver.utils.IntentBuilder;
import com.branotro.deliver.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;

@SuppressLint("DefaultLocale")
public class DateRangePickActivity extends BaseActivity2 implements TitleRightBar.OnTitleRightClickListener,
        CalendarView.OnMonthChangeListener, CalendarView.OnCalendarRangeSelectListener {
    TitleRightBar titleBar;
    CalendarView calendarView;
    TextView rangeText;

    /**
     * Both dates are "yyyy-MM-dd" strings, and an empty string means that end of the range is not
     * chosen yet; starting a new range always clears endDate.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * Pads single digits with a leading zero: 7 gives "07" and 12 gives "12".
     */
    private String formatTwoDigits(int value) {
        return value < 10 ? "0" + value + "" : value + "";
    }

    /**
     * 设置默认选中日期
     */
    private void initDefaultDate() {
        Calendar date = Calendar.getInstance();
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        date.setTime(new Date());
        calendar.setYear(date.get(Calendar.YEAR));
        // java.util.Calendar counts months from 0, while the calendar view counts from 1, so
        // January goes from 0 to 1.
        calendar.setMonth(date.get(Calendar.MONTH) + 1);
        calendar.setDay(date.get(Calendar.DAY_OF_MONTH));
        calendarView.setSelectCalendarRange(calendar, calendar);
        // Called directly with isClick false so that startDate and the label show today before any
        // tap, with endDate left empty.
        onCalendarRangeSelect(calendar, false);
    }

    void initViews() {
        initDefaultDate();
        titleBar.setOnTitleRightClickListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarRangeSelectListener(this);
        // Formats the title from the view's current year and month; month 3 becomes "-03" after
        // the year.
        titleBar.setTitle(String.format("%d-%s", calendarView.getCurYear(), formatTwoDigits(calendarView.getCurMonth())));
    }

    @Override
    public void onCalendarRangeSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // A false flag starts a new range: it stores the start and drops any old end. A true flag
        // only fills in the end, so startDate is kept.
        if (!isClick) {
            startDate = String.format("%d-%s-%s", calendar.getYear(), formatTwoDigits(calendar.getMonth()),
                    formatTwoDigits(calendar.getDay()));
            endDate = "";
        } else {
            endDate = String.format("%d-%s-%s", calendar.getYear(), formatTwoDigits(calendar.getMonth()),
                    formatTwoDigits(calendar.getDay()));
        }
        // The "%1s" and "%2s" specifiers are one-character minimum widths, so the dates print
        // unpadded; with only a start chosen, the text after the separator is blank.
        rangeText.setText(String.format("已选择%1s 至 %2s", startDate, endDate));
    }

    @Override
    public void onCalendarSelectOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    @Override
    public void onSelectOutOfRange(com.haibin.calendarview.Calendar calendar, boolean isOutOfMinRange) {
        // isOutOfMinRange picks the message: true means before the minimum date, false shows the
        // "at most 7 days" limit.
        ToastUtils.showShortToast(isOutOfMinRange ? "小于最小选择范围" : "最多只能选择7天");
    }

    @Override
    public void onMonthChange(int year, int month) {
        titleBar.setTitle(String.format("%d-%s", year, formatTwoDigits(month)));
    }

    @Override
    public void onRightText(View v) {
        // Stops only when neither date is set; a start with no end still goes on to the span
        // check.
        if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            ToastUtils.showShortToast("至少选择一个日期");
            return;
        }

        // Spans longer than 60 days, as measured by DateUtils.daysBetween, are refused.
        if (DateUtils.daysBetween(startDate, endDate) > 60) {
            ToastUtils.showShortToast("最长选60天");
            return;
        }

        // Returns the range as the "startTime" and "endTime" extras and finishes the activity
        // through IntentBuilder.
        IntentBuilder builder = IntentBuilder.from(this);
        builder.putString("startTime", startDate);
        builder.putString("endTime", endDate);
        builder.finishWithResult();
    }
}
