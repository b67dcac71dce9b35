/*
 * Shows short messages centered on screen through one reusable Toast with a custom layout, given a
 * minimum size of 350 px each way. getInstance lazily builds the shared copy from the application
 * object, and showToast ignores empty or null text.
 */
package com.branotro.deliver.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branotro.deliver.R;
import com.branotro.deliver.app.KpApplication;

public class ToastNewView {

    /**
     * Created on first getInstance call; synchronized on the class so two threads cannot build two
     * copies.
     */
    private static ToastNewView mInstance;
    private Toast mCToast;
    private TextView tvView;
    private View mView;

    public ToastNewView(Context context) {
        init(context);
    }

    public static synchronized ToastNewView getInstance() {
        if (mInstance == null) {
            mInstance = new ToastNewView(KpApplication.getInstance());
        }
        return mInstance;
    }

    private void init(Context context) {
        mView = View.inflate(context, R.layout.toast_style_new, null);
        // Both minimums are in pixels, not density-independent units.
        mView.setMinimumHeight(350);
        mView.setMinimumWidth(350);
        tvView = mView.findViewById(R.id.tv_toast);
        mCToast = new Toast(context);
        mCToast.setView(mView);
    }

    public void hideToast() {
        mCToast.cancel();
    }

    /**
     * Reusing one Toast means a new message replaces the text of the one already showing rather
     * than queuing a second toast.
     */
    public void showToast(CharSequence msg, int duration) {
        if (!TextUtils.isEmpty(msg)) {
            tvView.setText(msg);
            mCToast.setDuration(duration);
            mCToast.setGravity(Gravity.CENTER, 0, 0);
            mCToast.show();
        }
    }
}
