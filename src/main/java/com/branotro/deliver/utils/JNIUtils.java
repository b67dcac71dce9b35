/*
 * Loads the native library sign-lib when the class is first initialized and exposes one native
 * string lookup by index.
 */
package com.branotro.deliver.utils;

public class JNIUtils {

    static {
        System.loadLibrary("sign-lib");
    }

    public native String stringFromJNI(int i);

}
