/*
 * Static logging helpers over android.util.Log and System.err. log, warn and error map to the
 * info, warning and error levels. printException writes the sender's text and the exception's full
 * stack trace to System.err. logInfoChunked splits long messages so that each info entry stays
 * within 1000 characters.
 */
package com.branotro.deliver.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils {

    public static void logVerbose(String tag,String log) {
    }

    public static void logWarning(String tag,String log) {
    }

    public static void logDebug(String tag,String log) {
    }

    public static void log(String tag, String log) {
        Log.i(tag, log);
    }

    public static void warn(String tag, String log) {
        Log.w(tag, log);
    }

    public static void error(String tag, String log) {
        Log.e(tag, log);
    }

    public static void logException(Object sender,Exception ex) {
        printException(sender, ex);
    }

    public static void printException(Object sender,Exception ex) {
        // sender must be non-null because its toString is printed.
        System.err.println(sender.toString());
        System.err.println(stackTraceToString(ex));
    }

    /**
     * Captures the trace as a String through a PrintWriter over a StringWriter.
     */
    private static String stackTraceToString(Exception ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);

        return writer.toString();
    }

    public static void logDebugObject(Object sender,String log) {
        logVerbose(sender.toString(), log);
    }

    public static void logInfoObject(Object sender,String log) {
        logInfoChunked(sender.toString(), log);
    }


    /**
     * Chunk size in characters; logcat caps the length of a single entry, so longer text is split.
     */
    private static int maxLogLength = 1000;
    public static void logInfoChunked(String tag,String log) {
        // Example with no repeated text: a 2500-character message logs two 1000-character chunks
        // in the loop, then the remaining 500 characters below.
        if(log.length() > maxLogLength) {
            while (log.length() > maxLogLength) {
                String curChunk = log.substring(0,maxLogLength);
                log = log.replace(curChunk,"");//so that we'll eventually catch the last item
                Log.i(tag, curChunk);
            }
        }
        Log.i(tag, log);
    }
}
