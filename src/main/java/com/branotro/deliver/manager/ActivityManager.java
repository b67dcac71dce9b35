/*
 * Tracks live activities in creation order and uses that list to finish groups of them on login,
 * logout and unload events. Activity lifecycle calls must be forwarded here: onCreate and
 * onDestroy keep the list current, onStart and onStop keep a count of started activities, and
 * onResume marks the application loaded on the first MainActivity_. A separate task-index scheme
 * groups activities: startNewTask tags one, updateIntent copies the tag into an outgoing intent,
 * and onCreate reads it back, so cancelTask can finish the whole group. Static helpers resolve an
 * intent before starting it, and the WxPay methods relay results to registered UI listeners.
 */
package com.branotro.deliver.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.listener.OnLoginListener;
import com.branotro.deliver.listener.OnLogoutListener;
import com.branotro.deliver.listener.UnloadListener;
import com.branotro.deliver.listener.WxPayCheckListener;
import com.branotro.deliver.listener.WxPayResultListener;
import com.branotro.deliver.ui.activity.MainActivity_;
import com.branotro.deliver.ui.activity.HomeTabActivity;
import com.branotro.deliver.ui.activity.user.LoginActivity_;
import com.branotro.deliver.ui.activity.user.MobileAuthActivity;
import com.branotro.deliver.ui.bean.UserInfo;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Implements the login, logout and unload callbacks and is handed to KpApplication through
 * addManager so it can receive them.
 */
public class ActivityManager implements OnLoginListener, OnLogoutListener, UnloadListener {
    private static final boolean LOG = false;
    private static final String TAG = ActivityManager.class.getSimpleName();
    /**
     * Built eagerly at class load. It must stay above the static block, because static
     * initializers run in text order and addManager would otherwise receive null.
     */
    private static final ActivityManager instance = new ActivityManager();

    static {
        KpApplication.getInstance().addManager(instance);
    }

    private final KpApplication application;

    /**
     * Index 0 is the oldest activity and the last entry is the top. Finished activities stay in
     * the list until rebuildStack prunes them.
     */
    private final ArrayList<Activity> activities;//onCreate的顺序保存着activity

    /**
     * Incremented in onStart and decremented in onStop, so it counts the activities that are
     * currently started.
     */
    private int compatStartCount;

    private boolean isCompatForeground;

    /**
     * Next value that startNewTask hands out. It starts at 0, so it never equals the -1 that
     * fetchTaskIndex treats as no extra.
     */
    private int nextTaskIndex;//创建任务的序号
    /**
     * Maps each activity to its task group. Weak keys let an activity that has been garbage
     * collected drop out without an explicit remove.
     */
    private final WeakHashMap<Activity, Integer> taskIndexes;//根据activity在内存中被回收

    /**
     * Intent extra key, prefixed with the class name to keep it apart from other extras.
     */
    private static final String EXTRA_TASK_INDEX = ActivityManager.class.getName() + ".EXTRA_TASK_INDEX";
    private ActivityManager() {
        compatStartCount = 0;
        isCompatForeground = true;
        application = KpApplication.getInstance();
        activities = new ArrayList<Activity>();

        nextTaskIndex = 0;
        taskIndexes = new WeakHashMap<Activity, Integer>();
    }

    /**
     * Copies the task index carried in a starting activity's intent into taskIndexes. An intent
     * without the extra yields -1 and leaves the activity ungrouped.
     */
    private void fetchTaskIndex(Activity activity, Intent intent) {
        int taskIndex = intent.getIntExtra(EXTRA_TASK_INDEX, -1);

        if (taskIndex == -1) {
            return;
        }

        LogUtils.logInfoObject(activity, "Fetch task index " + taskIndex);

        taskIndexes.put(activity, taskIndex);
    }

    public static ActivityManager getInstance() {
        return instance;
    }

    /**
     * Drops every activity whose isFinishing() is true, removing through the iterator so the list
     * can shrink while it is being walked.
     */
    private void rebuildStack() {
        Iterator<Activity> iterator = activities.iterator();

        while (iterator.hasNext()) {
            Activity activity = iterator.next();

            if (activity.isFinishing()) {
                iterator.remove();
            }
        }
    }

