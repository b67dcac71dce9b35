/* Stand-in for ToolsFinal (cn.finalteam:toolsfinal), not served here: only the members this app calls. */
package cn.finalteam.toolsfinal;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public static File getStorageDirectory(Context context, boolean preferExternal, String name) {
        File base = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir(null);
        }
        return new File(base != null ? base : context.getFilesDir(), name);
    }

    public static File getInternalDirectory(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }
}
