package com.kdp.starbarcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.kdp.starbarcode.core.BarCodeScanConfig;
import com.kdp.starbarcode.inter.OnBarCodeScanResultListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.Map;

/**
 * Stands in for StarBarcode's camera preview (com.kdp.starbarcode, not served by any registry
 * here). The camera is a device, so its frame is the picture file named by the system property
 * "starbarcode.camera.image", shown stretched over the view. startRecognize reads that frame on a
 * background thread, decodes it with ZXing inside the config's region (screen pixels, scaled to
 * the frame as shown) for the config's code type, and posts onSuccess(text) or onFailure() to the
 * main thread, once per start. Without a readable picture the camera gives no frame and nothing
 * is reported.
 */
public class BarCodePreview extends FrameLayout {
    public static final String CAMERA_IMAGE_PROPERTY = "starbarcode.camera.image";
    private static final String TAG = "BarCodePreview";
    private final ImageView preview;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BarCodeScanConfig config = new BarCodeScanConfig.Builder().build();
    private OnBarCodeScanResultListener listener;
    private boolean cameraOpen;
    private boolean recognizing;
    /** Counts starts and stops, so that a result of a stopped run is dropped. */
    private int run;

    public BarCodePreview(Context context) {
        this(context, null);
    }

    public BarCodePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBarCodeScanConfig(BarCodeScanConfig config) {
        this.config = config;
    }

    public void setOnBarCodeScanResultListener(OnBarCodeScanResultListener listener) {
        this.listener = listener;
    }

    public void openCamera() {
        if (cameraOpen) {
            return;
        }
        cameraOpen = true;
        // Unlike the library's preview, which opens the device camera here, nothing is opened and
        // no camera permission is needed: the picture file is read once, on the main thread, and
        // shown. When the file is missing or unreadable, the view stays black and no error reaches
        // the caller.
        preview.setImageBitmap(readFrame());
    }

    public void closeCamera() {
        stopRecognize();
        cameraOpen = false;
        preview.setImageDrawable(null);
    }

    public void startRecognize() {
        if (!cameraOpen || recognizing) {
            return;
        }
        recognizing = true;
        final int current = ++run;
        final BarCodeScanConfig scanConfig = config;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int viewWidth = getWidth() > 0 ? getWidth() : metrics.widthPixels;
        final int viewHeight = getHeight() > 0 ? getHeight() : metrics.heightPixels;
        new Thread(() -> {
            Bitmap frame = readFrame();
            if (frame == null) {
                Log.w(TAG, "no camera frame: set " + CAMERA_IMAGE_PROPERTY + " to a picture file");
                return;
            }
            String text = decode(frame, scanConfig, viewWidth, viewHeight);
            mainHandler.post(() -> {
                if (current != run || !recognizing) {
                    return;
                }
                recognizing = false;
                if (listener == null) {
                    return;
                }
                if (text != null) {
                    listener.onSuccess(text);
                } else {
                    listener.onFailure();
                }
            });
        }, TAG).start();
    }

    public void stopRecognize() {
        recognizing = false;
        run++;
    }

    private static Bitmap readFrame() {
        String path = System.getProperty(CAMERA_IMAGE_PROPERTY);
        if (path == null) {
            return null;
        }
        try {
            byte[] data = Files.readAllBytes(new File(path).toPath());
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            Log.w(TAG, "cannot read camera frame " + path, e);
            return null;
        }
    }

    private static String decode(Bitmap frame, BarCodeScanConfig scanConfig, int viewWidth, int viewHeight) {
        Rect area = new Rect(0, 0, frame.getWidth(), frame.getHeight());
        Rect roi = scanConfig.getROI();
        if (roi != null) {
            float sx = frame.getWidth() / (float) viewWidth;
            float sy = frame.getHeight() / (float) viewHeight;
            Rect scaled = new Rect((int) (roi.left * sx), (int) (roi.top * sy), (int) (roi.right * sx),
                    (int) (roi.bottom * sy));
            if (!area.intersect(scaled)) {
                return null;
            }
        }
        int[] pixels = new int[area.width() * area.height()];
        frame.getPixels(pixels, 0, area.width(), area.left, area.top, area.width(), area.height());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(area.width(), area.height(), pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, scanConfig.getBarCodeType().getFormats());
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(image, hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
