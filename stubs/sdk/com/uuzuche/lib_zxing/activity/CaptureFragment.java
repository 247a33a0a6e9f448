// Stand-in for the camera CaptureFragment of the author's scanner module (not served): no camera, reads an image file instead.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The preview is a blank dark view. The picture "in front of the camera" is the image file given
 * to setStandInImage; while this fragment is resumed it decodes that file once with zxing and
 * tells the AnalyzeCallback on the main thread. With no image set it waits.
 */
public class CaptureFragment extends Fragment {
    private static volatile File standInImage;
    private static CaptureFragment resumed;

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private CameraInitCallBack cameraInitCallBack;
    private boolean scanned;

    /**
     * Puts an image file in front of the camera (null takes it away). It stays there for later
     * scans; a resumed fragment that has not read an image yet reads this one.
     */
    public static void setStandInImage(File image) {
        standInImage = image;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (resumed != null) {
                    resumed.scan();
                }
            }
        });
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public void setCameraInitCallBack(CameraInitCallBack callBack) {
        this.cameraInitCallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = this;
        scanned = false;
        // The blank preview always opens: the camera reports no error.
        if (cameraInitCallBack != null) {
            cameraInitCallBack.callBack(null);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (resumed == CaptureFragment.this) {
                    scan();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (resumed == this) {
            resumed = null;
        }
    }

    private void scan() {
        File image = standInImage;
        if (scanned || image == null || analyzeCallback == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        scanned = true;
        Bitmap bitmap = readImage(image);
        String text = bitmap == null ? null : decode(bitmap);
        if (text == null) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(bitmap, text);
        }
    }

    /**
     * Read through a stream, which also works where decodeFile's file descriptors do not (the
     * test runtime's native graphics).
     */
    private static Bitmap readImage(File image) {
        try (InputStream in = new FileInputStream(image)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            Result result = new MultiFormatReader().decode(binary);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * Told when the camera has been opened: null, or the exception that stopped it.
     */
    public interface CameraInitCallBack {
        void callBack(Exception e);
    }
}
