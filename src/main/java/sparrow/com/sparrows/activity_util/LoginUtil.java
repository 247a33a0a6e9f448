/*
 * Helpers for the login screen. initTimerCountDown builds an unstarted 60-second timer that counts
 * down on the captcha button and restores it when time runs out. rechangeEnvironment works only in
 * non-release builds: it labels the environment saved in preferences and reveals a row that opens
 * EnvActivity.
 */
package sparrow.com.sparrows.activity_util;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.activity.EnvActivity;
import sparrow.com.sparrows.sharepreference.ContextUtil;

/**
 * 关于登录Activity的工具类
 */

public class LoginUtil {

    /**
     *  获取手机验证码的计数器
     */
    public static CountDownTimer initTimerCountDown(final TextView sendCaptcha, final TextView phoneNum) {
        // The timer runs for 60000 ms in total and ticks every 1000 ms. It is returned unstarted,
        // so the caller must call start() on it and must disable the views itself before doing so.
        CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction. For example, 45500 ms left shows "45S后重发".
                sendCaptcha.setText(millisUntilFinished / 1000 + "S后重发");
            }

            /**
             * 重新计时结束便是恢复原来状态重新设置点击事件
             */
            @Override
            public void onFinish() {
                sendCaptcha.setText("发送验证码");
                // The timer never disables the views itself. It only makes them usable again once
                // the countdown has run out.
                sendCaptcha.setClickable(true);
                phoneNum.setFocusableInTouchMode(true);
            }
        };
        return mCountDownTimer;
    }


    /**
     * 仅对非发布环境可见
     * 可以切换当前环境
     */
    public static void rechangeEnvironment(Activity activity, TextView text_current, LinearLayout
            linearlayout_click) {
        // In a release build this method does nothing, so the environment row stays in whatever
        // state the layout gives it.
        if (!Constant.isRelease) {
            // Reads the saved base address. Each branch below compares the whole string exactly,
            // and a value that matches none of them leaves text_current unchanged.
            String mCurrentEnvironment = ContextUtil.getPhoneNumbleSp("save_current_environment");
            if (mCurrentEnvironment.equals("http://sparrow.example:10003/sparrow/")) {
                text_current.setText("当前环境：Alice's环境");
            } else if (mCurrentEnvironment.equals("http://192.168.1.119:8080/sparrow/")) {
                text_current.setText("当前环境：Bob's环境");
            } else if (mCurrentEnvironment.equals("http://sparrow.example:10002/sparrow/")) {
                text_current.setText("当前环境：老版本环境");
            }
            // The switch row is enabled even when the saved value matched no known environment.
            getLinearlayoutOclick(activity, linearlayout_click);
        }
    }

    /**
     * Makes the row visible and sets a click listener that starts EnvActivity from the given
     * activity.
     */
    private static void getLinearlayoutOclick(final Activity activity, LinearLayout linearlayout_click) {
        linearlayout_click.setVisibility(View.VISIBLE);
        linearlayout_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, EnvActivity.class));
            }
        });
    }
}
