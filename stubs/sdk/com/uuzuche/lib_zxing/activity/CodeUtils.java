// Stand-in for the CodeUtils of the author's scanner module (not served): holds the scan result callback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;

public class CodeUtils {

    /**
     * Told once per scan: the decoded image and its text, or that nothing could be read.
     */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
