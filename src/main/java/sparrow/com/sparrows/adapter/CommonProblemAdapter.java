/*
 * Lists common questions in item_common_problem rows, with a bold title above the answer text.
 */
package sparrow.com.sparrows.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import sparrow.com.sparrows.R;
import sparrow.com.sparrows.been.CommonProblem;

public class CommonProblemAdapter extends BaseQuickAdapter<CommonProblem, BaseViewHolder> {

    public CommonProblemAdapter(@Nullable List<CommonProblem> mData) {
        super(R.layout.item_common_problem, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonProblem mItem) {
        ViewHolder mHolder = new ViewHolder();
        mHolder.text_title = (TextView) helper.getView(R.id.text_title);
        mHolder.text_common = (TextView) helper.getView(R.id.text_common);

        mHolder.text_title.setText(mItem.getmTitle());
        // Sets the paint's fake-bold flag on every bind, so each row's title is drawn bold
        // whichever item it showed before.
        mHolder.text_title.getPaint().setFakeBoldText(true);
        mHolder.text_common.setText(mItem.getmContent());
    }

    class ViewHolder {
        private TextView text_title;

        private TextView text_common;
    }
}
