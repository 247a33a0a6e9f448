/*
 * Shows the valuation rules page, whose content comes entirely from the activity_value_rules
 * layout. initData sets the toolbar title and back icon, and tapping the left menu button closes
 * the screen through click.
 */
package sparrow.com.sparrows.activity.bottomdialog;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import sparrow.com.sparrows.R;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.utils.ToolBarUtil;

/**
 * @desc 估值规则页面
 */
public class ValuaRulesActivity extends BaseActivity {
    @Override
    public int initLayoutResID() {
        return R.layout.activity_value_rules;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //设置toolbar
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.value_rules), R.mipmap.icon_goto_left);

    }

    /**
     * Nothing is prepared here; the page shows its layout as inflated.
     */
    @Override
    protected void initView() {

    }

    @OnClick({R.id.menu_left})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.menu_left:
                closeCurrentActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
