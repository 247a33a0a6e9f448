/*
 * Shows the last verification page. The page text comes from three saved preference values, and
 * its button posts an EventBusDriveAuthen carrying 4. The text is set when the view is built and
 * again whenever the pager marks the page visible. That way, results saved by earlier steps show
 * without rebuilding the view.
 */
package sparrow.com.sparrows.fragments.fragement_son;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uuzuche.lib_zxing.been.EventBusManager;

import sparrow.com.sparrows.R;
import sparrow.com.sparrows.eventbus.been.EventBusDriveAuthen;
import sparrow.com.sparrows.fragments.BaseFragment;
import sparrow.com.sparrows.sharepreference.ContextUtil;

/**
 * 文件描述：认证完成（认证第四步）。身份证、驾照已认证且押金已交时提示可以用车；
 * 按钮回到首页。
 */
public class AuthDoneFragment extends BaseFragment {
    private TextView text_done;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_done, container, false);
        text_done = (TextView) view.findViewById(R.id.auth_done_text);
        view.findViewById(R.id.auth_done_use_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event keeps only the int; the empty name is dropped.
                EventBusManager.post(new EventBusDriveAuthen("", 4));
            }
        });
        showState();
        return view;
    }

    /**
     * 翻到本页时按保存的状态重新显示
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call this before onCreateView, while text_done is still null; that call is
        // skipped, and onCreateView then sets the text itself.
        if (isVisibleToUser && text_done != null) {
            showState();
        }
    }

    private void showState() {
        // All three values must match. For example, drive 2, identity 1 and deposit 1 still shows
        // the not-yet text; only 2, 2 and 1 shows the ready text.
        boolean isAllDone = ContextUtil.getIntSp("save_identity_upload") == 2
                && ContextUtil.getIntSp("save_drive_upload") == 2
                && ContextUtil.getIntSp("save_cash_plege") == 1;
        text_done.setText(isAllDone ? R.string.step_auth_done_ok : R.string.step_auth_done_not_yet);
    }
}
