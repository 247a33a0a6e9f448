/*
 * A started service that counts a shared appointment countdown down by one second each second and
 * broadcasts it. onCreate queues the first message one second out. Each handled message lowers
 * Constant.mAppointmentTime by one, posts an EventBusAppoint with an "mm:ss" string and the raw
 * seconds, then queues the next message. The chain keeps going only while isLoadTime is true, and
 * onDestroy clears it.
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
import sparrow.com.sparrows.eventbus.been.EventBusAppoint;

/**
 * 预约计时器
 */
public class AppointTimerService extends Service{

    /**
     * Gate for the tick loop. It is checked on every handled message and turned off in onDestroy,
     * so a message still queued at that point neither posts nor re-queues itself.
     */
    boolean isLoadTime=true;
    @Override
    public void onCreate() {
        super.onCreate();
        // Ticking starts when the service is created, not in onStartCommand, so repeated start
        // requests do not add extra tick chains.
        mHandler.sendEmptyMessageDelayed(11, 1000);
    }

    /**
     * 发送EventBus事件
     */
    private void sendTimeEventBus() {
        // The value is lowered before it is formatted, so the first post after one second already
        // shows one second less than the starting value.
        Constant. mAppointmentTime = Constant. mAppointmentTime - 1;
        long mAppointMin= Constant. mAppointmentTime / 60;//分钟
        long mAppointSed= Constant. mAppointmentTime % 60;//秒
        String min,sed;
        // Pads whichever part is below 10. For example, 125 becomes 124, which is 2 min 4 s and
        // posts "02:04". 605 becomes 604, which is 10 min 4 s and posts "10:04".
        if(mAppointMin<10&&mAppointSed>9){
            min = "0" + mAppointMin;
            sed = mAppointSed + "";
            EventBusManager.post(new EventBusAppoint(min+":"+sed,Constant. mAppointmentTime));
        }else if (mAppointSed<10&&mAppointMin>9){
            min =  mAppointMin + "" ;
            sed = "0"+mAppointSed ;
            EventBusManager.post(new EventBusAppoint(min+":"+sed,Constant. mAppointmentTime));
        }else if (mAppointMin<10&&mAppointSed<10){
            min = "0"+ mAppointMin + "" ;
            sed = "0"+mAppointSed  ;
            EventBusManager.post(new EventBusAppoint(min+":"+sed,Constant. mAppointmentTime));
        }else {
            // Both parts are 10 or more here, so no padding is needed, e.g. "12:34".
            EventBusManager.post(new EventBusAppoint(mAppointMin+":"+mAppointSed,Constant. mAppointmentTime));
        }
    }

    /**
     * 开启计时handle
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // When the flag is false, the message is dropped and not re-sent, which ends the
            // one-second chain.
            if(isLoadTime)
            switch (msg.what) {
                case 11:
                    sendTimeEventBus();
                    // Re-queues itself, which gives one tick per second for as long as the flag
                    // stays true.
                    mHandler.sendEmptyMessageDelayed(11, 1000);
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
    public int onStartCommand(Intent intent, int flags, int startId)  {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then starts a new tick chain.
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
        // Left-pads a decimal integer string with zeros to strLength digits, e.g. ("7", 2) gives
        // "07". Integer.valueOf throws NumberFormatException if the string is not an integer.
        return String.format("%0" + strLength + "d", Integer.valueOf(str));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes the next pending tick a no-op.
        isLoadTime=false;
    }
}
