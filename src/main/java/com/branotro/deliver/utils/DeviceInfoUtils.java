/*
 * Static helpers that read device facts: whether the model name is one of a fixed set of handheld
 * terminal models, an identifier picked from several sources in turn, and the serial number, which
 * needs the phone-state permission on newer APIs. Two more helpers return total RAM and
 * data-partition size in GiB, rounded to two decimals. The identifier and serial lookups use the
 * application instance from KpApplication, so it must already exist.
 */
package com.branotro.deliver.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.DeviceUtils;
import com.branotro.deliver.app.KpApplication;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DeviceInfoUtils {

    public static boolean isPda() {
        String model = getModel();
        // Compares Build.MODEL against the listed names with an exact, case-sensitive match;
        // getDeviceType treats any other model as a phone.
        return TextUtils.equals(model, "95V Series") || TextUtils.equals(model, "95S Series") ||
                TextUtils.equals(model, "IPC-Z01A") ||
                TextUtils.equals(model, "N60") ||
                TextUtils.equals(model, "95W Series")
                ||TextUtils.equals(model, "A25")
                ||TextUtils.equals(Build.MODEL,"HC600")
                ||TextUtils.equals(model,"m71")
                ||TextUtils.equals(model,"PDA")
                ||TextUtils.equals(model,"DT45")
                ||TextUtils.equals(model,"DT40")
                ||TextUtils.equals(model,"i3")
                ||TextUtils.equals(model,"K3S")
                ;
    }

    /**
     * 获取设备标识,依次尝试多个来源,取第一个非空值
     *
     * @return
     */
    public static String getDeviceId() {

        String deviceId = null;

        // Tries the sources in order until one is non-empty; if all are empty, the last result,
        // possibly null or "", is returned. Example: an empty unique id and an Android ID of "abc"
        // give "abc".
        deviceId = DeviceUtils.getUniqueDeviceId();

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getAndroidID();
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = cn.finalteam.toolsfinal.DeviceUtils.getIMEI(KpApplication.getInstance());
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = cn.finalteam.toolsfinal.DeviceUtils.getMacAddress(KpApplication.getInstance());
        }

        return deviceId;
    }

    public static String getDeviceType(){
        return isPda()?"pda":"phone";
    }

    /**
     * 获取系统SerialNumber
     * @return
     */
    public static String getSerialNumber() {
        String serialNumber = "";
        //API大于或等于26时需要READ_PHONE_STATE权限,没有权限返回空串
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int hasReadPermission = ContextCompat.checkSelfPermission(KpApplication.getInstance().getApplicationContext(),
                    Manifest.permission.READ_PHONE_STATE);
            // Without the permission the method returns "" at once and does not fall back to
            // Build.SERIAL.
            if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                return serialNumber;
            }
            try {
                // If getSerial throws, the exception is printed and execution falls through to
                // Build.SERIAL.
                return Build.getSerial();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //API在26以下或获取失败时,直接读取Build.SERIAL
        serialNumber = Build.SERIAL;
        return serialNumber;
    }

    /**
     * 获取设备型号
     * @return
     */
    public static String getModel(){
        return Build.MODEL;
    }


    /**
     * 获取内存大小
     * @param context
     * @return
     */
    public static double getTotalMemoryGb(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Converts bytes to GiB: 3758096384 bytes / 1073741824 = 3.5.
        double gb = info.totalMem / (1024d * 1024 * 1024);
        // Locale.US makes the decimal separator a dot, so parseDouble can read the formatted text
        // back; the round trip rounds the value to two decimals.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(df.format(gb));
    }


    /**
     * 获取手机内存
     * @return
     */
    public static double getStorageGb(){
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        float blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Uses float arithmetic: 1000000 blocks of 4096 bytes give 4096000000 / 1073741824 ≈
        // 3.8147, which is returned as 3.81.
        float gb = totalBlocks*blockSize/(1024f*1024f*1024f);
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(df.format(gb));
    }
}
