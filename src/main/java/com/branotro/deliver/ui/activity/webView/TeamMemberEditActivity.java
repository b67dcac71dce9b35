/*
 * Shows a team-member add or edit web page in a KpWebView and lets the page's file inputs receive
 * an image from the gallery or the camera. initView sets the title from param, asks for camera
 * permission, and then loads the page whether or not it is granted. When the page opens a file
 * chooser, its callback is kept in filePathCallback, storage permission is checked, and a chooser
 * offering gallery pick and camera capture starts under request code 22. onActivityResult hands
 * the picked or captured Uri back to the page through that stored callback, and onStop destroys
 * the web view once the activity is finishing.
 */
package com.branotro.deliver.ui.activity.webView;

import android.Manifest;
import android.app.Activity;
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

public class TeamMemberEditActivity extends BaseActivity2 {

    TitleBar titleBar;

    ProgressBar progressBar;

    /**
     * Must be set before initView runs, since initView calls contains on it to choose the title
     * and then appends it to the page URL.
     */
    String param;

    KpWebView webView;

    /**
     * Holds the page's pending chooser callback between onShowFileChooser and onActivityResult;
     * the page waits until onReceiveValue is called on it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Target Uri for the camera output, reused as the result when the chooser returns OK with no
     * data Uri.
     */
    private Uri photoUri;
    private String photoPath;

    /*清除之前的回调*/
    private void clearFileCallback() {
        if (filePathCallback != null) {
            // Passing null tells the page the choice was cancelled, so it can open a chooser
            // again.
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /*加载页面*/
    private void initWebView() {
        // The now value changes with every load, so each request URL differs from the last.
        webView.showWebView(this, FormatUtils.concat2("https://h5.example/", "teamDeliveryManagerInfo.html", "?now=" + System.currentTimeMillis(), param), null);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is stored before the permission check so the grant path and the
                // deny path can both answer it; returning true tells the WebView this activity
                // will answer it.
                TeamMemberEditActivity.this.filePathCallback = filePathCallback;
                checkStoragePermission();
                return true;
            }
        });
        webView.setProgressListener(new KpWebView.OnProgressListener() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoading(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /*加载图片选择对话框*/
    private void launchFileChooser() {
        //相册选择图片
        Intent photoPick = new Intent(Intent.ACTION_PICK, null);
        photoPick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        //相机选择图片
        Intent photoCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name comes from the current millisecond time, for example <millis>.jpg in the
        // edit photo cache folder.
        photoPath = CacheManager.getInstance().getEditPhotoCacheFolder() + File.separator + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DATA, photoPath);
            photoUri = TeamMemberEditActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            photoUri = Uri.fromFile(new File(photoPath));
        }
        photoCapture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        //加载选择图片的弹窗
        Intent fileChooser = new Intent(Intent.ACTION_CHOOSER);
        fileChooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        fileChooser.putExtra(Intent.EXTRA_INTENT, photoPick);
        // The gallery pick is the main intent, and camera capture is added as an extra entry in
        // the same chooser.
        fileChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{photoCapture});

        startActivityForResult(fileChooser, 22);
    }

    /*检测读写/读取权限*/
    private void checkStoragePermission() {
        // Both storage permissions must already be granted to skip the explanation dialog and the
        // request.
        if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            launchFileChooser();
        } else {
            DialogHelper.showLoadingDialog(this, "存储使用说明:\n用于选择图片上传");
            PermissionUtils utils = PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            utils.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    launchFileChooser();
                    DialogHelper.dismissLoadingDialog();
                }

                @Override
                public void onDenied() {
                    DialogHelper.dismissLoadingDialog();
                    ToastUtils.showResToast(R.string.permission_sdcard_hint);
                    // Answering null on denial keeps the page from waiting for a file that never
                    // comes.
                    clearFileCallback();
                }
            });
            utils.request();
        }
    }

    void initView() {
        if (param.contains("addOrEdit=add")) {
            titleBar.setTitle("添加成员");
        } else {
            titleBar.setTitle("编辑成员");
        }
        // The page loads on grant and on denial alike, so a denial only limits the camera option.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            initWebView();
        } else {
            DialogHelper.showLoadingDialog(this, "相机权限使用说明:\n用于拍照上传图片");
            PermissionUtils utils = PermissionUtils.permission(Manifest.permission.CAMERA);
            utils.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    initWebView();
                    DialogHelper.dismissLoadingDialog();
                }

                @Override
                public void onDenied() {
                    DialogHelper.dismissLoadingDialog();
                    ToastUtils.showResToast(R.string.permission_camera_hint);
                    initWebView();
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
        if (requestCode == 22) {
            Uri[] results = null;
            //没有返回相册图片时使用拍照保存的地址
            if (resultCode != Activity.RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && photoUri != null) {
                    getContentResolver().delete(photoUri, null, null);
                }
            } else if (data == null || data.getData() == null) {
                results = new Uri[]{photoUri};
            } else {
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            if (filePathCallback != null) {
                // A null array tells the page that nothing was chosen.
                filePathCallback.onReceiveValue(results);
            }
            filePathCallback = null;
            clearFileCallback();
        }
    }

    @Override
    protected void onStop() {
        // This runs only when finishing, because launching the chooser or going to the background
        // also stops this activity, and the page must stay alive for the result.
        if (isFinishing()) {
            WebViewUtils.destroyWebView(webView);
        }
        super.onStop();
    }
}
