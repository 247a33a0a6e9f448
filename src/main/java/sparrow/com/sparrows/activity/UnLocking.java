/*
 * Plays an unlocking progress animation on the main thread and closes the screen with a success or
 * failure toast. initView queues message 4, which adds one percent every 50 ms. It also queues
 * message 5 after a random 1000–1999 ms, which jumps to 100% and reports success. If the count
 * reaches 99 first, message 6 reports failure. isOnLine is cleared in onDestroy, which makes the
 * handler ignore any message still queued after the screen is gone.
 */
package sparrow.com.sparrows.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextClock;

import butterknife.BindView;
import butterknife.OnClick;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.utils.ToolBarUtil;

/**
 * 开锁界面
 */
public class UnLocking extends BaseActivity {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progressBarText)
    TextClock progressBarText;
    /**
     * Counts from 0 up to 99 and drives both the bar and the percentage text.
     */
    private int progress = 0;
    private int mCarId;
    private boolean isOnLine = true;

    @Override
    public int initLayoutResID() {
        return R.layout.activity_un_locking;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.unlocking), R.mipmap.icon_goto_left);
    }

    @Override
    protected void initView() {
        // Holds -1 when the starting intent carries no Car_Id extra.
        mCarId = getIntent().getIntExtra("Car_Id", -1);
        mHandler.sendEmptyMessageDelayed(4, 50);
        // Math.random() lies in [0,1), so the delay is 1000 to 1999 ms. For example, 0.4 gives
        // 1400 ms. Reaching 99 takes 99 steps of 50 ms, about 4950 ms, so message 5 normally
        // arrives first.
        int random = (int) (Math.random()*1000+1000);
        mHandler.sendEmptyMessageDelayed(5, random);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.menu_left})
    public void click(View view) {
        switch (view.getId()) {
            //返回上一个界面
            case R.id.menu_left:
                closeCurrentActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 在主线程更新进度条，界面关闭后不再处理
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (isOnLine) {
                switch (msg.what) {
                    case 4://处理进度条
                        // The count stops at 99 instead of 100. Reaching it before message 5 sends
                        // message 6, which reports failure and closes the screen.
                        if (progress < 99) {
                            progress++;
                            progressBarText.setText(progress + "%");
                            progressBar.setProgress(progress);
                            //再次发送
                            mHandler.sendEmptyMessageDelayed(4, 50);
                        } else {
                            mHandler.sendEmptyMessage(6);
                        }
                        break;
                    case 5://开锁成功
                        // Removing pending 4 messages stops the count, so it cannot overwrite 100%
                        // or go on to send message 6.
                        mHandler.removeMessages(4);
                        progressBarText.setText("100%");
                        progressBar.setProgress(100);
                        Constant.toastShow.showShort("开锁成功");
                        closeCurrentActivity();
                        break;
                    case 6://进度走完仍未开锁
                        Constant.toastShow.showShort("开锁失败");
                        closeCurrentActivity();
                        break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued messages may still be delivered after destruction; with the flag false,
        // handleMessage drops them instead of touching views or closing again.
        isOnLine = false;
    }
}
