/*
 * Builds payment request params and runs a countdown that polls for the payment result until a
 * subclass marks the payment finished. The three requestPayParam overloads fill PayParams and hand
 * it to the abstract requestPayParam(PayParams). startCheckTick then runs a PayCheckTime, whose
 * ticks and finish call the abstract requestPayResult. The isPayFinish flag stops all polling once
 * set.
 */
package com.branotro.deliver.ui.model;

import android.content.Context;

import cn.finalteam.toolsfinal.CountDownTimer;

import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.module.http.params.PayParams;
import com.branotro.deliver.utils.LogUtils;
import com.branotro.deliver.utils.AppSettingsUtils;
import com.branotro.deliver.utils.NetworkUtils;

public abstract class PayBaseModel2 extends BaseModel {

	protected static final long CHECK_TIME_GAP = 4000;
	protected static final long CHECK_TIME_OUT = 3500;
	public static final int CHECK_TIME_TOTAL_COUNT = 3;
	public static final int CHECK_TMIE_DELAY_COUNT_DF = 0;
	public static final int CHECK_TMIE_DELAY_COUNT = 2;
	public static final String TAG = "PayBaseModel2";

	protected boolean isPayFinish;
	protected PayCheckTime mCheckHander;
	protected long checkTimeDuration;



	/**
	 * Countdown that skips the first tickCount ticks, then polls on each later tick, and makes a
	 * final, stopping poll when it finishes.
	 */
	public class PayCheckTime extends CountDownTimer {
		private int tickCount;
		private int tick;

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to {@link
		 *            #start()} until the countdown is done and {@link #onFinish()}
		 *            is called.
		 * @param countDownInterval
		 *            The interval along the way to receive {@link #onTick(long)}
		 *            callbacks.
		 */
		public PayCheckTime(int tickCount, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.tickCount = tickCount;
			this.tick = 0;
		}

		@Override
		public void onFinish() {
			// The final poll passes true so the subclass knows no more checks follow.
			if (!PayBaseModel2.this.isPayFinish){
				PayBaseModel2.this.requestPayResult(true);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			this.tick ++;
			// With tickCount 2, ticks 1 and 2 do nothing and tick 3 onward polls.
			if (!PayBaseModel2.this.isPayFinish && this.tick > tickCount){
				PayBaseModel2.this.requestPayResult(false);
			}
		}
	}

	public void requestPayParam(long checkTimeDuration, Integer money, String tradeNo) {
		// Kept for subclasses; the two other overloads do not update it.
		this.checkTimeDuration = checkTimeDuration;
		PayParams payParams = new PayParams();
		payParams.setMoney(money);
		payParams.setOriginIp(NetworkUtils.getLocalIpAddress());
		payParams.setTradeNo(tradeNo);
		payParams.setPlatform(AppSettingsUtils.getPlatform());
		requestPayParam(payParams);
	}

	public abstract void requestPayParam(PayParams params);

	public abstract void requestPayResult(boolean isStop);

	public abstract Object getPayRegister();

	public abstract boolean isPayRegister(Context context);

	public void setPayFinished() {
		// The flag is set before stopping, so a tick still pending sees it and does not poll.
		this.isPayFinish = true;
		stopCheckTick();
	}

	public void startCheckTick(int delayTickCount) {
		LogUtils.logInfoChunked(TAG, "startCheckTick:" + delayTickCount);
		// For delayTickCount 2: (2 + 3) * 4000 = 20000 ms of countdown with ticks every 4000 ms,
		// and 0 gives 12000 ms.
		long timeDuration = (delayTickCount + CHECK_TIME_TOTAL_COUNT) * CHECK_TIME_GAP;

		startCheckTick(delayTickCount, timeDuration);
	}

	/**
	 * 停止支付请求网络
	 */
	public void stopCheckTick() {
		// The pending request is cancelled only when a timer exists, so a call with no timer
		// running does nothing.
		if (mCheckHander != null) {
			mCheckHander.cancel();
			mCheckHander = null;
			if (getPayRegister() != null){
				HttpManager.getInstance().cancelRequest(getPayRegister());
			}
		}
	}

	protected void startCheckTick(int delayTickCount, long timeDuration) {
		LogUtils.logInfoChunked(TAG, "startCheckTick:" + delayTickCount + "/timeDuration");
		if (isPayFinish) {
			LogUtils.logInfoChunked(TAG, "startCheckTick:" + isPayFinish);
            return;
        }
		// Cancels any running timer first so that only one PayCheckTime polls at a time.
		stopCheckTick();
		mCheckHander = new PayCheckTime(delayTickCount, timeDuration, CHECK_TIME_GAP);
		mCheckHander.start();
	}

	public void requestPayParam(Integer money, Integer presentMoney, String solutionId) {
		PayParams payParams = new PayParams();
		payParams.setMoney(money);
		payParams.setSolutionId(solutionId);
		payParams.setPresentMoney(String.valueOf(presentMoney));
		payParams.setOriginIp(NetworkUtils.getLocalIpAddress());
		payParams.setPlatform(AppSettingsUtils.getPlatform());
		requestPayParam(payParams);
	}

	public void requestPayParam(Integer money, String accountType){
		PayParams params = new PayParams();
		params.setMoney(money);
		params.setOriginIp(NetworkUtils.getLocalIpAddress());
		params.setPlatform(AppSettingsUtils.getPlatform());
		params.setWxAppName("stdeliverapp");
		params.setAccountType(accountType);
		requestPayParam(params);
	}
}
