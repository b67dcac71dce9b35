/*
 * Shows a draw-lots route's time ranges and a per-second countdown to its show time. A subclass
 * must set drawRouteBean, drawTimesView and countdownView before calling showDrawRoute.
 * showDrawRoute fills the ranges text and, when the show time is positive, starts a Handler loop
 * that counts down to zero. onDestroy removes that loop if it is still pending.
 */
package com.branotro.deliver.ui.activity.clockJob;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.widget.TextView;

import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.clockJob.DrawRouteBean;
import com.branotro.deliver.utils.FormatUtils;

public class DrawLotsBaseActivity extends BaseActivity2 {

    DrawRouteBean drawRouteBean;
    TextView drawTimesView;
    TextView countdownView;
    /**
     * Seconds left, seeded from getShowTime in showDrawRoute and lowered by one on each tick.
     */
    private int countdownSeconds;
    private Handler countdownHandler = new Handler();
    private Runnable countdownRunnable;

    private void startCountdown() {
        countdownRunnable = new Runnable() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void run() {
                // The decrement comes before the check, so a start of 3 shows 00:00:02 after one
                // second, 00:00:01 after two, and 00:00:00 on the third tick, when the loop stops.
                countdownSeconds--;
                if (countdownSeconds == 0) {
                    //倒计时结束，停止计时
                    countdownHandler.removeCallbacks(countdownRunnable);
                    countdownHandler.removeCallbacksAndMessages(null);
                    // A null handler marks the countdown as ended, so onDestroy skips its own
                    // removal.
                    countdownHandler = null;
                    countdownView.setText("00:00:00");
                } else {
                    countdownView.setText(FormatUtils.formatHoursMinutesSeconds(countdownSeconds));
                    // Reposting itself keeps one tick per second until the count reaches zero.
                    countdownHandler.postDelayed(countdownRunnable, 1000);
                }
            }
        };
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }

    // 抽签区域
    void showDrawRoute() {
        if (drawRouteBean != null) {
            // Joins the ranges one per line and then drops the final newline, so ["A","B"] becomes
            // "A\nB". An empty list leaves the view's text as it was.
            if (drawRouteBean.getDrawTimeRanges().size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < drawRouteBean.getDrawTimeRanges().size(); i++) {
                    sb.append(drawRouteBean.getDrawTimeRanges().get(i));
                    sb.append("\n");
                }
                sb.deleteCharAt(sb.length() - 1);
                drawTimesView.setText(sb.toString());
            }
            countdownSeconds = drawRouteBean.getShowTime();
            // A zero or negative show time shows zero at once and posts nothing.
            if (countdownSeconds <= 0) {
                countdownView.setText("00:00:00");
            } else {
                startCountdown();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both must be set: the runnable is null if no countdown ever started, and the handler is
        // null once the countdown reached zero.
        if (countdownRunnable != null && countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }
}
