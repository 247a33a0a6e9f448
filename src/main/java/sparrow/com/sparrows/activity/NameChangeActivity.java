/*
 * Lets the user rename their profile. The current name arrives in the "et_name" extra and is put
 * in the edit field with the cursor at its end. On submit the trimmed text is checked: empty text
 * shows a toast, text equal to the original closes the screen with no request, and any other text
 * is posted to "update_info" together with the user id, token and the sex carried in from the
 * caller. When the request succeeds, the new name is saved in preferences and returned to the
 * caller as "et_name" with RESULT_OK.
 */
package sparrow.com.sparrows.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.ClearEditText;
import sparrow.com.sparrows.utils.ToolBarUtil;

public class NameChangeActivity extends BaseActivity {
    /**
     * Name and sex as passed in by the caller. etName is the value used to detect an unchanged
     * name, and etSex is sent back unchanged with the update.
     */
    private String etName;
    private String etSex;
    @BindView(R.id.edit_name)
    ClearEditText edit_name;

    @Override
    public int initLayoutResID() {
        return R.layout.activity_user_name_change;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //使用上面的标题栏
        ToolBarUtil.initToolbarLeftImage(NameChangeActivity.this, getResources().getString(R.string.change_name), R.mipmap.icon_goto_left);
    }

    @Override
    protected void initView() {
        etName = getIntent().getStringExtra("et_name");
        etSex = getIntent().getStringExtra("et_sex");
        edit_name.setText(etName);
        // Places the cursor after the last character, so typing continues from the end of the
        // current name.
        edit_name.setSelection(etName.length());
    }

    /**
     * Both ids reach this one method through the debouncing listeners set up by the binder.
     */
    @OnClick({R.id.menu_left, R.id.btnSubmit})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.menu_left:        //返回
                closeCurrentActivity();
                break;
            case R.id.btnSubmit:       //提交
                onClickComfirm();
                break;
        }
    }

    /**
     * 确定修改并提交服务端数据
     */
    private void onClickComfirm() {
        // Whitespace is trimmed before both checks, so "  Bob " counts as "Bob" and a blank-only
        // entry counts as empty.
        if (!TextUtils.isEmpty(edit_name.getText().toString().trim())) {
            // A trimmed name equal to the original closes the screen without a request and leaves
            // the result unset.
            if (!edit_name.getText().toString().trim().equals(etName)) {
                // The dialog flag is always true on this path.
                updatePersonInformation(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), edit_name.getText().toString().trim(), etSex, true);
            } else {
                closeCurrentActivity();
            }
        } else {
            Constant.toastShow.showShort("名称不能为空");
        }
    }

    /**
     * 请求参数: Id, Sig, Name, Sex (1 男、2 女)
     */
    private void updatePersonInformation(int mID, String mSign, final String mName, String mSex, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        params.put("Name", mName);
        // Sex is sent as 1 for the sex_boy string, 2 for sex_girl and 0 (not set) when the profile
        // shows no sex, so a rename does not set one.
        params.put("Sex", mSex.equals(getResources().getString(R.string.sex_boy)) ? 1 : mSex.equals(getResources().getString(R.string.sex_girl)) ? 2 : 0);
        HttpHelper.getInstance().post(this, "update_info", 15, params, new LoadingResponseCallback<String>(this) {
            @Override
            public void onError(int mStatusCode, RequestException e) {

            }

            @Override
            public void onSuccess(String json) {
                // The new name is stored under "save_user_name" before the activity closes, so any
                // screen reading that preference sees the change.
                ContextUtil.setStringSp("save_user_name", mName);
                // The launching intent is reused, so its extras are returned with "et_name"
                // overwritten by the new name.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("et_name", mName);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);

                closeCurrentActivity();
            }
        }, true, isShowDialog);
    }
}
