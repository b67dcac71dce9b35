/*
 * Runs the scan-to-draw flow. startDrawAnimation plays a GIF and starts a timer; when the timer
 * finishes, a draw request is sent with teamId and qrCode. A response whose building list is not
 * empty opens a result dialog. Confirming the dialog finishes the capture and trip details screens
 * and opens trip details for the drawn route. A subclass must set drawImageView, qrCode and teamId
 * before startDrawAnimation is called, and onDestroy cancels and drops the timer.
 */
package com.branotro.deliver.ui.activity.clockJob;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.manager.ActivityManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.clockJob.DrawRouteBean;
import com.branotro.deliver.ui.model.ClockJobModel;
import com.branotro.deliver.utils.CountdownTimer;
import com.branotro.deliver.utils.GlideUtils;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.dialog.DrawLotsDialogFragment;

public class ScanDrawLotsBaseActivity extends BaseActivity2 {

    String qrCode;

    ImageView drawImageView;

    Integer teamId;

    /**
     * Only onFinish does work here; ticks are ignored.
     */
    protected CountdownTimer drawTimer = new CountdownTimer() {
        @Override
        public void onTick(long millisUntilFinished) {
            //不要实现
        }

        @Override
        public void onFinish() {
            loadDrawRoute();
        }
    };

    //加载抽签的线路
    private void loadDrawRoute() {
        new ClockJobModel(this).drawRouteDraw(teamId, qrCode, new OnHttpCallback<DrawRouteBean>() {
            @Override
            public void onSuccess(BaseDataResponse<DrawRouteBean> response) {
                // A null response or null data ends quietly, with no dialog.
                if (response == null || response.data == null) {
                    return;
                }
                DrawRouteBean drawRouteBean = response.data;
                // Building names are joined one per line with the final newline removed, so
                // ["A","B"] becomes "A\nB". An empty list shows no dialog.
                if (drawRouteBean.getBuildingNames().size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < drawRouteBean.getBuildingNames().size(); i++) {
                        sb.append(drawRouteBean.getBuildingNames().get(i));
                        sb.append("\n");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    showDrawResultDialog(drawRouteBean.getDrawLineName(), drawRouteBean.getPickPlaceName(), sb.toString(), drawRouteBean.getId());
                }
            }

            @Override
            public boolean onError(BaseDataResponse<DrawRouteBean> errorResponse) {
                ToastUtils.showShortToast("请求失败，请退出重新分拣点抽签二维码");
                return true;
            }
        });
    }

    /**
     * Finishes the capture and trip details screens through ActivityManager, opens trip details
     * for the drawn route id, then closes this screen and the dialog.
     */
    private void onSureClicked(Integer id, DrawLotsDialogFragment drawLotsDialogFragment, View v) {
        ActivityManager.getInstance().finishActivity(CaptureActivity_.class);
        ActivityManager.getInstance().finishActivity(TripDetailsActivity_.class);
        TripDetailsActivity_.intent(ScanDrawLotsBaseActivity.this).id(id).start();
        finish();
        drawLotsDialogFragment.dismiss();
    }

    void startDrawAnimation() {
        GlideUtils.loadGifImage(this, R.drawable.gif_draw_lots, drawImageView);
        // The timer is configured again before each start. Its onFinish is what sends the draw
        // request.
        drawTimer.configure(2000, 1000);
        drawTimer.start();
    }

    public void showDrawResultDialog(String drawLineName, String pickPlaceName, String buildingNames, Integer id) {
        DrawLotsDialogFragment dialog = DrawLotsDialogFragment.newInstance();
        dialog.setClickListener(R.id.text_sure, v -> onSureClicked(id, dialog, v));
        // The text views are filled in the finish listener rather than right after show, because a
        // fragment's view does not exist until it is created. A null view skips the update.
        dialog.setOnFinishListener(() -> {
            View view = dialog.getView();
            if (view != null) {
                TextView drawLineNameText = view.findViewById(R.id.text_route_name);
                TextView pickPlaceNameText = view.findViewById(R.id.text_point);
                TextView buildingNameText = view.findViewById(R.id.text_building);

                drawLineNameText.setText(drawLineName);
                pickPlaceNameText.setText(pickPlaceName);
                buildingNameText.setText(buildingNames);
            }
        });
        dialog.show(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels and clears the timer before the base class cleanup. The null check covers the
        // case where the field was already cleared.
        if (drawTimer != null) {
            drawTimer.cancel();
            drawTimer = null;
        }

        super.onDestroy();
    }
}
