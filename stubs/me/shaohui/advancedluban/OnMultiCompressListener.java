/* Stand-in for AdvancedLuban (me.shaohui.advancedluban:library), not served here: only the members this app calls. */
package me.shaohui.advancedluban;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
