/*
 * Stand-in for the app's native signing library (libsign-lib.so, loaded by utils/JNIUtils), which
 * cannot be had: a Robolectric shadow, registered in robolectric.properties, that skips the
 * System.loadLibrary of JNIUtils' static initializer and answers stringFromJNI with a key per index.
 */
package host;

import com.branotro.deliver.utils.JNIUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JNIUtils.class)
public class ShadowJNIUtils {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public String stringFromJNI(int i) {
        return "sign-key-" + i;
    }
}
