// Stand-in for the AnimationUtil of the author's scanner module (not served).
package com.uuzuche.lib_zxing;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * Press animation for buttons and the slide of the map buttons between their bottom place and the
 * place above the car popup. Positions are left/top margins in a RelativeLayout.
 */
public class AnimationUtil {
    private static final float PRESSED_SCALE = 0.9f;
    private static final long SCALE_DURATION = 100;
    private static final long TRANSLATE_DURATION = 400;

    /**
     * 1 shrinks the view as it is pressed; 2 brings it back to full size on release.
     */
    public static void Scale(Context context, View view, int state) {
        float from = state == 1 ? 1f : PRESSED_SCALE;
        float to = state == 1 ? PRESSED_SCALE : 1f;
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(SCALE_DURATION);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Moves the view from top upperTop down to top bottomTop, at left leftX.
     */
    public static void translateAnimationToBottom(View view, int leftX, int bottomTop, int upperTop, int duration) {
        moveTo(view, leftX, upperTop, bottomTop, duration);
    }

    /**
     * Moves the view from top bottomTop up to top upperTop, at left leftX.
     */
    public static void translateAnimationToTop(View view, int leftX, int upperTop, int bottomTop) {
        moveTo(view, leftX, bottomTop, upperTop, TRANSLATE_DURATION);
    }

    /**
     * Places the view at its end position at once and animates it there from the start position.
     */
    private static void moveTo(View view, int leftX, int fromTop, int toTop, long duration) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(leftX, toTop, 0, 0);
        view.setLayoutParams(params);
        TranslateAnimation animation = new TranslateAnimation(0, 0, fromTop - toTop, 0);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}
