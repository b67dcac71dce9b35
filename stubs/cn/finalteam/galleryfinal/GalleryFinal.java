/* Stand-in for GalleryFinal (cn.finalteam:galleryfinal), not served here: only the members this app calls.
   Picking, shooting and editing are host features: the host (or a test) hands the outcome to deliverResult/deliverFailure. */
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig coreConfig;
    private static FunctionConfig currentFunctionConfig;
    private static int requestCode;
    private static OnHanlderResultCallback callback;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static CoreConfig getCoreConfig() {
        return coreConfig;
    }

    public static FunctionConfig getFunctionConfig() {
        return currentFunctionConfig;
    }

    public static int getRequestCode() {
        return requestCode;
    }

    /**
     * Opens no screen in this stub, unlike GalleryFinal, which starts its picker, camera, crop or
     * edit activity.
     */
    private static void open(int code, FunctionConfig config, OnHanlderResultCallback resultCallback) {
        requestCode = code;
        currentFunctionConfig = config != null ? config
                : coreConfig != null ? coreConfig.getFunctionConfig() : null;
        callback = resultCallback;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, null, callback);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        // maxSize is ignored here, while GalleryFinal caps the multi-selection at it.
        open(requestCode, null, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, null, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback);
    }

    public static void openCrop(int requestCode, String photoPath, OnHanlderResultCallback callback) {
        // photoPath is ignored here, while GalleryFinal crops or edits that file.
        open(requestCode, null, callback);
    }

    public static void openCrop(int requestCode, FunctionConfig config, String photoPath, OnHanlderResultCallback callback) {
        open(requestCode, config, callback);
    }

    public static void openEdit(int requestCode, String photoPath, OnHanlderResultCallback callback) {
        open(requestCode, null, callback);
    }

    public static void openEdit(int requestCode, FunctionConfig config, String photoPath, OnHanlderResultCallback callback) {
        open(requestCode, config, callback);
    }

    public static void deliverResult(List<PhotoInfo> photos) {
        OnHanlderResultCallback target = callback;
        callback = null;
        if (target != null) {
            target.onHanlderSuccess(requestCode, new ArrayList<>(photos));
        }
    }

    public static void deliverFailure(String errorMsg) {
        OnHanlderResultCallback target = callback;
        callback = null;
        if (target != null) {
            target.onHanlderFailure(requestCode, errorMsg);
        }
    }
}
