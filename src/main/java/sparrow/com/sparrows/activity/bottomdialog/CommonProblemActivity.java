/*
 * Lists common questions with their answers, taken from string resources. initData sets the
 * toolbar title and back icon. initView builds seven CommonProblem items from matching title and
 * content arrays and shows them through a CommonProblemAdapter in a vertical RecyclerView. click
 * closes the screen when the left menu button is tapped, and onDestroy releases the arrays.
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
 * @desc 常见问题的界面
 */
public class CommonProblemActivity extends BaseActivity {

    /**
     * The paired binder sets this field; initView uses it directly, so the binding must be
     * complete before initView runs.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private CommonProblemAdapter mAdapter;
    /**
     * This is the adapter's backing list. It starts empty with the activity and is filled only by
     * the loop in initView.
     */
    private List<CommonProblem> mLists=new ArrayList<>();
    private String []mTitles;
    private String []mCommons;

    @Override
    public int initLayoutResID() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //初始化toolbar
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.common_problem_title), R.mipmap.icon_goto_left);

    }

    @Override
    protected void initView() {
        //给TitleS赋值
        mTitles=new String[]{getResources().getString(R.string.common_problem_title1),
                getResources().getString(R.string.common_problem_title2),
                getResources().getString(R.string.common_problem_title3),
                getResources().getString(R.string.common_problem_title4),
                getResources().getString(R.string.common_problem_title5),
                getResources().getString(R.string.common_problem_title6),
                getResources().getString(R.string.common_problem_title7)};
        //给内容赋值
        mCommons=new String[]{getResources().getString(R.string.common_problem_content1),
                getResources().getString(R.string.common_problem_content2),
                getResources().getString(R.string.common_problem_content3),
                getResources().getString(R.string.common_problem_content4),
                getResources().getString(R.string.common_problem_content5),
                getResources().getString(R.string.common_problem_content6),
                getResources().getString(R.string.common_problem_content7)};
        //设置数据
        for (int i = 0; i <mTitles.length ; i++) {
            // Each pass pairs mTitles[i] with mCommons[i]. For example, i = 3 joins
            // common_problem_title4 and common_problem_content4. Since the loop runs to
            // mTitles.length, a content array shorter than the titles would throw
            // ArrayIndexOutOfBoundsException.
            CommonProblem commonProblem=new CommonProblem();
            commonProblem.setmTitle(mTitles[i]);
            commonProblem.setmContent(mCommons[i]);
            mLists.add(commonProblem);
        }

        // A LinearLayoutManager given only a context stacks the rows vertically.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new CommonProblemAdapter(mLists);
        recyclerview.setAdapter(mAdapter);

    }

    @OnClick({R.id.menu_left})
    public void click(View v) {
        // The switch acts only on menu_left; other ids do nothing.
        switch (v.getId()) {
            case R.id.menu_left:
                closeCurrentActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These run after super.onDestroy and drop the string arrays, so the activity no longer
        // holds them.
        if (mTitles!=null) {
            mTitles=null;
        }
        if (mCommons!=null) {
            mCommons=null;
        }
    }
}
