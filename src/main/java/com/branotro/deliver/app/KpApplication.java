/*
 * Application singleton that registers four manager singletons at startup, forwards every Activity
 * lifecycle event to ActivityManager and remembers the most recently resumed Activity. Login,
 * logout, low-memory and terminate notifications go out through collect(), which gathers matching
 * managers first and then matching UI listeners, skipping any object already gathered. UI
 * listeners live in two parallel lists, type and instance at the same index, which the add, remove
 * and get methods must keep aligned. A main-looper Handler lets any thread hand work to the UI
 * thread.
 */
package com.branotro.deliver.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.branotro.deliver.listener.LowMemoryListener;
import com.branotro.deliver.listener.OnLoginListener;
import com.branotro.deliver.listener.OnLogoutListener;
import com.branotro.deliver.listener.UiListener;
import com.branotro.deliver.listener.UnloadListener;
import com.branotro.deliver.manager.ActivityManager;
import com.branotro.deliver.manager.CacheManager;
import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.ImageLoaderManager;
import com.branotro.deliver.ui.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 持有各个管理器, 分发登录、退出、低内存与界面监听, 并把页面生命周期交给 ActivityManager
 */
public class KpApplication extends Application {

    /**
     * Assigned in onCreate, so it is null until the platform has created the Application.
     */
    private static KpApplication instance;

    private final List<Object> managers = new ArrayList<>();
    /**
     * Parallel to uiListeners: index i holds the Class that the listener at index i was registered
     * under, so both entries must always be added and removed together.
     */
    private final List<Class<? extends UiListener>> listenerTypes = new ArrayList<>();
    private final List<UiListener> uiListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set on every resume and cleared on destroy only when the destroyed page is this same
     * instance, so a late destroy of an older page does not wipe a newer one.
     */
    private Activity currentActivity;
    private boolean loaded;

    public static KpApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        addManager(ActivityManager.getInstance());
        addManager(CacheManager.getInstance());
        addManager(HttpManager.getInstance());
        addManager(ImageLoaderManager.getInstance());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManager.getInstance().onCreate(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ActivityManager.getInstance().onStart(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
                ActivityManager.getInstance().onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ActivityManager.getInstance().onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ActivityManager.getInstance().onStop(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                ActivityManager.getInstance().onDestroy(activity);
            }
        });
    }

    public void addManager(Object manager) {
        // Duplicate registrations (by equals) are ignored, so each manager appears in collect() at
        // most once.
        if (!managers.contains(manager)) {
            managers.add(manager);
        }
    }

    public <T extends UiListener> void addUIListener(Class<T> type, T listener) {
        // There is no duplicate check: registering the same pair twice stores two entries, and
        // getUIListeners then returns that listener twice.
        listenerTypes.add(type);
        uiListeners.add(listener);
    }

    public <T extends UiListener> void removeUIListener(Class<T> type, T listener) {
        // Walks backwards so removing index i does not shift entries not yet visited; every
        // matching pair is removed, duplicates included.
        for (int i = uiListeners.size() - 1; i >= 0; i--) {
            if (uiListeners.get(i) == listener && listenerTypes.get(i) == type) {
                uiListeners.remove(i);
                listenerTypes.remove(i);
            }
        }
    }

    public <T extends UiListener> List<T> getUIListeners(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (int i = 0; i < uiListeners.size(); i++) {
            // Matches only the exact Class the listener was registered with, not subtypes, unlike
            // collect(), which uses isInstance.
            if (listenerTypes.get(i) == type) {
                result.add(type.cast(uiListeners.get(i)));
            }
        }
        return result;
    }

    private <T> List<T> collect(Class<T> type) {
        List<T> result = new ArrayList<>();
        // Managers are added first, so they are always notified before UI listeners.
        for (Object manager : new ArrayList<>(managers)) {
            if (type.isInstance(manager)) {
                result.add(type.cast(manager));
            }
        }
        for (UiListener listener : new ArrayList<>(uiListeners)) {
            // An object that is both a registered manager and a UI listener is added only once, so
            // it is not notified twice.
            if (type.isInstance(listener) && !result.contains(listener)) {
                result.add(type.cast(listener));
            }
        }
        return result;
    }

    public void onLogin(UserInfo userInfo, OnLoginListener.LoginType type) {
        for (OnLoginListener listener : collect(OnLoginListener.class)) {
            listener.onLogin(userInfo, type);
        }
    }

    public void onLogout(OnLogoutListener.LogoutType type) {
        for (OnLogoutListener listener : collect(OnLogoutListener.class)) {
            listener.onLogout(type);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (LowMemoryListener listener : collect(LowMemoryListener.class)) {
            listener.onLowMemory();
        }
    }

    @Override
    public void onTerminate() {
        for (UnloadListener listener : collect(UnloadListener.class)) {
            listener.onUnload();
        }
        super.onTerminate();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void onLoaded() {
        // One-way flag: nothing in this class sets loaded back to false.
        loaded = true;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this method returns; from any
        // other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        // Always posts, even when called from the main thread, so the runnable never runs inline.
        handler.postDelayed(runnable, delayMillis);
    }
}
