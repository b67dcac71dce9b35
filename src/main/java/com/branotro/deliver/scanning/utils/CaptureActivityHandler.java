/*
 * Runs a scan loop between the main thread and a dedicated decode thread. The constructor starts
 * the camera preview and asks CameraManager for one frame, which arrives as a DECODE message on
 * the decode thread. decode rotates and crops the frame, runs zxing on it, and posts
 * DECODE_SUCCEEDED or DECODE_FAILED back to this main-thread handler. A failure requests the next
 * frame at once, while a success stops the loop until a restart_preview message arrives.
 * quitSynchronously ends the loop and stops the decode thread, which otherwise stays alive.
 */
package com.branotro.deliver.scanning.utils;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.branotro.deliver.R;
import com.branotro.deliver.delivery.scan.ScanDeliverFragment;
import com.branotro.deliver.scanning.camera.CameraManager;
import com.branotro.deliver.ui.activity.ScanCaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码流程: 取预览帧, 在解码线程用 zxing 识别, 识别结果交给页面的 handleDecode
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * Bit flags that can be combined: 0x300 sets both bits and selects the nine 1D formats plus
     * QR_CODE.
     */
    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;

    /**
     * DECODE is handled on the decode thread, and the other two come back to this handler. The
     * restart message uses a resource id instead of these constants.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    /**
     * PREVIEW means a frame request is pending, SUCCESS means the loop is idle after a result, and
     * DONE drops every further message.
     */
    private enum State {PREVIEW, SUCCESS, DONE}

    /**
     * Lets the activity constructor and the fragment constructor share one implementation.
     */
    private interface DecodeTarget {
        Rect getFramingRect();

        void handleDecode(Result result, Bundle bundle);
    }

    private final DecodeTarget target;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private State state;

    public CaptureActivityHandler(final ScanCaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        this(new DecodeTarget() {
            @Override
            public Rect getFramingRect() {
                return activity.getFramingRect();
            }

            @Override
            public void handleDecode(Result result, Bundle bundle) {
                activity.handleDecode(result, bundle);
            }
        }, cameraManager, decodeMode);
    }

    public CaptureActivityHandler(final ScanDeliverFragment fragment, CameraManager cameraManager, int decodeMode) {
        this(new DecodeTarget() {
            @Override
            public Rect getFramingRect() {
                return fragment.getFramingRect();
            }

            @Override
            public void handleDecode(Result result, Bundle bundle) {
                fragment.handleDecode(result, bundle);
            }
        }, cameraManager, decodeMode);
    }

    private CaptureActivityHandler(DecodeTarget target, CameraManager cameraManager, int decodeMode) {
        // Uses the main looper, so handleDecode and the frame requests made in handleMessage run
        // on the UI thread.
        super(Looper.getMainLooper());
        this.target = target;
        this.cameraManager = cameraManager;
        reader.setHints(hints(decodeMode));
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // Expects the frame bytes in obj, with width and height in arg1 and arg2.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // Starting in SUCCESS lets the guard in restartPreviewAndDecode pass, so the first frame
        // is requested here.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    private static Map<DecodeHintType, Object> hints(int decodeMode) {
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.ITF);
            formats.add(BarcodeFormat.CODABAR);
        }
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // When no mode bit is set the format hint is left out, and zxing tries every format it
        // supports.
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }

    @Override
    public void handleMessage(Message message) {
        if (state == State.DONE) {
            return;
        }
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == DECODE_SUCCEEDED) {
            // No new frame is requested here; scanning resumes only when a restart_preview message
            // arrives.
            state = State.SUCCESS;
            target.handleDecode((Result) message.obj, message.getData());
        } else if (message.what == DECODE_FAILED) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    private void restartPreviewAndDecode() {
        // The state check keeps at most one frame request pending, so a restart while already in
        // PREVIEW does nothing.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    // 预览帧是横向的, 转成竖向后按扫描框裁剪再识别
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        // A buffer shorter than width*height is skipped and reported as a failure.
        if (data.length >= width * height) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Rotates the frame 90 degrees clockwise: landscape (x, y) becomes row x,
                    // column height-1-y, in rows of length height. With width 4 and height 3,
                    // (0,0) lands at index 2 and (3,2) lands at index 9.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            int w = height;
            int h = width;
            Rect crop = new Rect(0, 0, w, h);
            Rect frame = target.getFramingRect();
            // Rect.intersect shrinks r to the overlap and returns false when there is none. A null
            // or fully outside framing rect therefore leaves the whole rotated image as the crop.
            if (frame != null) {
                Rect r = new Rect(frame);
                if (r.intersect(crop)) {
                    crop = r;
                }
            }
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, w, h,
                    crop.left, crop.top, crop.width(), crop.height(), false);
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException ignored) {
            } finally {
                // A ReaderException only means there is no code in this frame. Resetting in
                // finally clears the reader's state before the next frame in either case.
                reader.reset();
            }
        }
        if (result != null) {
            // Sent through this handler, so the result crosses back to the main thread; the bundle
            // is always empty.
            Message message = obtainMessage(DECODE_SUCCEEDED, result);
            message.setData(new Bundle());
            message.sendToTarget();
        } else {
            sendEmptyMessage(DECODE_FAILED);
        }
    }

    public void quitSynchronously() {
        // DONE is set first so handleMessage ignores anything still queued.
        state = State.DONE;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the decode thread. A result posted after that is discarded
            // by the DONE check.
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(R.id.restart_preview);
    }
}
