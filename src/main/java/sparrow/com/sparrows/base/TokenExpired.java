/*
 * Handles a rejected login token by showing one dialog and, once the user confirms, logging out
 * and opening LoginActivity. Constant.isCanExitOk guards against more than one dialog: it is set
 * false before the dialog is shown, and the shown code sets it back only if showing throws. The
 * private mExitByOurSelf instead restarts MainActivity with an "exit_setting" extra and finishes
 * the given activity.
 */
package sparrow.com.sparrows.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.activity.LoginActivity;
import sparrow.com.sparrows.activity.MainActivity;
import sparrow.com.sparrows.my_util.DialogFactory;
import sparrow.com.sparrows.my_util.JPushUtil;
import sparrow.com.sparrows.sharepreference.SaveAutoLoginSp;

/**
 * 网络token失效,退出应用
 */
public class TokenExpired {
    public TokenExpired(){

    }

    /**
     * token失效时提示并退出登录
     */
    public static void mExitByOutToken(final Context mContext,String mTokenOutData){
        // While the flag is false, further expiry reports are ignored, so several failing requests
        // produce a single dialog.
        if(Constant.isCanExitOk){//尚未在处理退出流程
            //判断是否在登录界面
            if(!ActivityStack.currentActivity().getClass().getName().equals("sparrow.com.sparrows.activity.LoginActivity")){
                try{
                    Constant.isCanExitOk=false;
                    Constant.mDealDialog= DialogFactory.showEnterUnDeals(mContext,mTokenOutData, "知道了", false, new
                            DialogFactory.OnDefaultDialogListener(){

                        @Override
                        public void onClick() {
                            //将自动登录标志设置成假
                            SaveAutoLoginSp.setAutoLoginFalse();

                            //关闭极光推送
                            JPushUtil.exitJpush(mContext);
                            MobclickAgent.onProfileSignOff();

                            //登陆失效跳转登陆页面
                            Intent intent = new Intent(ActivityStack.currentActivity(), LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ActivityStack.currentActivity().startActivity(intent);
                            // finish() only schedules closing, so the stack still holds the same
                            // top activity for the next two calls. The target slot's activity is
                            // finished first, then the top one, whose exit uses the tran_pre
                            // animations.
                            ActivityStack.getTagetActivity().finish();
                            ActivityStack.currentActivity().finish();
                            ActivityStack.currentActivity().overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
                        }

                    });
                }catch (Exception e){
                    // Restores the guard, so a later expiry report can try again if the dialog
                    // could not be shown.
                    Constant.isCanExitOk=true;
                }
            }
        }
    }


    /**
     * 自行退出应用
     */
    private void mExitByOurSelf(Activity mActivity){
        // "exit_setting" is the only extra sent, and MainActivity is started before this activity
        // finishes.
        Intent intent=new Intent(mActivity,MainActivity.class);
        intent.putExtra("exit_setting","exit_setting");
        mActivity.startActivity(intent);
        mActivity.finish();
    }
}
