/*
 * Shows a fixed guide list built from string resources. initData sets the toolbar title and back
 * icon. initView pairs seven title strings with seven content strings into CommonProblem items and
 * hands them to a CommonProblemAdapter on a vertical RecyclerView. The left menu button closes the
 * screen through click, and onDestroy drops the string arrays.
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
 * @desc 老司机指南
 */
public class CarGuideActivity extends BaseActivity {

    /**
     * The paired binder assigns this field, and initView calls methods on it, so it must already
     * be set when initView runs.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private CommonProblemAdapter mAdapter;
    /**
     * This list is created with the activity and passed to the adapter, and initView appends every
     * entry to it.
     */
    private List<CommonProblem> mLists=new ArrayList<>();
    private String []mTitles;
    private String []mCommons;

    @Override
    public int initLayoutResID() {
        return R.layout.activity_car_guide;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //初始化toolbar
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.car_guide_title), R.mipmap.icon_goto_left);

    }

    @Override
    protected void initView() {
        //给TitleS赋值
        mTitles=new String[]{getResources().getString(R.string.car_guide_title1),
                getResources().getString(R.string.car_guide_title2),
                getResources().getString(R.string.car_guide_title3),
                getResources().getString(R.string.car_guide_title4),
                getResources().getString(R.string.car_guide_title5),
                getResources().getString(R.string.car_guide_title6),
                getResources().getString(R.string.car_guide_title7)};
        //给内容赋值
        mCommons=new String[]{getResources().getString(R.string.car_guide_content1),
                getResources().getString(R.string.car_guide_content2),
                getResources().getString(R.string.car_guide_content3),
                getResources().getString(R.string.car_guide_content4),
                getResources().getString(R.string.car_guide_content5),
                getResources().getString(R.string.car_guide_content6),
                getResources().getString(R.string.car_guide_content7)};
        //设置数据
        for (int i = 0; i <mTitles.length ; i++) {
            // Titles and contents are paired by index, so both arrays must stay the same length.
            // With seven each, i runs from 0 to 6, and entry 0 gets car_guide_title1 with
            // car_guide_content1. A shorter content array would throw
            // ArrayIndexOutOfBoundsException.
            CommonProblem commonProblem=new CommonProblem();
            commonProblem.setmTitle(mTitles[i]);
            commonProblem.setmContent(mCommons[i]);
            mLists.add(commonProblem);
        }

        // A LinearLayoutManager built from only a context lays the entries out in one vertical
        // column.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new CommonProblemAdapter(mLists);
        recyclerview.setAdapter(mAdapter);


    }

    @OnClick({R.id.menu_left})
    public void click(View v) {
        // Only menu_left is handled here; any other id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.menu_left:
                closeCurrentActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base cleanup, this clears the arrays so their strings are no longer reachable
        // through this activity.
        if (mTitles!=null) {
            mTitles=null;
        }
        if (mCommons!=null) {
            mCommons=null;
        }
    }
}
