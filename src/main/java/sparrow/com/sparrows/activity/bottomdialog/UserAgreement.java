/*
 * Shows the user agreement as a list of titled sections taken from string resources. initData sets
 * the toolbar title and back icon. initView pairs nineteen section titles with nineteen section
 * texts into CommonProblem items and displays them through the same CommonProblemAdapter that the
 * question screens use, in a vertical RecyclerView. The left menu button closes the screen through
 * click, and onDestroy drops the string arrays.
 */
package sparrow.com.sparrows.activity.bottomdialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import sparrow.com.sparrows.R;
import sparrow.com.sparrows.adapter.CommonProblemAdapter;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.CommonProblem;
import sparrow.com.sparrows.utils.ToolBarUtil;

/**
 * @desc 用户协议
 */
public class UserAgreement extends BaseActivity {


    /**
     * The paired binder assigns this field, and initView calls setLayoutManager and setAdapter on
     * it, so it must be bound before initView runs.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * The question screens' adapter is reused here, so each agreement section is shown as a title
     * with its content beneath.
     */
    private CommonProblemAdapter mAdapter;
    /**
     * The adapter receives this list; it starts empty and the loop in initView fills it.
     */
    private List<CommonProblem> mLists=new ArrayList<>();
    private String []mTitles;
    private String []mCommons;


    @Override
    public int initLayoutResID() {
        // This reuses the car guide layout, so that layout must keep the recyclerview and
        // menu_left ids that the binder requires, or binding throws. Changing that layout also
        // changes this screen.
        return R.layout.activity_car_guide;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //初始化toolbar
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.user_agreement), R.mipmap.icon_goto_left);

    }

    @Override
    protected void initView() {
        //给TitleS赋值
        mTitles=new String[]{getResources().getString(R.string.user_agreement_title1),
                getResources().getString(R.string.user_agreement_title2),
                getResources().getString(R.string.user_agreement_title3),
                getResources().getString(R.string.user_agreement_title4),
                getResources().getString(R.string.user_agreement_title5),
                getResources().getString(R.string.user_agreement_title6),
                getResources().getString(R.string.user_agreement_title7),
                getResources().getString(R.string.user_agreement_title8),
                getResources().getString(R.string.user_agreement_title9),
                getResources().getString(R.string.user_agreement_title10),
                getResources().getString(R.string.user_agreement_title11),
                getResources().getString(R.string.user_agreement_title12),
                getResources().getString(R.string.user_agreement_title13),
                getResources().getString(R.string.user_agreement_title14),
                getResources().getString(R.string.user_agreement_title15),
                getResources().getString(R.string.user_agreement_title16),
                getResources().getString(R.string.user_agreement_title17),
                getResources().getString(R.string.user_agreement_title18),
                getResources().getString(R.string.user_agreement_title19)};
        //给内容赋值
        mCommons=new String[]{getResources().getString(R.string.user_agreement_content1),
                getResources().getString(R.string.user_agreement_content2),
                getResources().getString(R.string.user_agreement_content3),
                getResources().getString(R.string.user_agreement_content4),
                getResources().getString(R.string.user_agreement_content5),
                getResources().getString(R.string.user_agreement_content6),
                getResources().getString(R.string.user_agreement_content7),
                getResources().getString(R.string.user_agreement_content8),
                getResources().getString(R.string.user_agreement_content9),
                getResources().getString(R.string.user_agreement_content10),
                getResources().getString(R.string.user_agreement_content11),
                getResources().getString(R.string.user_agreement_content12),
                getResources().getString(R.string.user_agreement_content13),
                getResources().getString(R.string.user_agreement_content14),
                getResources().getString(R.string.user_agreement_content15),
                getResources().getString(R.string.user_agreement_content16),
                getResources().getString(R.string.user_agreement_content17),
                getResources().getString(R.string.user_agreement_content18),
                getResources().getString(R.string.user_agreement_content19)};
        //设置数据
        for (int i = 0; i <mTitles.length ; i++) {
            // Sections are paired by index, so mTitles and mCommons must keep the same length.
            // With nineteen each, i runs from 0 to 18, and entry 18 gets user_agreement_title19
            // with user_agreement_content19. Adding a title without a matching content string
            // would throw ArrayIndexOutOfBoundsException at mCommons[i].
            CommonProblem commonProblem=new CommonProblem();
            commonProblem.setmTitle(mTitles[i]);
            commonProblem.setmContent(mCommons[i]);
            mLists.add(commonProblem);
        }

        // A LinearLayoutManager from just a context gives one vertical column, so the sections
        // read in array order.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new CommonProblemAdapter(mLists);
        recyclerview.setAdapter(mAdapter);

    }

    @OnClick({R.id.menu_left})
    public void click(View v) {
        // Only menu_left closes the screen; any other id passes through the switch with no effect.
        switch (v.getId()) {
            case R.id.menu_left:
                closeCurrentActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base cleanup, this clears both arrays; the adapter still holds mLists, which
        // was built from them.
        if (mTitles!=null) {
            mTitles=null;
        }
        if (mCommons!=null) {
            mCommons=null;
        }
    }
}
