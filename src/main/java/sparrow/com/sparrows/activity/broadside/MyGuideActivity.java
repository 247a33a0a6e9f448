/*
 * Shows the guide screen: it inflates the activity_authentication layout, puts a titled toolbar
 * with a back image, and closes itself when the left menu button is tapped; initView adds nothing
 * more.
 */
package sparrow.com.sparrows.activity.broadside;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import sparrow.com.sparrows.R;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.utils.ToolBarUtil;

/**
 * 我的向导----------页面
 */
public class MyGuideActivity extends BaseActivity {
    @Override
    public int initLayoutResID() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.my_user), R.mipmap.icon_goto_left);
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.menu_left})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                // closeCurrentActivity comes from BaseActivity; no other view id reaches this
                // method.
                closeCurrentActivity();
                break;
            default:
                break;
        }
    }
}
