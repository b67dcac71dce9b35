/*
 * Asks the server for a QR payload, encodes its "qrCode" value into a 240 by 240 bitmap and shows
 * it in the image view. One load runs at once from initView. After that a self-reposting task
 * reloads every 30 seconds, but only between onStart and onStop. onStart posts the task that
 * initView creates, so initView must run first. onStop and onDestroy remove it, so no reloads stay
 * queued once the screen is stopped.
 */
package com.branotro.deliver.ui.activity.clock;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.model.ClockModel;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.GlideUtils;
import com.branotro.deliver.utils.QrCodeUtils;

import java.util.Map;

public class ClockQrActivity extends BaseActivity2 {

    ImageView qrImage;
    TitleRightBar titleBar;

    private ClockModel model;
    /**
     * Created without a looper argument, so it uses the creating thread's looper and the refresh
     * runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable refreshTask;

    private void loadQrCode() {
        model.clockQR(new OnHttpCallback<Map<String, String>>() {
            @Override
            public boolean onError(BaseDataResponse<Map<String, String>> response) {
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Map<String, String>> response) {
                if (response != null && response.data != null) {
                    String qrUrl = response.data.get("qrCode");
                    // A missing or empty value keeps whatever image is already shown.
                    if (!TextUtils.isEmpty(qrUrl)) {
                        Bitmap bitmap = QrCodeUtils.createQrCode(qrUrl, 240, 240, null);
                        GlideUtils.loadBitmapImage(ClockQrActivity.this, bitmap, qrImage);
                    }
                }
            }
        });
    }


    void initView() {
        model = new ClockModel(this);
        titleBar.setOnTitleRightClickListener(new TitleRightBar.OnTitleRightClickListener() {
            @Override
            public void onRightText(View view) {
                ClockListActivity_.intent(ClockQrActivity.this).start();
            }
        });
        // Immediate first load; the timer only starts in onStart.
        loadQrCode();
        // reloads the QR code every 30 seconds while the page is started
        refreshTask = new Runnable() {
            @Override
            public void run() {
                loadQrCode();
                // Reposting from inside run keeps the 30-second chain going until removeCallbacks
                // breaks it.
                handler.postDelayed(this, 30000);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshTask);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first timed reload comes 30 seconds after each start; onStop has already removed the
        // old chain, so restarts do not stack tasks.
        handler.postDelayed(refreshTask, 30000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping removes the pending run, so the code does not reload while the screen is not
        // started.
        handler.removeCallbacks(refreshTask);
    }
}
