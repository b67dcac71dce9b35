/* Stand-in for ToolsFinal (cn.finalteam:toolsfinal), not served here: only the members this app calls. */
package cn.finalteam.toolsfinal.io;

import java.io.File;

public class FileUtils {

    public static boolean mkdirs(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }
}
