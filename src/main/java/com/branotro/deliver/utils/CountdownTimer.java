package com.branotro.deliver.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Runs onTick at each interval until a deadline on the elapsedRealtime clock, then onFinish once.
 * The handler binds to the looper of the thread that creates the timer. Both callbacks run on that
 * thread while holding the timer's lock.
 */
public abstract class CountdownTimer {

    /**
     * 倒计时的总毫秒数
     */
    private long millisInFuture = 1000 * 60;

    /**
     * 倒计时"时间间隔"的毫秒数
     */
    private long countdownInterval = 1000;

    //计时"停止的时间"
    private long stopTime;

    /**
     * boolean representing if the timer was cancelled
     */
    private boolean cancelled = false;

    /**
     * @param millisInFuture    需要倒计时的总时间,毫秒数
     * @param countDownInterval 倒计时的时间间隔,毫秒数
     */
    public final void configure(long millisInFuture, long countDownInterval){
        // Has no effect until the next start. A running countdown uses the new interval from its
        // next tick but keeps its deadline.
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    /**
     * 重置倒计时
     * @param initMillisInFuture
     */
    public synchronized final void reset(long initMillisInFuture){
        this.millisInFuture = initMillisInFuture;
        // start overwrites this, except when the new total is zero or less; then onFinish fires at
        // once.
        this.stopTime = 0;
        start();
    }

    /**
     * 倒计时开始
     */
    public synchronized final CountdownTimer start() {

        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;

        // Keeps a single tick chain. A second start while ticking only moves stopTime, and the
        // pending message reads the new deadline.
        if(!handler.hasMessages(1)){
            handler.sendMessage(handler.obtainMessage(1));
        }
        return this;
    }

    /**
     * 取消倒计时
     */
    public synchronized final void cancel() {
        cancelled = true;
        handler.removeMessages(1);
    }

    /**
     * callback fired on regular interval
     *
     * @param millisUntilFinished 距离倒计时结束的剩余时间,毫秒数
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * 倒计时完成后调用
     */
    public abstract void onFinish();


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownTimer.this) {
                // Catches a message already being dispatched when cancel cleared the queue.
                if (cancelled) {
                    return;
                }

                //剩余的毫秒数
                final long millisLeft = stopTime - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {//倒计时结束
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long elapsed = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;
                    // With under one interval left, wait only until the deadline. For example, 400
                    // ms left and 50 ms spent in onTick gives 350.
                    if (millisLeft < countdownInterval) {
                        // just delay until done
                        delay = millisLeft - elapsed;
                        // special case: user's onTick took more than interval to
                        // complete, trigger onFinish without delay
                        if (delay < 0) delay = 0;
                    } else {
                        // Example: interval 1000 and onTick took 2300 ms gives -1300, then -300,
                        // then 700, so ticks stay on whole intervals.
                        delay = countdownInterval - elapsed;
                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += countdownInterval;
                    }


                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };

}