    /**
     * Starts cls and finishes the caller, but only when the package manager resolves the intent;
     * otherwise it only logs, which avoids ActivityNotFoundException.
     */
    public static void startActivityFinish(Activity activity,Class<?> cls){
        Intent intent = new Intent(activity, cls);

        PackageManager packageManager = activity.getPackageManager();

        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            activity.startActivity(intent);
            activity.finish();
        } else {
            LogUtils.logInfoChunked("TAG","找不到指定activity");
        }
    }

    /**
     * Same resolve check, then starts cls for a result that is delivered to supportActivity under
     * requestCode.
     */
    public static void startActivityForResult(FragmentActivity supportActivity, Class<?> cls, int requestCode) {
        Intent intent = new Intent(supportActivity, cls);

        PackageManager packageManager = supportActivity.getPackageManager();

        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            supportActivity.startActivityForResult(intent, requestCode);
        } else {
            LogUtils.logInfoChunked(TAG,"没有找到指定的activity");
        }

    }

    /**
     * Resolve-then-start from any Context, with no result and no finish of the caller.
     */
    public static void startToActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);

        PackageManager packageManager = context.getPackageManager();

        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent);
        } else {
            LogUtils.logInfoChunked(TAG,"没有找到指定的activity");
        }

    }

    /**
     * 启动相机
     * @param activity
     * @param file 保存路径
     */
    public static void turnOnCamera(Activity activity, File file) {
        Uri outputFileUri;
        final Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // 适配Android 7.0文件权限，通过FileProvider创建一个content类型的Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputFileUri = FileProvider.getUriForFile(activity,
                    "com.branotro.deliver.provider", file);
            // Grants the receiving camera app read access to that content Uri.
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            captureIntent.addCategory(Intent.CATEGORY_DEFAULT);
            outputFileUri = Uri.fromFile(file);
        }
        // The camera writes the full photo to this Uri. The result comes back to the caller's
        // onActivityResult with request code 0.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        activity.startActivityForResult(captureIntent,0);
    }


    /**
     * Finishes every activity that shares the given activity's task index. Example:
     * startNewTask(A) gives A index 0, A passes that index to B through updateIntent, and
     * cancelTask(B) then finishes both A and B. Without an index, the whole task is moved to the
     * background instead.
     */
    public void cancelTask(Activity activity) {
        Integer taskIndex = taskIndexes.get(activity);

        LogUtils.logInfoObject(activity, "Cancel task " + taskIndex);

        if (taskIndex == null) {
            activity.moveTaskToBack(true);

            return;
        }

        for (Map.Entry<Activity, Integer> activityTaskIndex : taskIndexes.entrySet()) {
            if (taskIndex.equals(activityTaskIndex.getValue())) {
                Activity returnedActivity = activityTaskIndex.getKey();

                returnedActivity.finish();
            }
        }

    }

    /**
     * Finishes the tracked activities except MobileAuthActivity instances and, unless clearAll is
     * true, the first HomeTabActivity found. Example with clearAll false and the stack [Home,
     * Detail, Home2, MobileAuth]: Home is kept, Detail and Home2 are finished, and MobileAuth is
     * kept.
     */
    public void clearStack(boolean clearAll) {
        // Prunes first so that an activity already finishing is not chosen as the HomeTabActivity
        // to keep.
        rebuildStack();

        HomeTabActivity returnedActivity = null;

        for (Activity activity : activities) {
            if (clearAll || returnedActivity != null || !(activity instanceof HomeTabActivity)) {
                if (!(activity instanceof MobileAuthActivity)) {
                    activity.finish();
                }
            } else {
                returnedActivity = (HomeTabActivity) activity;
            }
        }

        // finish() makes isFinishing() return true, so this second pass removes the activities
        // just finished.
        rebuildStack();
    }

    /**
     * Finishes the tracked activities whose runtime class equals activityClass exactly; subclasses
     * do not match.
     */
    public <T extends Activity> void finishActivity(Class<T> activityClass) {
        rebuildStack();

        for (Activity activity : activities) {
            Class<? extends Activity> currentActivityClass = activity.getClass();

            if (currentActivityClass == activityClass) {
                activity.finish();
            }
        }

    }

    /**
     * 结束应用程序的所有Activity
     */
    public void finishAllActivity() {
        // Finishes each entry in order and catches failures per activity, so one exception does
        // not stop the rest. It then empties the list.
        if(activities == null) return;
        for (int i = 0; i < activities.size(); i++) {
            try {
                if (null != activities.get(i)) {
                    activities.get(i).finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activities.clear();
    }

    /**
     * Returns the most recently created activity still in the list, or null when the list is
     * empty. It does not prune; onLogout prunes first through clearStack.
     */
    public Activity getTopActivity(){
        int size = activities.size();
        Activity returnedActivity = null;
        if(size > 0){
            returnedActivity = activities.get(size - 1);
        }
        return returnedActivity;
    }

    /**
     * True when a HomeTabActivity remains after pruning.
     */
    public boolean hasMainActivity(Context context){
        rebuildStack();

        for(Activity activity : activities){
            if(activity instanceof HomeTabActivity){
                return true;
            }
        }
        return false;
    }

    public void onActivityResult(Activity activity,int requestCode,int resultCode,Intent intent){

    }

    /**
     * Appends before pruning so the new activity is in the list, then reads any task index its
     * intent carries.
     */
    public void onCreate(Activity activity){
        activities.add(activity);
        rebuildStack();
        Intent intent = activity.getIntent();

        fetchTaskIndex(activity, intent);
    }

    /**
     * Removes the activity, asks HttpManager to cancel the requests tied to it, and dismisses the
     * shared loading dialog.
     */
    public void onDestroy(Activity activity){
        activities.remove(activity);
        HttpManager.getInstance().cancelRequest(activity);

        LoadDialogControl.getInstance().dismissDialog();
    }


    /**
     * Every login type except LOGIN_RETRY_ACTIVE clears the stack, keeping only the first
     * HomeTabActivity and any MobileAuthActivity.
     */
    public void onLogin(UserInfo userInfo, OnLoginListener.LoginType type){
        if(OnLoginListener.LoginType.LOGIN_RETRY_ACTIVE != type){
            clearStack(false);
        }

    }

    /**
     * Synchronized so that two logout notifications cannot interleave their stack changes.
     * CRUSH_OFFLINE only trims the stack; every other type finishes all activities and opens
     * LoginActivity_.
     */
    public synchronized void onLogout(OnLogoutListener.LogoutType logoutType){
        clearStack(false);
        if(logoutType != OnLogoutListener.LogoutType.CRUSH_OFFLINE){
            // The top activity must be read before finishAllActivity empties the list, because it
            // is the context used to start LoginActivity_. If no activity is left, no login screen
            // is launched.
            Activity topActivity = getTopActivity();
            if(topActivity != null){
                finishAllActivity();
                LoginActivity_.intent(topActivity).start();
            }
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {

    }

    public void onPause(Activity activity){

    }

    /**
     * The first resume of a MainActivity_ while the application is not yet loaded triggers
     * onLoaded; the isLoaded check guards against repeating it.
     */
    public void onResume(Activity activity) {
        if (!application.isLoaded() && activity instanceof MainActivity_) {
            application.onLoaded();
        }

    }

    public void onStart(Activity activity) {
        compatStartCount++;
    }

    public void onStop(Activity activity) {
        // Example: A starts (1), B starts (2), A stops (1), B stops (0), and the app is then
        // marked as not in the foreground.
        compatStartCount--;

        if (compatStartCount == 0) {
            isCompatForeground = false;
        }
    }

    /**
     * Unload finishes everything except MobileAuthActivity instances, including the
     * HomeTabActivity that clearStack(false) would keep.
     */
    public void onUnload() {
        clearStack(true);
    }

    /**
     * Relays the availability result to each WxPayCheckListener that KpApplication returns; this
     * class does not implement that interface itself.
     */
    public void onWxPayCheck(boolean isAvailable){
        KpApplication kpApplication = KpApplication.getInstance();

        for (WxPayCheckListener wxPayCheckListener : kpApplication.getUIListeners(WxPayCheckListener.class)) {
            LogUtils.logInfoObject(wxPayCheckListener, "onWxPayCheck");
            wxPayCheckListener.onWxPayCheck(isAvailable);
        }
    }

    /**
     * Passes the payment response to each WxPayResultListener returned by getUIListeners.
     */
    public void onWxPayResult(BaseResp baseResp){
        KpApplication kpApplication = KpApplication.getInstance();

        for (WxPayResultListener listener : kpApplication.getUIListeners(WxPayResultListener.class)) {
            LogUtils.logInfoObject(listener, "onWxPayResult");

            listener.onWxPayResult(baseResp);
        }
    }

    /**
     * Tags the activity with a fresh task index and then advances the counter, so each call opens
     * a new group.
     */
    public void startNewTask(Activity activity) {
        taskIndexes.put(activity, nextTaskIndex);

        LogUtils.logInfoObject(activity, "Start new task " + nextTaskIndex);

        nextTaskIndex++;
    }

    /**
     * Writes the activity's task index into an intent it is about to start, so the started
     * activity joins the same group in onCreate. For an ungrouped activity the intent is left
     * unchanged.
     */
    public void updateIntent(Activity activity, Intent intent) {
        Integer taskIndex = taskIndexes.get(activity);

        if (taskIndex == null) {
            return;
        }

        intent.putExtra(EXTRA_TASK_INDEX, taskIndex);
    }




}
