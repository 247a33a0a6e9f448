/*
 * Speaks text through the iFlytek cloud synthesizer and raises the music stream volume while it
 * talks. One controller is kept in Constant.mTtsManager. setSpeckVoiceBroadcast first calls init,
 * which creates and configures the synthesizer if there is none. It then saves the user's volume,
 * raises the stream and starts speaking. The completion callback in startSpeaking restores the
 * saved volume and clears it. mDestroy releases the synthesizer, so the next broadcast builds and
 * configures a new one.
 */
package sparrow.com.sparrows.gaodemap;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.utils.ShowLog;

/**
 * 项目名称：Sparrows
 * 类描述：语音播报
 */

public class TTSController {
    /**
     * Null until init runs, and null again after mDestroy; setSpeckVoiceBroadcast checks for null
     * before it speaks.
     */
    private SpeechSynthesizer mTts;

    private Context mContext;

    /**
     * The volume the user had before an announcement raised it, or -1 while none is speaking.
     */
    private int mUserVolume = -1;

    private TTSController(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Only the context of the first call is kept; later calls get the existing controller whatever
     * context they pass.
     */
    public static TTSController getInstance(Context context) {
        if (Constant.mTtsManager == null) {
            Constant.mTtsManager = new TTSController(context);
        }
        return Constant.mTtsManager;
    }

    /**
     * 初始化语音合成
     */
    public void init() {


        // Thanks to this check, repeated calls do the utility setup and parameter setting only
        // once for each synthesizer.
        if (mTts == null) {
            SpeechUtility.createUtility(mContext, "appid=" + "YOUR_IFLYTEK_APP_ID");

            //TTS
            mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);

            initSpeechSynthesizer();
        }
    }

    /**
     * 语音合成初始化结果监听
     */
    private InitListener mTtsInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d("SHIXIN", "InitListener init() code = " + code);
            // Any nonzero code is reported to the user as a short toast that carries the code.
            if (code != 0) {
                Constant.toastShow.showShort("初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * 初始化语音合成引擎,仅保存一份：
     */
    private void initSpeechSynthesizer() {
        if (mTts != null) {
            // 清空参数
            mTts.setParameter("params", null);
            // 根据合成引擎设置相应参数
            mTts.setParameter("engine_type", "cloud");
            // 设置在线合成发音人
            mTts.setParameter("voice_name", "xiaoyan");
            //设置合成语速
            mTts.setParameter("speed", "50");
            //设置合成音调
            mTts.setParameter("pitch", "50");
            //设置合成音量
            mTts.setParameter("volume", "50");
            //设置播放器音频流类型
            mTts.setParameter("stream_type", "3");
            //设置播放合成音频打断音乐播放
            mTts.setParameter("request_audio_focus", "true");
            mTts.setParameter("audio_format", "wav");
        }

    }

    /**
     * If init leaves mTts null, nothing is spoken and the stream volume is not changed.
     */
    public void setSpeckVoiceBroadcast(String mSpeech) {
        init();
        ShowLog.showLog("ppppppppppppppppppp====000000000000===" + mTts);
        if (mTts != null) {
            ShowLog.showLog("ppppppppppppppppppp====111111111===" + mTts);
            AudioManager mAudioManager = (AudioManager) Constant.mApplication.getSystemService(Context.AUDIO_SERVICE);
            int mMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Worked trace: the user is at 5, so the first call saves 5 and raises the stream to
            // 12. A second call before the first finishes finds mUserVolume at 5 and keeps it
            // rather than reading the raised 12, so completion still restores 5.
            int mCurrent = mUserVolume < 0 ? mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : mUserVolume;
            mUserVolume = mCurrent;

            // The user's volume is read before raising the stream to four fifths of max, unless an
            // announcement still speaking has raised it already. With a max of 15, 15 * 4 / 5 = 12.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mMax * 4 / 5, 0);
            // The saved volume goes to the listener, so completion can restore it without reading
            // the field.
            Constant.mTtsManager.startSpeaking(mSpeech, mCurrent);
        }
        ShowLog.showLog("ppppppppppppppppppp====2222222222===" + mTts);
    }

    /**
     * 开启播放
     */
    public void startSpeaking(String playText, final int mCurrentVoice) {
        //播放结束后恢复原来的音量
        mTts.startSpeaking(playText, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {

            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {

            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {
                // This runs on completion whether or not speechError is set, so the volume is
                // restored either way. Resetting mUserVolume to -1 makes the next broadcast read
                // the stream again.
                AudioManager mAudioManager = (AudioManager) Constant.mApplication.getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVoice, 0);
                mUserVolume = -1;
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }

    /**
     * Speech is stopped before the synthesizer is destroyed. Nulling the field lets a later init
     * create a new one.
     */
    public void mDestroy() {
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
            mTts = null;
        }
    }
}
