/*
 * Lets the user pick one of three server base URLs and confirm it. On confirmation the choice
 * becomes the API base URL and is saved in preferences before LoginActivity opens. initView fills
 * the three option rows and shows the previously saved value. onClick records the picked row in
 * mCurrent and copies that row's text into the current-environment view, which the confirm branch
 * then reads back.
 */
package sparrow.com.sparrows.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.utils.ApiConfig;
import sparrow.com.sparrows.utils.ToolBarUtil;

public class EnvActivity extends BaseActivity {
    @BindView(R.id.text_current_environment)
    TextView text_current_environment;
    @BindView(R.id.text_mr_zhang)
    TextView text_mr_zhang;
    @BindView(R.id.text_demon_zhao)
    TextView text_demon_zhao;
    @BindView(R.id.text_yes_old)
    TextView text_yes_old;
    /**
     * A value of -1 means no row has been picked on this screen yet. The values 1, 2 and 3 match
     * the three rows and are passed to LoginActivity as the mCurrent extra. The value restored in
     * initView does not set this field, so confirming still needs a tap on a row.
     */
    private int mCurrent = -1;

    @Override
    public int initLayoutResID() {
        return R.layout.activity_env;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ToolBarUtil.initToolbarLeftImage(this,getResources().getString(R.string.switch_environment),R.mipmap.icon_goto_left);
    }

    @Override
    protected void initView() {
        text_mr_zhang.setText("http://sparrow.example:10003/sparrow/");
        text_demon_zhao.setText("http://192.168.1.119:8080/sparrow/");
        text_yes_old.setText("http://sparrow.example:10002/sparrow/");
        // Shows the last confirmed URL, which the btnGo branch saves under the same key.
        String mCurrentEnvironment = ContextUtil.getPhoneNumbleSp("save_current_environment");
        text_current_environment.setText(mCurrentEnvironment);

    }

    @OnClick({R.id.btnGo, R.id.menu_left, R.id.linearlayout_zhang, R.id.linearlayout_zhao, R.id.linearlayout_old})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGo:
                if (mCurrent != -1) {
                    // The URL is read from the displayed text, not derived from mCurrent, so
                    // whatever the picked row showed becomes the base URL. It is also saved so the
                    // next visit to this screen shows it.
                    ApiConfig.BASE_URL = text_current_environment.getText().toString().trim();
                    ContextUtil.setPhoneNumbleSp("save_current_environment",ApiConfig.BASE_URL);
                    Intent intent = new Intent(EnvActivity.this, LoginActivity.class);
                    intent.putExtra("mCurrent", mCurrent);
                    startActivity(intent);
                    // finish removes this screen from the back stack, so going back from the login
                    // screen does not return here.
                    finish();
                    overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                } else {
                    Constant.toastShow.showLong("先选择环境再确定");
                }
                break;
            case R.id.menu_left:
                closeCurrentActivity();
                break;
            case R.id.linearlayout_zhang:
                // Example: tapping this row sets mCurrent to 1 and copies its URL into the current
                // view, so a following btnGo saves that URL and passes 1 to LoginActivity.
                mCurrent = 1;
                String mTextMrZhang=text_mr_zhang.getText().toString().trim();
                text_current_environment.setText(mTextMrZhang);
                Constant.toastShow.showShort("已选择'Dev A's环境'");
                break;
            case R.id.linearlayout_zhao:
                mCurrent = 2;
                String mTextDemon=text_demon_zhao.getText().toString().trim();
                text_current_environment.setText(mTextDemon);
                Constant.toastShow.showShort("已选择'Dev B's环境'");
                break;
            case R.id.linearlayout_old:
                mCurrent = 3;
                String mTextOld=text_yes_old.getText().toString().trim();
                text_current_environment.setText(mTextOld);
                Constant.toastShow.showShort("已选择'老版本环境'");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
