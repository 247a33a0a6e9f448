/*
 * A started service that counts elapsed time up in Constant.mAddTime, adding 1000 ms every second.
 * Each tick splits the total into hours, minutes and seconds and posts an "hh:mm:ss" string
 * together with Constant.mAddMiles as an EventBusDriving event. The handler re-queues its message
 * after each tick until onDestroy clears isLoadTime.
 */
package sparrow.com.sparrows.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.uuzuche.lib_zxing.been.EventBusManager;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.eventbus.been.EventBusDriving;

/**
 * 精确计时服务
 */
public class TimeService extends Service{

    /**
     * Gate for the tick loop. onDestroy sets it false, so the next handled message stops the
     * chain.
     */
    boolean isLoadTime=true;
    @Override
    public void onCreate() {
        super.onCreate();
        // The first tick comes one second after creation, and each tick then schedules the next
        // one.
        mHandler.sendEmptyMessageDelayed(10, 1000);
    }

    /**
     * 发送EventBus事件
     */
    private void sendTimeEventBus() {
        // Adds exactly one second per tick, so the total counts handler ticks and is not read from
        // a clock.
        Constant.mAddTime = Constant.mAddTime + 1000L;

        // 初始化变量
        long day_else = 24 * 60 * 60 * 1000L;// 一天的毫秒数为单位
        long hour_else = 60 * 60 * 1000L;// 一小时的毫秒数为单位
        long minute_else = 60 * 1000L;// 一分钟的毫秒数为单位
        long second_else = 1000L;// 一秒的毫秒数为单位

        // 实现逻辑计算时间差
        long days = Constant.mAddTime / day_else;
        // Each unit is what remains after removing the larger units. For example, 3,725,000 ms is
        // 1 h, 2 min and 5 s and posts "01:02:05". Whole days are split off and are not put in the
        // string, so hours stay between 0 and 23.
        long hours = (Constant.mAddTime - days * day_else) / hour_else;
        long minutes = (Constant.mAddTime - days * day_else - hours * hour_else) / minute_else;
        long seconds = (Constant.mAddTime - days * day_else - hours * hour_else
                - minutes * minute_else) / second_else;
        // Each part is zero-padded to two digits, e.g. 5 becomes "05".
        String mHour = add0fillLength(hours + "", 2);
        String mMinute = add0fillLength(minutes + "", 2);
        String mSecond = add0fillLength(seconds + "", 2);
        EventBusManager.post(new EventBusDriving(mHour + ":" + mMinute + ":" + mSecond,
                (Constant.mAddMiles)));
    }

    /**
     * 开启计时handle
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // When the flag is false, the message is ignored and not re-sent.
            if(isLoadTime)
                switch (msg.what) {
                    case 10:
                        sendTimeEventBus();
                        // Re-queues the next tick one second later.
                        mHandler.sendEmptyMessageDelayed(10, 1000);
                        break;
                }};
    };

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(service);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY lets the system recreate the service after it is killed, and onCreate then
        // restarts the tick chain.
        return Service.START_STICKY;
    }


    /**
     *
     * @param str
     *            String
     * @param strLength
     *            int
     * @return String
     */
    private String add0fillLength(String str, int strLength) {
        // Formats with "%02d"-style padding. The hour, minute and second values here always fit in
        // two digits.
        return String.format("%0" + strLength + "d", Integer.valueOf(str));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the next tick from posting or re-queueing.
        isLoadTime=false;
    }
}
