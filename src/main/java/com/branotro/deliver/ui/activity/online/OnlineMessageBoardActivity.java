/*
 * Shows an order's message board in a KpWebView above the shop name and order and delivery times,
 * and lets the web page pick an image from the gallery. loadMessageBoard fills the text views,
 * sets the detail link's visibility, loads the board URL and installs a file-chooser hook. When
 * the page asks for a file, openGallery stores the page's callback and opens a single-image
 * gallery; a picked photo is compressed and its Uri handed back through deliverFileResult. If the
 * user comes back without a pick, onRestart hands back null so the page is not left waiting.
 */
package com.branotro.deliver.ui.activity.online;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.blankj.utilcode.util.UriUtils;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.GalleryFinalManager;
import com.branotro.deliver.ui.activity.base.BaseActivity;
import com.branotro.deliver.ui.activity.order.OrdersDetailsActivity_;
import com.branotro.deliver.ui.view.KpWebView;
import com.branotro.deliver.utils.ImageCompressUtils;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.utils.WebViewUtils;

import java.io.File;
import java.util.List;

public class OnlineMessageBoardActivity extends BaseActivity implements GalleryFinal.OnHanlderResultCallback {

    KpWebView webView;

    ProgressBar progressBar;

    TextView shopNameView;

    TextView orderTimeView;

    TextView deliverTimeView;

    TextView checkDetailView;

    String orderNo;

    String deliverOrderNo;

    String teamId;

    String fromDetail;
    String orderStatus;

    String shopName;
    String shipTime;
    String createTime;

    /**
     * 图片选择
     */
    private ValueCallback<Uri[]> filePathCallback = null;
    /**
     * Only one of these two callbacks is used, chosen by platform version: the array form on
     * Lollipop and above, the single-Uri form below.
     */
    private ValueCallback<Uri> filePathCallbackLegacy = null;

    /**
     * 打开相册选择单张图片
     */
    private <D> void openGallery(final ValueCallback<D> filePathCallbackData) {
        // The unchecked cast relies on the web view supplying the callback type that matches the
        // running platform version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            filePathCallback = (ValueCallback<Uri[]>) filePathCallbackData;
        } else {
            filePathCallbackLegacy = (ValueCallback<Uri>) filePathCallbackData;
        }
        // Marks a pick as pending so onRestart can cancel it if the user returns without choosing.
        chooserActive = true;
        GalleryFinalManager.getInstance().openGallerySingle(OnlineMessageBoardActivity.this, null, 18, this);
    }

    /**
     * 填充订单信息
     */
    private void fillOrderInfo() {
        shopNameView.setText(shopName);
        orderTimeView.setText(getString(R.string.text_order_time, createTime));
        deliverTimeView.setText(getString(R.string.text_deliver_time, shipTime));
    }

    /**
     * 更新查看详情的可见性
     */
    private void updateCheckDetailVisibility() {
        // The detail link is shown only when fromDetail is null or empty; INVISIBLE keeps its
        // layout space when hidden.
        checkDetailView.setVisibility(TextUtils.isEmpty(fromDetail) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 处理图片选择的结果
     */
    private void deliverFileResult(final File imageFile) {
        // A null file hands null to the page, which the web view treats as a cancelled choice; the
        // stored callback is cleared after use so each request is answered only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] results = null;
            if (imageFile != null) {
                results = new Uri[]{UriUtils.file2Uri(imageFile)};
            }
            if (filePathCallback == null) {
                return;
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else {
            Uri result = null;
            if (imageFile != null) {
                result = UriUtils.file2Uri(imageFile);
            }
            if (filePathCallbackLegacy == null) {
                return;
            }
            filePathCallbackLegacy.onReceiveValue(result);
            filePathCallbackLegacy = null;
        }
    }

    void loadMessageBoard() {
        fillOrderInfo();
        updateCheckDetailVisibility();
        webView.setProgressListener(new KpWebView.OnProgressListener() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoading(int newProcess) {
                progressBar.setProgress(newProcess);
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
            }
        });
        String urlSuffix = "&orderNo=" + orderNo + "&teamId=" + teamId;
        // orderStatus is appended only when non-empty; for example orderNo A1, teamId 7 and an
        // empty status give the query app=deliver&orderNo=A1&teamId=7.
        String url = "https://m.example/mm/messageBoard.html?app=deliver" + (!TextUtils.isEmpty(orderStatus) ? urlSuffix + "&orderStatus=" + orderStatus : urlSuffix);
        webView.showWebView(OnlineMessageBoardActivity.this, url, null);
        // The chooser hook is installed after the page starts loading and routes every page file
        // request to openGallery.
        webView.setH5ChooseFile(new KpWebView.H5ChooseFileListener() {
            @Override
            public <D> void h5ChooseFile(final ValueCallback<D> filePathCallbackData) {
                openGallery(filePathCallbackData);
            }
        });
    }

    @Override
    public void onHanlderSuccess(int reqCode, List<PhotoInfo> resultList) {
        // An empty or null result list changes nothing, so a pending pick stays open for onRestart
        // to cancel.
        if (resultList != null && resultList.size() > 0) {
            // Cleared before the asynchronous compression so a restart during it does not cancel a
            // pick that is still being delivered.
            chooserActive = false;
            ImageCompressUtils.compressImage(OnlineMessageBoardActivity.this, resultList.get(0).getPhotoPath(), imageFile -> deliverFileResult(imageFile));
        }
    }

    @Override
    public void onHanlderFailure(int errorCode, String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    void onClick(View view) {
        // Opens order details for deliverOrderNo.
        OrdersDetailsActivity_.intent(OnlineMessageBoardActivity.this).withOrderId(deliverOrderNo).start();
    }

    /**
     * Starts true and is set true again by each openGallery call; only a successful pick clears
     * it.
     */
    private boolean chooserActive = true;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the activity while a pick is still pending means the gallery closed without
        // a result, so null is handed back.
        if (chooserActive && (filePathCallback != null || filePathCallbackLegacy != null)) {
            deliverFileResult(null);
        }
    }

    @Override
    protected void onStop() {
        // Destroying only when finishing keeps the board alive while the gallery or another screen
        // covers this activity.
        if(isFinishing()){
            WebViewUtils.destroy(webView);
        }
        super.onStop();
    }
}
