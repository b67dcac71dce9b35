/*
 * Answers network questions for the device: the first non-loopback IPv4 address, whether an active
 * network is connected, and opening the system network settings screen. The connectivity check
 * goes through a private helper that reads the active network from ConnectivityManager.
 */
package com.branotro.deliver.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络工具类
 */
public class NetworkUtils {

    /**
     * Returns null when no network is active, which callers must handle.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo();
    }

    /**
     * 获取本机ip
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Scans interfaces in enumeration order and returns the first IPv4, non-loopback
            // address found, so with several interfaces the result depends on that order.
            while (interfaces.hasMoreElements()) {
                //遍历所用的网络接口
                NetworkInterface networkInterface = interfaces.nextElement();
                // The interface named usbnet0 is skipped entirely, with none of its addresses
                // considered.
                if (networkInterface.getName().equals("usbnet0")) {
                    continue;
                }

                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    //遍历该接口下的所有ip
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // Failing to list interfaces and finding no suitable address both return the same
            // fixed fallback string.
            e.printStackTrace();
            return "10.45.132.54";
        }

        return "10.45.132.54";
    }

    /**
     * 检查网络是否打开
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A null NetworkInfo means no active network and yields false.
        return null != info && info.isConnected();
    }

    /**
     * 打开网络设置界面
     */
    public static void openNetworkSettings(Context context) {
        Intent intent;
        // Above API 10 the wireless settings screen opens; older versions open the main settings
        // screen.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        }
        // No new-task flag is added, so callers pass a context able to start an activity directly,
        // such as an Activity.
        context.startActivity(intent);
    }
}
