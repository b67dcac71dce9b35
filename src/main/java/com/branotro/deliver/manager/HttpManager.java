/*
 * Wraps the app's network calls (asynchronous JSON POSTs, multipart uploads, file downloads and
 * one blocking POST) behind a single instance, and turns every outcome into a BaseDataResponse.
 * Each asynchronous entry point first checks connectivity, then signs headers, then hands an OkGo
 * callback to HttpManager2. That callback maps HTTP 400–599 to a server-error response, parses any
 * other body with Gson into BaseDataResponse of the callback's type argument, and maps transport
 * exceptions to an error response. afterRequest then calls onSuccess for code 0 or passes failures
 * to onRequestFail. onRequestFail handles the app-wide codes 8, 106, 116, 601 and 44 with dialogs,
 * and all of those except 44 also cancel every pending request.
 */
package com.branotro.deliver.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.branotro.deliver.R;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.net.http.HttpManager2;
import com.branotro.deliver.listener.OnLogoutListener;
import com.branotro.deliver.listener.UnloadListener;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.BaseParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.user.ChangePasswordActivity_;
import com.branotro.deliver.ui.activity.user.LoginActivity;
import com.branotro.deliver.ui.bean.UserInfo;
import com.branotro.deliver.ui.bean.VersionInfoBean;
import com.branotro.deliver.ui.model.VersionModel;
import com.branotro.deliver.ui.view.dialog.AppDialogControl;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.utils.LogUtils;
import com.branotro.deliver.utils.NetworkUtils;
import com.branotro.deliver.utils.SignHeaderManager;
import com.branotro.deliver.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.exception.OkGoException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HttpManager implements UnloadListener {

    /**
     * One shared Gson instance both serialises request params and parses response bodies.
     */
    private static final Gson gson = new Gson();

    /**
     * This is static but assigned in the constructor, and the only instance is built in a static
     * initialiser, so it is non-null from the moment the class has loaded.
     */
    private static HttpManager2 httpInternal;

    /**
     * This is an eager singleton: loading the class runs OkGo.init and HttpManager2.init, so
     * KpApplication.getInstance() must already return the application the first time HttpManager
     * is touched.
     */
    private static final HttpManager instance = new HttpManager(KpApplication.getInstance());

    static {
        // Static initialisers run in textual order, so instance is already assigned here; moving
        // this block above the field would register null.
        KpApplication.getInstance().addManager(instance);
    }

    private final KpApplication application;


    private HttpManager(KpApplication application) {
        super();
        this.application = application;
        // OkGo is initialised before HttpManager2 is constructed and inited.
        OkGo.init(application);
        httpInternal = new HttpManager2(application);
        httpInternal.init();
    }


    /**
     * Every request outcome is funnelled through here. Code 0 goes to onSuccess. Code 106 skips
     * onError entirely. Code 8 calls onError but then always runs onRequestFail, whatever onError
     * returns. For any other code, an onError that returns true suppresses the default handling.
     * isShowMsg matters only in that last branch, because 106 and 8 force true.
     */
    private <T> void afterRequest(OnHttpCallback<T> onHttpCallback, BaseDataResponse<T>
            baseDataResponse, boolean isShowMsg) {
        // Gson reads an empty body as null: unreadable too
        if (null == baseDataResponse) {
            baseDataResponse = buildJsonErrorResponse();
        }
        int code = baseDataResponse.code;
        if (code == 0) {

            onHttpCallback.onSuccess(baseDataResponse);

        } else if (106 == code) {
            // The loading dialog is dismissed before the offline dialog opens, so the two are not
            // shown together.
            LoadDialogControl.getInstance().dismissDialog();
            //下线通知
            onRequestFail(onHttpCallback, baseDataResponse, true);

        } else if (8 == code) {

            onHttpCallback.onError(baseDataResponse);

            onRequestFail(onHttpCallback, baseDataResponse, true);

        } else {
            if (!onHttpCallback.onError(baseDataResponse)) {
                onRequestFail(onHttpCallback, baseDataResponse, isShowMsg);
            }
        }
    }


    /**
     * Code 48, with a localised message, stands for a body that is not valid JSON or that parsed
     * to null.
     */
    private <T> BaseDataResponse<T> buildJsonErrorResponse() {

        BaseDataResponse<T> baseDataResponse = new BaseDataResponse<>();
        baseDataResponse.code = 48;
        baseDataResponse.msg = application.getString(R.string.hint_http_error_json);
        return baseDataResponse;
    }


    /**
     * Code 44 carries no message, because onRequestFail answers 44 with the network-warning dialog
     * rather than a toast.
     */
    private <T> BaseDataResponse<T> buildNetErrorResponse() {
        BaseDataResponse<T> baseDataResponse = new BaseDataResponse<>();
        baseDataResponse.code = 44;
        return baseDataResponse;
    }

    /**
     * This builds code 49 with text of the form "<other error>:<detail>". SocketTimeoutException
     * is tested before IOException because it is itself an IOException; swapping the two would
     * show the permission text for timeouts. An exception of any unlisted type leaves the text
     * ending in a bare ":".
     */
    private <T> BaseDataResponse<T> buildOtherErrorResponse(Exception e) {

        BaseDataResponse<T> baseDataResponse = new BaseDataResponse<>();
        baseDataResponse.code = 49;
        StringBuilder builder = new StringBuilder();

        builder.append(application.getString(R.string.hint_http_error_other));
        if (null != e) {
            builder.append(":");
            if (e instanceof SocketException) {
                builder.append(application.getString(R.string.hint_http_error_permission));
            } else if (e instanceof SocketTimeoutException) {
                builder.append(application.getString(R.string.hint_http_error_time_out));
            } else if (e instanceof IOException) {
                builder.append(application.getString(R.string.hint_http_error_permission));
            } else if (e instanceof OkGoException) {
                builder.append(e.getMessage());
            }
        }

        baseDataResponse.msg = builder.toString();

        return baseDataResponse;
    }

    /**
     * Code 47 is used whenever the HTTP status lies between 400 and 599, whatever the body holds.
     */
    private <T> BaseDataResponse<T> buildServerErrorResponse() {

        BaseDataResponse<T> baseDataResponse = new BaseDataResponse<>();
        baseDataResponse.code = 47;
        baseDataResponse.msg = application.getString(R.string.hint_http_error_server);

        return baseDataResponse;
    }

    public static HttpManager getInstance() {
        return instance;
    }


    /**
     * Null params give a null JSON string, and that null is what is later signed and posted.
     */
    private String getRequestJson(Object obj) {
        return null == obj ? null : gson.toJson(obj);
    }

    /**
     * When there is no network, this has already reported a code-44 failure through afterRequest
     * before returning false, so callers only need to return.
     */
    private <T> boolean prepareCheckRequest(OnHttpCallback<T> onHttpCallback) {

        boolean connected = NetworkUtils.isNetworkConnected(application);
        if (!connected) {
            BaseDataResponse<T> baseDataResponse = buildNetErrorResponse();
            LogUtils.logDebugObject(this, "http error: no network");
            afterRequest(onHttpCallback, baseDataResponse, true);
        }
        return connected;
    }

    //构造参数化类型,供 Gson 解析泛型响应
    private ParameterizedType toTypeOf(final Class raw, final Type... args) {
        // For example, toTypeOf(BaseDataResponse.class, UserInfo.class) describes
        // BaseDataResponse<UserInfo>; the null owner marks it as a top-level, non-nested type.
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * Only requests that were started with this same tag are cancelled.
     */
    public void cancelRequest(Object requestTag) {
        httpInternal.cancelByTag(requestTag);
    }

    /**
     * This is public, so other code can trigger the same global handling. Its branches compare
     * only baseDataResponse.code; the message is used for toasts and dialogs.
     */
    public <T> void onRequestFail(final OnHttpCallback<T> onHttpCallback, final BaseDataResponse<T> baseDataResponse, boolean isShowMsg) {

        int code = baseDataResponse.code;
        if (8 == code) {
            /*需要重新登录*/
            httpInternal.cancelAll();
        } else if (106 == code) {
            /*被挤掉线*/
            //所有的请求都将取消
            httpInternal.cancelAll();

            // The top activity may be null here, and it is passed to the dialog as it is.
            Activity topActivity = ActivityManager.getInstance().getTopActivity();
            AppDialogControl.getInstance().showCrushOfflineDialog(topActivity, baseDataResponse.msg, new OnBtnClick() {
                @Override
                public void onBtnClick() {
                    // Logout with TOKEN_OUTDATE happens only after the user taps the dialog
                    // button, not when the dialog appears.
                    application.onLogout(OnLogoutListener.LogoutType.TOKEN_OUTDATE);
                }
            });
        } else if (116 == code) {

            httpInternal.cancelAll();
            final Activity topActivity = ActivityManager.getInstance().getTopActivity();

            // When ActivityManager has no top activity, this falls back to the application's
            // current activity.
            Activity curActivity = (topActivity == null) ? KpApplication.getInstance().getCurrentActivity() : topActivity;

            // On the login screen the user gets two choices. The first passes this failure
            // response to onSuccess, so the login flow continues. The second treats data as a
            // UserInfo, installs its access token as the auth header and opens the password change
            // screen. The cast holds only when the callback's type argument is UserInfo.
            if (curActivity instanceof LoginActivity) {
                final Activity finalActivity = curActivity;
                AppDialogControl.getInstance().showLoginPWDDialog(curActivity, "长时间未修改密码,请修改密码", new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        onHttpCallback.onSuccess(baseDataResponse);
                    }
                }, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        //这时需要将登录的user转换成user来用
                        UserInfo user = (UserInfo) baseDataResponse.data;
                        SignHeaderManager.getInstance().addAuthHeader(user.getAccessToken());
                        ChangePasswordActivity_.intent(finalActivity).start();
                    }
                });
            } else {
                final Activity finalActivity = curActivity;
                // Away from the login screen, there is just one button, and it opens the password
                // change screen.
                AppDialogControl.getInstance().showPWDDialog(curActivity, "超过90天未修改密码,请修改密码", new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        ChangePasswordActivity_.intent(finalActivity).start();
                    }
                });
            }
        } else if (601 == code) {
            //强制升级
            httpInternal.cancelAll();
            Activity topActivity = ActivityManager.getInstance().getTopActivity();
            final Activity curActivity = topActivity == null ? KpApplication.getInstance().getCurrentActivity() : topActivity;
            // Code 601 shows the server message, then runs a version check.
            ToastUtils.showShortToast(baseDataResponse.msg);
            final VersionModel versionModel = new VersionModel(curActivity);
            versionModel.checkVersion(new OnHttpCallback<VersionInfoBean>() {
                @Override
                public void onSuccess(BaseDataResponse<VersionInfoBean> response) {
                    final VersionInfoBean versionInfoBean = response.data;
                    // The update dialog appears only when the check returns data that has a
                    // non-empty update URL.
                    if (null != versionInfoBean && !TextUtils.isEmpty(versionInfoBean.getUpdateUrl())) {
                        versionModel.showVersionInfoDialog(versionInfoBean);
                    }
                }

                @Override
                public boolean onError(BaseDataResponse<VersionInfoBean> response) {
                    // Returning true makes a failed version check silent, because afterRequest
                    // then skips onRequestFail for it.
                    return true;
                }
            });
        } else if (44 == code) {
            /*网络不可用*/

            final Activity topActivity = ActivityManager.getInstance().getTopActivity();
            // With no live top activity, code 44 shows nothing at all.
            if (null != topActivity && !topActivity.isFinishing()) {

                AppDialogControl.getInstance().showNetWarnDialog(topActivity, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        NetworkUtils.openNetworkSettings(topActivity);
                    }
                });

            }

        } else {

            // For all remaining codes, the server message is shown only when the caller allowed
            // messages.
            if (isShowMsg) {
                ToastUtils.showLongToast(baseDataResponse.msg);
            }
        }

    }


    @Override
    public void onUnload() {
        // Unloading cancels every in-flight request, whatever its tag.
        httpInternal.cancelAll();
    }

    /**
     * Downloads go through the same no-network check and dispatcher as the other calls; the File
     * is delivered as data on success.
     */
    public void requestDownload(String url, Object requestTag, String fileDir, String fileName, final OnHttpCallback<File> onHttpCallback) {
        if (!prepareCheckRequest(onHttpCallback)) {
            return;
        }

        FileCallback fileCallback = new FileCallback(fileDir, fileName) {
            @Override
            public void onSuccess(File response, Call call, Response resp) {

                BaseDataResponse<File> baseDataResponse;
                // A 4xx or 5xx status turns into code 47 even though OkGo reported success.
                if (resp.code() >= 400 && resp.code() <= 599) {
                    baseDataResponse = buildServerErrorResponse();
                } else {
                    baseDataResponse = new BaseDataResponse<>();
                    baseDataResponse.code = 0;
                    baseDataResponse.data = response;
                }
                afterRequest(onHttpCallback, baseDataResponse, true);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                BaseDataResponse<File> baseDataResponse = buildOtherErrorResponse(e);
                afterRequest(onHttpCallback, baseDataResponse, true);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // Progress is forwarded straight to the callback and bypasses afterRequest.
                onHttpCallback.downloadProgress(currentSize, totalSize, progress, networkSpeed);
            }
        };
        httpInternal.downloadFile(url, requestTag, fileCallback);
    }

    public <T> void requestPost(String action, Object requestTag, final OnHttpCallback<T> onHttpCallback) {
        // This shortcut posts with no delay and a null body.
        requestPost(action, requestTag, 0L, onHttpCallback);
    }

    public <T> void requestUpload(String action, Object requestTag, List<File> fileList, final OnHttpCallback<T> onHttpCallback) {
        requestUpload(action, requestTag, null, fileList, onHttpCallback);
    }

    /**
     * The null resolves to the BaseParams overload because 0L matches long, so the JSON body ends
     * up null.
     */
    public <T> void requestPost(String action, Object requestTag, long delay, final OnHttpCallback<T> onHttpCallback) {
        requestPost(action, null, requestTag, delay, onHttpCallback);
    }

    /**
     * A null paramMap selects the plain file upload; otherwise the map is sent as extra form
     * fields.
     */
    public <T> void requestUpload(String action, Object requestTag, Map<String, String> paramMap, List<File> fileList, final OnHttpCallback<T> onHttpCallback) {
        if (!prepareCheckRequest(onHttpCallback)) {
            return;
        }
        // Headers are signed over an empty string, not over the multipart body.
        SignHeaderManager.getInstance().addSignHeaders("");

        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response resp) {
                BaseDataResponse<T> baseDataResponse;
                if (resp.code() >= 400 && resp.code() <= 599) {
                    baseDataResponse = buildServerErrorResponse();
                } else {
                    // The cast requires the callback's direct superclass to be parameterised, as
                    // in an anonymous subclass of OnHttpCallback<UserInfo>; its first argument,
                    // UserInfo, becomes T for Gson. A raw or non-generic callback class makes this
                    // cast throw.
                    Type type = ((ParameterizedType) onHttpCallback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                    ParameterizedType toTypeOf = toTypeOf(BaseDataResponse.class, type);
                    try {
                        // Gson returns null for an empty body; afterRequest turns that null into
                        // code 48.
                        baseDataResponse = gson.fromJson(response, toTypeOf);
                    } catch (JsonSyntaxException e) {
                        baseDataResponse = buildJsonErrorResponse();
                    }
                }
                afterRequest(onHttpCallback, baseDataResponse, true);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                BaseDataResponse<T> baseDataResponse = buildOtherErrorResponse(e);
                afterRequest(onHttpCallback, baseDataResponse, true);
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // Upload progress is forwarded directly to the callback.
                onHttpCallback.upProgress(currentSize, totalSize, progress, networkSpeed);
            }
        };

        if (null != paramMap) {
            httpInternal.uploadFilesWithParams(action, requestTag, paramMap, fileList, stringCallback);
        } else {
            httpInternal.uploadFiles(action, requestTag, fileList, stringCallback);
        }
    }

    public <T> void requestPost(String action, BaseParams baseParams, Object requestTag, final OnHttpCallback<T> onHttpCallback) {
        requestPost(action, baseParams, requestTag, 0L, onHttpCallback);
    }

    public <T> void requestPost(String action, BaseParams baseParams, Object requestTag, final boolean isShowMsg, final OnHttpCallback<T> onHttpCallback) {
        requestPost(action, baseParams, requestTag, 0L, isShowMsg, onHttpCallback);
    }

    /**
     * isShowMsg defaults to true here.
     */
    public <T> void requestPost(String action, BaseParams baseParams, Object requestTag, long delay, final OnHttpCallback<T> onHttpCallback) {
        String json = getRequestJson(baseParams);
        requestPost(action, json, requestTag, delay, true, onHttpCallback);
    }

    public <T> void requestPost(String action, BaseParams baseParams, Object requestTag, long delay, final boolean isShowMsg, final OnHttpCallback<T> onHttpCallback) {
        String json = getRequestJson(baseParams);
        requestPost(action, json, requestTag, delay, isShowMsg, onHttpCallback);
    }

    /**
     * The list is serialised as a JSON array and posted with no delay.
     */
    public <T, K> void requestPost(String action, List<K> list, Object requestTag, final OnHttpCallback<T> onHttpCallback) {
        String json = getRequestJson(list);
        requestPost(action, json, requestTag, 0L, true, onHttpCallback);
    }

    /**
     * This blocking variant returns the raw OkHttp Response. It skips the connectivity check,
     * BaseDataResponse parsing and afterRequest, so the caller handles status codes and the
     * IOException.
     */
    public Response requestPost(String url, BaseParams baseParams) throws IOException {

        String json = getRequestJson(baseParams);
        SignHeaderManager.getInstance().addSignHeaders(json);
        return httpInternal.postJson(url, json);
    }


    /**
     * Every JSON POST ends up here. The same string is signed and then sent, so the signature
     * matches the body exactly.
     */
    private <T> void requestPost(String action, String json, Object requestTag, long delay, final boolean isShowMsg, final OnHttpCallback<T> onHttpCallback) {

        if (!prepareCheckRequest(onHttpCallback)) {
            return;
        }

        // Signing must happen before postJsonAsync, so that the request leaves with these headers.
        SignHeaderManager.getInstance().addSignHeaders(json);

        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response resp) {

                BaseDataResponse<T> baseDataResponse;
                if (resp.code() >= 400 && resp.code() <= 599) {
                    baseDataResponse = buildServerErrorResponse();
                } else {

                    Type type = ((ParameterizedType) onHttpCallback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                    ParameterizedType toTypeOf = toTypeOf(BaseDataResponse.class, type);
                    try {
                        baseDataResponse = gson.fromJson(response, toTypeOf);
                    } catch (JsonSyntaxException e) {
                        baseDataResponse = buildJsonErrorResponse();
                    }
                }
                // The caller's isShowMsg is carried through to the dispatcher, unlike uploads and
                // downloads, which always pass true.
                afterRequest(onHttpCallback, baseDataResponse, isShowMsg);
            }

            // 失败回调
            @Override
            public void onError(Call call, Response response, Exception e) {
                BaseDataResponse<T> baseDataResponse = buildOtherErrorResponse(e);
                afterRequest(onHttpCallback, baseDataResponse, isShowMsg);
            }


        };
        // The delay is passed on to HttpManager2 unchanged; 0 is the default used by the shorter
        // overloads.
        httpInternal.postJsonAsync(action, json, requestTag, delay, stringCallback);
    }
}
