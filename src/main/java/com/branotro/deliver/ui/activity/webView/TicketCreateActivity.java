/*
 * Hosts a web page for creating a refund or compensation ticket for an order, and supplies images
 * to the page's file inputs. initPage asks for camera permission but loads the page whether it is
 * granted or denied. loadTicketPage keeps the page's file callback and, once storage permission is
 * granted, opens a chooser that offers a gallery pick or a camera capture into a cache file.
 * onActivityResult turns the chosen or captured image into the value passed back to the page.
 */
package com.branotro.deliver.ui.activity.webView;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.PermissionUtils;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.CacheManager;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.KpWebView;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.utils.WebViewUtils;

import java.io.File;

public class TicketCreateActivity extends BaseActivity2 {

    KpWebView webView;
    ProgressBar progressBar;
    TitleBar titleBar;
    String orderNo;


    /**
     * Held from onShowFileChooser until a result or a denial. The WebView expects every callback
     * to be answered, even with null, before it will open another chooser.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Set in startFileChooser before the chooser starts, because a camera capture written to
     * EXTRA_OUTPUT usually returns no data URI and only photoUri identifies the image.
     */
    private String photoPath;
    private Uri photoUri;


    /**
     * Answers with null so the page's pending input is cancelled rather than left waiting, then
     * drops the reference so it is not answered twice.
     */
    private void clearFilePathCallback() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    private void loadTicketPage() {
        // The current time in the query gives each load a different URL, and orderNo tells the
        // page which order the ticket is for.
        String url = FormatUtils.concat2("https://web.example/", "kfTicketCreate.html", "?now=" + System.currentTimeMillis(), "&orderNo=", orderNo);
        webView.showWebView(this, url, null);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                // Returning true claims the request, so the stored callback must be answered later
                // from onActivityResult or from the denial path.
                filePathCallback = callback;
                openFileChooserWithPermission();
                return true;
            }
        });
        webView.setProgressListener(new KpWebView.OnProgressListener() {

            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoading(int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
    }

    private void startFileChooser() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //图片保存路径
        photoPath = CacheManager.getInstance().getEditPhotoCacheFolder() + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(photoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //适配android 7.0 （N）
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, photoPath);
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            photoUri = Uri.fromFile(file);
        }
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The gallery pick is the main intent and the camera capture is listed as an extra option
        // in the same chooser.
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        chooser.putExtra(Intent.EXTRA_INTENT, pickIntent);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
        // Request code 22 is the only one onActivityResult handles.
        startActivityForResult(chooser, 22);
    }

    private void openFileChooserWithPermission() {
        if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startFileChooser();
        } else {
            DialogHelper.showLoadingDialog(this, "存储使用说明:\n用于选择图片上传");
            PermissionUtils utils = PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            utils.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    startFileChooser();
                    DialogHelper.dismissLoadingDialog();
                }

                @Override
                public void onDenied() {
                    DialogHelper.dismissLoadingDialog();
                    // Without storage access no chooser opens, so the page's request is answered
                    // with null here.
                    clearFilePathCallback();
                    ToastUtils.showResToast(R.string.permission_sdcard_hint);
                }
            });
            utils.request();
        }
    }

    void initPage() {
        titleBar.setTitle("创建退款/补偿工单");
        // Camera permission is asked for up front, but a denial only shows a toast and the page
        // still loads.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            loadTicketPage();
        } else {
            DialogHelper.showLoadingDialog(this, "相机权限使用说明:\n用于拍照上传图片");
            PermissionUtils utils = PermissionUtils.permission(Manifest.permission.CAMERA);
            utils.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    loadTicketPage();
                    DialogHelper.dismissLoadingDialog();
                }

                @Override
                public void onDenied() {
                    DialogHelper.dismissLoadingDialog();
                    ToastUtils.showResToast(R.string.permission_camera_hint);
                    loadTicketPage();
                }
            });
            utils.request();
        }
    }

    @Override
    public void finish() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
        super.finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 22) {
            return;
        }
        // Example: a gallery pick returns data with a URI, so results holds that URI. A camera
        // capture returns OK with no data URI, so results holds photoUri. A cancel leaves results
        // null.
        Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
        Uri[] results = null;
        if (result != null) {
            String dataString = data.getDataString();
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        } else if (resultCode == RESULT_OK) {
            results = new Uri[]{photoUri};
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(results);
        }
        filePathCallback = null;
        clearFilePathCallback();
    }

    @Override
    protected void onStop() {
        // The WebView is destroyed only when the activity is actually finishing, so an activity
        // that is merely in the background keeps its page.
        if (isFinishing()) {
            WebViewUtils.destroyWebView(webView);
        }
        super.onStop();
    }
}
