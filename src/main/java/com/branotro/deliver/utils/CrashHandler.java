/*
 * Installs itself as the process-wide handler for uncaught exceptions and turns the throwable and
 * its cause chain into one stack-trace string. It hands that string to an optional callback on a
 * new Looper thread and, when reporting is on, logs it together with device details. After
 * handling, uncaughtException waits about two seconds and then kills the process. The crash goes
 * to the previously installed handler only when handleException returns false, which happens only
 * for a null throwable. Call init before any crash so the earlier handler is saved; reporting
 * stays off until setReportEnabled(true) is called.
 */
package com.branotro.deliver.utils;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Holds whatever handler was installed before init ran; it may be null.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;    //系统默认的UncaughtException处理类
    private Context context;    //程序的Context对象
    private boolean reportEnabled;
    private static final CrashHandler instance = new CrashHandler();
    private Map<String, Object> deviceInfo = new HashMap<String, Object>();    //用来存储设备信息
    private CrashLogCallback logCallback;


    private CrashHandler() {
    }


    /**
     * 收集设备参数信息
     */
    private void collectDeviceInfo() {
        // These entries are written again on every reported crash; put replaces existing keys, so
        // the map keeps one entry per key.
        deviceInfo.put("Device Model",android.os.Build.MODEL);
        deviceInfo.put("Android Version",android.os.Build.VERSION.RELEASE);
        deviceInfo.put("Android sdk",android.os.Build.VERSION.SDK_INT);
        deviceInfo.put("versionName","1.20.5");
        deviceInfo.put("versionCode",118);
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 将设备信息和错误信息打印到日志
     *
     * @return 始终返回null
     */
    private String writeLog(String exceptionMsg) {
        StringBuffer sb = new StringBuffer();
        // HashMap iteration order is unspecified, so the key=value lines may come out in any
        // order, each ended by CRLF.
        for (Map.Entry<String, Object> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            sb.append(key + "=" + value + "\r\n");
        }

        sb.append(exceptionMsg);

        LogUtils.logInfoChunked("crash", sb.toString());

        try {
            // Blocks the crashing thread for one second after logging, before handleException
            // returns.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 自定义错误处理,收集错误信息,回调并打印日志
     *
     * @param ex
     * @return true:如果处理了该异常信息; 否则返回false.
     */
    public boolean handleException(Throwable ex) {
        //防止进入死循环
        Thread.setDefaultUncaughtExceptionHandler(null);
        if (ex == null) {
            return false;
        }
        final StringWriter sWriter = new StringWriter();
        PrintWriter pWriter = new PrintWriter(sWriter);
        ex.printStackTrace(pWriter);

        // Adds each cause's own full trace after the outer trace, walking getCause until it
        // returns null.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(pWriter);
            cause = cause.getCause();
        }
        pWriter.close();
        final String stackTrace = sWriter.toString();

        // The callback runs on a fresh thread that has its own Looper, so it can post to a Handler
        // or show UI that needs one; Looper.loop keeps that thread alive until the process is
        // killed.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                if (logCallback != null) {
                    logCallback.onCrash(context, stackTrace);
                }
                Looper.loop();
            }

        }.start();


        if (reportEnabled) {
            collectDeviceInfo();
            writeLog(stackTrace);
        }
        return true;
    }

    public interface CrashLogCallback {
        void onCrash(Context context, String log);
    }

    public CrashHandler init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); //获取系统默认的UncaughtExceptionHandler
        Thread.setDefaultUncaughtExceptionHandler(this);//设置该CrashHandler为程序的默认处理器
        return instance;//单例
    }

    /**
     * 设置是否收集设备信息并打印崩溃日志
     *
     * @param enabled
     * @return
     */
    public CrashHandler setReportEnabled(boolean enabled) {
        this.reportEnabled = enabled;
        return instance;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Example: a null throwable makes handleException return false, so a saved handler gets
        // the crash; with no saved handler, or for any non-null throwable, the else branch runs.
        if (!handleException(ex) && defaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Gives the callback thread about two seconds before the process is killed.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LogUtils.logInfoChunked("TAG", "应用崩溃了，重启一下!!");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
