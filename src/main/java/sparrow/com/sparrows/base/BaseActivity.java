/*
 * Gives every screen an abstract activity base with a fixed setup order. onCreate configures the
 * status bar, inflates the layout from initLayoutResID, registers the activity in ActivityStack
 * and binds views with ButterKnife. It then calls the subclass hooks initData, initView and
 * initListener, in that order. onDestroy removes the activity from ActivityStack again.
 * dispatchTouchEvent hides the soft keyboard when a press lands outside the focused EditText.
 */
package sparrow.com.sparrows.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
    protected Toolbar toolbar;

    /**
     * 绑定布局文件
     */
    public abstract int initLayoutResID();

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化控件
     */
    protected abstract void initView();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();//延伸状态栏
        setContentView(initLayoutResID());
        //添加进Activity栈中
        ActivityStack.addActivity(this);
        // Must follow setContentView, because binding looks up views in the inflated layout; the
        // hooks below can therefore use the bound fields.
        ButterKnife.bind(this);//控件初始化
        initToolbar();//初始化actionBar
        // initData receives the saved state and runs before initView, so view setup can rely on
        // data prepared here.
        initData(savedInstanceState);
        initView();
        initListener();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so the stack does not keep a destroyed activity.
        ActivityStack.removeActivity(this);
    }


    /**
     * 初始化actionBar
     */
    private void initToolbar() {

    }

    /**
     * 延伸状态栏
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // ORs the translucent-status flag into the existing window flags rather than replacing
            // them.
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later this sets the visibility flags outright, asking for dark
            // status-bar icons and letting content lay out under the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 初始化监听事件
     */
    protected void initListener() {
    }


    /**
     * 关闭当前页面
     */
    protected void closeCurrentActivity() {
        finish();
    }


    /**
     * 点击空白处隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a press is checked, so the keyboard is hidden at most once per
        // gesture; the event is still dispatched normally, so the touched view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInputFromWindow(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public void hideSoftInputFromWindow(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token comes from the focused view; a flags value of 0 adds no extra hide
            // conditions.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its rectangle in the
     * window. Example: an EditText at (100, 200) sized 300×80 covers x 100–400 and y 200–280. A
     * press at (250, 240) returns false and the keyboard stays; a press at (250, 300) returns
     * true. The comparisons are strict, so a press exactly on x=100 counts as outside. A null
     * focus or a non-EditText focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
