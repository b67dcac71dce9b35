/* Stand-in for AdvancedLuban (me.shaohui.advancedluban:library), not served here: only the members this app calls. */
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
