/*
 * Owns the back camera for barcode scanning. openDriver opens and configures the camera and binds
 * the preview surface, and startPreview and stopPreview toggle the preview. requestPreviewFrame
 * hands one frame to a Handler, and closeDriver stops the preview and releases the camera. Frame
 * requests are ignored until preview has started, and methods that touch the camera are
 * synchronized on this instance. On a device with no camera, openDriver only records the screen
 * size and leaves camera null, so every later call becomes a no-op.
 */
package com.branotro.deliver.scanning.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 扫码相机: 打开后置相机、预览、闪光灯, 按需取一帧预览数据; 没有相机时不预览
 */
@SuppressWarnings("deprecation")
public class CameraManager {

    private final Context context;
    private Camera camera;
    private Point cameraResolution;
    /**
     * True from a successful startPreview until the next stopPreview; it keeps preview from being
     * started or stopped twice.
     */
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // Opening twice is a no-op, so a second holder passed in is never bound.
        if (camera != null) {
            return;
        }
        if (Camera.getNumberOfCameras() == 0) {
            // 没有相机的设备: 不预览, 只给出屏幕尺寸
            cameraResolution = screenResolution();
            return;
        }
        // Camera.open() opens the first back-facing camera and returns null when there is none;
        // that case becomes an IOException.
        Camera theCamera = Camera.open();
        if (theCamera == null) {
            throw new IOException("Camera.open() failed");
        }
        // Any failure while configuring releases the camera before rethrowing. camera is assigned
        // only after every step succeeds, so isOpen stays false after a failure.
        try {
            Camera.Parameters parameters = theCamera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            theCamera.setParameters(parameters);
            // The size is read back after setParameters, so cameraResolution holds what the camera
            // reports, with the screen size as the fallback.
            Camera.Size actual = theCamera.getParameters().getPreviewSize();
            cameraResolution = actual != null ? new Point(actual.width, actual.height) : screenResolution();
            // Rotates only the on-screen preview by 90 degrees; the frame bytes passed to the
            // preview callback keep the landscape layout.
            theCamera.setDisplayOrientation(90);
            theCamera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            theCamera.release();
            throw e;
        }
        camera = theCamera;
    }

    /**
     * Picks the preview size with the largest area that fits the landscape screen on both axes.
     * For example, on a 1920x1080 screen 1280x720 beats 640x480, and 2560x1440 is skipped. If
     * nothing fits, the first listed size is used.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Point screen = screenResolution();
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (size.width > screen.x || size.height > screen.y) {
                continue;
            }
            if (best == null || size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        return best != null ? best : sizes.get(0);
    }

    private Point screenResolution() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 相机预览是横向的
        return new Point(Math.max(dm.widthPixels, dm.heightPixels), Math.min(dm.widthPixels, dm.heightPixels));
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clears any pending one-shot callback so no frame is delivered after preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取一帧预览, 以 message(what, width, height, data) 交给 handler
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        // One-shot: each call delivers at most one frame, so the consumer must request again for
        // the next one.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Point resolution = cameraResolution;
                if (handler != null && data != null && resolution != null) {
                    // arg1 and arg2 carry the width and height of cameraResolution (for example
                    // 1280 and 720), and obj carries the raw frame bytes.
                    handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
                }
            }
        });
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // The mode is applied only if the camera lists it, so on a camera without torch support
        // the call changes nothing.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
