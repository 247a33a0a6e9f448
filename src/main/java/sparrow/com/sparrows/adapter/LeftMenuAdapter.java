/*
 * Fills the side menu with icon-and-text rows from LeftMemu items. The row at position 5 is turned
 * into a separator line with its content hidden. Every other row forwards its click, together with
 * its view holder, to MainInterface.loadEnterLeftMenu, which decides what to open.
 */
package sparrow.com.sparrows.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import sparrow.com.sparrows.R;
import sparrow.com.sparrows.been.LeftMemu;
import sparrow.com.sparrows.my_activity_interface.MainInterface;

public class LeftMenuAdapter extends BaseQuickAdapter<LeftMemu, BaseViewHolder> {
    private MainInterface mInterface;

    public LeftMenuAdapter(@Nullable List<LeftMemu> data, MainInterface mInterface) {
        super(R.layout.item_menu_left, data);
        this.mInterface = mInterface;
    }

    @Override
    protected void convert(final BaseViewHolder helper, LeftMemu mItem) {
        // The holder is final only so that it can be read inside the anonymous listener. Each bind
        // creates a new one.
        final ViewHolder mHolder = new ViewHolder();
        mHolder.relativelayout_important = (RelativeLayout) helper.getView(R.id.relativelayout_important);
        mHolder.view_lines = helper.getView(R.id.view_lines);
        mHolder.picture_left = (ImageView) helper.getView(R.id.picture_left);
        mHolder.text_left = (TextView) helper.getView(R.id.text_left);

        // The icon is a drawable resource id taken from getmMamip.
        mHolder.picture_left.setImageResource(mItem.getmMamip());
        mHolder.text_left.setText(mItem.getmText());

        // Branches on the holder's position, not on the item's content, so reordering the list
        // changes which entry becomes the separator.
        switch (helper.getPosition()) {
            case 5:
                // Position 5 shows only the divider line and gets no click listener.
                mHolder.view_lines.setVisibility(View.VISIBLE);
                mHolder.relativelayout_important.setVisibility(View.GONE);
                break;
            default:
                //点击进入侧滑各个页面
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the whole holder, so the receiver can read the position or views
                        // of the row that was tapped.
                        mInterface.loadEnterLeftMenu(helper);
                    }
                });
                break;
        }
    }

    class ViewHolder {
        private RelativeLayout relativelayout_important;
        private View view_lines;
        private ImageView picture_left;
        private TextView text_left;
    }
}
