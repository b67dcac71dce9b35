/*
 * Validates a list of delivery time slots and turns it into two request strings, fees and time
 * ranges, each joined by semicolons. Every slot needs a fee, a start and an end, and no two slots
 * may be identical or overlap. Any failure shows a toast (or, for a parse error, prints the stack
 * trace) and yields an empty list instead. Times are compared as HH:mm clock values.
 */
package com.branotro.deliver.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.branotro.deliver.ui.bean.MultipleTimeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DeliverTimeUtils {

    /**
     * 构造配送时间请求参数
     */
    public static List<String> buildTimeParams(List<MultipleTimeBean> beans) {
        // An empty result also signals invalid input, so callers cannot tell "no slots" apart from
        // a rejected list.
        if (beans == null || beans.size() == 0) {
            return new ArrayList<>();
        }

        StringBuilder deliFee = new StringBuilder();
        StringBuilder deliTime = new StringBuilder();

        int size = beans.size();
        for (int i = 0; i < size; i++) {
            MultipleTimeBean b = beans.get(i);
            String fee = b.getDeliverFee();
            String start = b.getStartTime();
            String end = b.getEndTime();

            if (TextUtils.isEmpty(fee) || TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                ToastUtils.showShortToast("请完善配送信息");
                return new ArrayList<>();
            }

            // Compares slot i with every later slot, so each pair is checked once; later slots are
            // also checked for blank fields before their own outer turn.
            for (int j = i + 1; j < size; j++) {
                MultipleTimeBean nextBean = beans.get(j);
                String nextFee = nextBean.getDeliverFee();
                String nextStart = nextBean.getStartTime();
                String nextEnd = nextBean.getEndTime();
                if (TextUtils.isEmpty(nextFee) || TextUtils.isEmpty(nextStart) || TextUtils.isEmpty(nextEnd)) {
                    ToastUtils.showShortToast("请完善配送信息");
                    return new ArrayList<>();
                }
                try {
                    boolean isSame = isSameTimeSlot(start, end, nextStart, nextEnd);
                    // Overlap uses strict comparisons, so slots that only touch are allowed:
                    // 08:00-10:00 and 10:00-12:00 pass, because 10:00 is not strictly inside
                    // either range. Identical ranges also fail all four strict checks, which is
                    // why isSameTimeSlot is tested separately.
                    boolean isCover = isTimeInRange(nextStart, start, end) ||
                            isTimeInRange(nextEnd, start, end) ||
                            isTimeInRange(start, nextStart, nextEnd) ||
                            isTimeInRange(end, nextStart, nextEnd);
                    if (isSame || isCover) {
                        ToastUtils.showShortToast("配送时间区间不能重叠");
                        return new ArrayList<>();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A time not in HH:mm form aborts the build without a toast.
                    return new ArrayList<>();
                }
            }

            // Reached only once slot i has passed all pairwise checks; the two slots above would
            // give "08:00-10:00;10:00-12:00" as the time string.
            deliFee.append(MoneyUtils.yuanToFen(fee)).append(";");
            deliTime.append(start).append("-").append(end).append(";");
        }

        // Drops the trailing separator; the list is non-empty here, so both builders end with one.
        if (deliFee.length() > 0) {
            deliFee.deleteCharAt(deliFee.length() - 1);
        }
        if (deliTime.length() > 0) {
            deliTime.deleteCharAt(deliTime.length() - 1);
        }

        List<String> params = new ArrayList<>(2);
        params.add(deliFee.toString());
        params.add(deliTime.toString());
        return params;
    }

    /**
     * 判断timeStr是否在区间startTime--endTime之间
     */
    @SuppressLint("SimpleDateFormat")
    private static boolean isTimeInRange(String timeStr, String startTime, String endTime) throws ParseException {
        // A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
        // all parsed times share the same base date, so only clock time matters.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date time = sdf.parse(timeStr);
        Date start = sdf.parse(startTime);
        Date end = sdf.parse(endTime);
        // Both endpoints are excluded from the range.
        return time.getTime() > start.getTime() && time.getTime() < end.getTime();
    }

    @SuppressLint("SimpleDateFormat")
    private static boolean isSameTimeSlot(String startTime, String endTime, String nextStart, String nextEnd) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.parse(startTime).getTime() == sdf.parse(nextStart).getTime()
                && sdf.parse(endTime).getTime() == sdf.parse(nextEnd).getTime();
    }
}
