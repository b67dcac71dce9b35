package com.branotro.deliver.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

public class FormatUtils {

    // 格式为 "01:54"
    public static String formatMinutesSeconds(Integer seconds) {
        if (seconds == null) {
            return "00:00";
        } else if (seconds > 0 && seconds < 60) {
            return "00:" + seconds;
        } else if (seconds >= 60) {
            int min = (int) Math.floor(seconds / 60);
            int sec = (int) Math.floor(seconds % 60);
            if (sec > 0) {
                if (min < 10) {
                    if (sec < 10) {
                        return "0" + min + ":0" + sec;
                    } else {
                        return "0" + min + ":" + sec;
                    }
                } else {
                    if (sec < 10) {
                        return min + ":0" + sec;
                    } else {
                        return min + ":" + sec;
                    }
                }
            } else {
                return min + ":00";
            }
        } else {
            return "00:00";
        }
    }

    public static String formatCountdown(int seconds) {
        return formatMinutesSeconds(seconds);
    }

    // 格式为 "01:20:54"
    @SuppressLint("DefaultLocale")
    public static String formatHoursMinutesSeconds(Integer seconds) {
        int hour, min, sec;
        if (seconds == null) {
            return "00:00:00";
        } else {
            // Hours are not capped. 4854 gives "01:20:54" and 90000 gives "25:00:00".
            hour = seconds / 3600;
            min = (seconds % 3600) / 60;
            sec = (seconds % 3600) % 60;
            return String.format("%02d:%02d:%02d", hour, min, sec);
        }
    }

    /**
     * An empty base gives "". Empty parts are skipped by concat2. Example: base "b", box "B", uuid
     * "U", file "f.jpg" gives "b/B/U/f.jpg"; with no box or uuid it gives "b/f.jpg".
     */
    public static String buildPath(String base_url, String box_id, String uuid, String file_name) {

        if (TextUtils.isEmpty(base_url)) {
            return "";
        }
        String path = concat2(base_url, "/", file_name);//优先级最高
        if (!TextUtils.isEmpty(box_id)) {
            path = concat2(base_url, "/", box_id, "/", file_name);//优先级中(箱子id)
        }

        if (!TextUtils.isEmpty(uuid)) {
            path = concat2(base_url, "/", box_id, "/", uuid, "/", file_name);//优先级最低(uuid)
        }

        return path;
    }


    public static String emptyIfNull(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public static String maskPhoneNumber(String phoneNumber){
        // phoneNumber must be non-null. Only 11-character input is masked, e.g. 13812345678
        // becomes 138****5678. Input with non-digits comes back unchanged.
        if (phoneNumber.length() == 11) {
            return phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return phoneNumber;
    }

    /**
     * concat drops only nulls and keeps "". concat2 below also drops "".
     */
    public static String concat(String... str) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : str) {
            if (s != null)
                stringBuilder.append(s);
        }
        return stringBuilder.toString();
    }

    public static String concat2(String... str) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : str) {
            if (!TextUtils.isEmpty(s))
                stringBuilder.append(s);
        }
        return stringBuilder.toString();
    }

    /**
     * Always opens the query with '?', so url must not already carry one. Values are appended as
     * given.
     */
    public static String appendTimestamp(String url) {
        long timestamp = System.currentTimeMillis();
        return url.concat("?now=" + timestamp);
    }
    public static String appendQueryParam(String url, String paramName, String paramValue) {
        long timestamp = System.currentTimeMillis();
        return url.concat("?" + paramName + "=" + paramValue).concat("&now=" + timestamp);
    }
}
