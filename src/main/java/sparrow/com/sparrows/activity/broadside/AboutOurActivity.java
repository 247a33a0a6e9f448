/*
 * Runs the about-us screen: initData sets the toolbar title and back icon, and click sends four
 * views to their actions, which are calling the company number after a dialog, confirming logout,
 * closing the screen and opening the user agreement. The two dialogs are kept in static Constant
 * fields so that onDestroy can dismiss them and drop the references.
 */
package sparrow.com.sparrows.activity.broadside;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.OnClick;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.activity.MainActivity;
import sparrow.com.sparrows.activity.bottomdialog.UserAgreement;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.my_util.DialogFactory;
import sparrow.com.sparrows.utils.ToolBarUtil;

public class AboutOurActivity extends BaseActivity {

    @Override
    public int initLayoutResID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title comes from a string resource, and the left image is the back arrow that
        // menu_left handles.
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.my_ourus), R.mipmap.icon_goto_left);
    }

    /**
     * One handler serves all four ids and branches on the id of the tapped view.
     */
    @OnClick({R.id.phone_service, R.id.menu_left, R.id.logoutButton, R.id.user_agreement})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.phone_service:
                // On confirm, CALL_PHONE is checked at run time; without it only the permission
                // request with code 0 is made and no call is placed, so the user must tap again.
                // With it, hyphens are stripped from the number, so a value like 400-123-4567
                // becomes tel:4001234567.
                Constant.mCallDialog = DialogFactory.showPhoneNumble(this, getResources().getString(R.string.phone_company), new DialogFactory.OnDefaultDialogListener() {
                    @Override
                    public void onClick() {
                        //因为6.0在使用打电话的功能时,需要动态获取权限,所有需要先判读有木有获得权限
                        if (ContextCompat.checkSelfPermission(AboutOurActivity.this, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            //无权限，申请权限
                            ActivityCompat.requestPermissions(AboutOurActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                        } else {
                            //有权限，直接拨号
                            startActivity(new Intent(
                                    Intent.ACTION_CALL, Uri
                                    .parse("tel:" + getResources().getString(R.string.phone_company).replaceAll("-", ""))));
                        }
                    }
                });
                break;
            case R.id.logoutButton:
                // Cancel does nothing here; only the confirm button logs out, through
                // pushOutAllActivity.
                Constant.mExitDialog = DialogFactory.showExitPrograme(this, "是否退出当前账号？", "取消", "确定", new DialogFactory.OnDefaultDialogListener() {
                    @Override
                    public void onClick() {
                        pushOutAllActivity();
                    }
                });
                break;
            case R.id.menu_left:
                closeCurrentActivity();
                break;
            case R.id.user_agreement:
                startActivity(new Intent(this, UserAgreement.class));
                break;
            default:
                break;
        }
    }

    /**
     * Starts MainActivity with the extra exit_setting as both key and value, and only then closes
     * this screen.
     */
    private void pushOutAllActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("exit_setting", "exit_setting");
        startActivity(intent);
        closeCurrentActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog exists only if its button was tapped, hence the null checks; nulling the
        // static field stops it holding a dialog tied to this destroyed activity.
        if (Constant.mExitDialog != null) {
            Constant.mExitDialog.dismiss();
            Constant.mExitDialog = null;
        }
        if (Constant.mCallDialog != null) {
            Constant.mCallDialog.dismiss();
            Constant.mCallDialog = null;
        }
    }
}
