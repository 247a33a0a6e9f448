/*
 * Shows the "my invitation" screen with a titled toolbar and a bottom share sheet that offers two
 * share targets. The sheet is built and shown once when the view is set up, and again each time
 * the share button is tapped. HelpButtonClickListener both attaches click handling to the sheet's
 * views and receives those clicks, so it holds the dialog handle it needs to close the sheet. Each
 * option tapped in the sheet either cancels or starts a share through UMShare, then closes the
 * sheet.
 */
package sparrow.com.sparrows.activity.broadside;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.my_share.ShowOrHideShareCode;
import sparrow.com.sparrows.my_share.UMShare;
import sparrow.com.sparrows.utils.ToolBarUtil;

/**
 * 我的邀请---------页面
 */
public class InvitationActivity extends BaseActivity {
    @Override
    public int initLayoutResID() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.my_invitation), R.mipmap.icon_goto_left);
    }

    @Override
    protected void initView() {
        // A new listener is made for every sheet shown, so each one holds only its own dialog.
        HelpButtonClickListener listener = new HelpButtonClickListener();
        BaseBottomDialog dialog = BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_friend_share)
                .setViewListener(listener)
                .setDimAmount(0.6f)
                .show();
        // The dialog handle only exists once show returns, so it is given to the listener
        // afterwards; onClick relies on it being set.
        listener.setDialog(dialog);
    }

    @OnClick({R.id.menu_left, R.id.weixin_button_share})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                closeCurrentActivity();
                break;
            case R.id.weixin_button_share:
                // Tapping share reuses initView to build and show a fresh sheet.
                initView();
                break;
            default:
                break;
        }
    }

    //------------------分享框----------------------------------------------------------------------------------------------------------------------
    private class HelpButtonClickListener implements BottomDialog.ViewListener, View.OnClickListener {
        private BaseBottomDialog mDialog;

        @Override
        public void bindView(View v) {
            // These three ids must exist in the dialog_friend_share layout, or findViewById
            // returns null and setting the listener fails.
            v.findViewById(R.id.relativelayout_cancle).setOnClickListener(this);
            v.findViewById(R.id.linearlayout_weixin).setOnClickListener(this);
            v.findViewById(R.id.linearlayout_weixin_friend).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relativelayout_cancle:
                    mDialog.dismiss();
                    break;
                case R.id.linearlayout_weixin:
                    // Both share options pass the same title and detail constants; only the first
                    // string differs, and the "6" and hideCode arguments go straight to UMShare.
                    new UMShare(InvitationActivity.this, getString(R.string.wx_share), null, ShowOrHideShareCode.hideCode, "6", Constant.TITLE_INFO, Constant.DETAIL_INFO);
                    break;
                case R.id.linearlayout_weixin_friend:
                    new UMShare(InvitationActivity.this, getString(R.string.wx_circle_share), null, ShowOrHideShareCode.hideCode, "6", Constant.TITLE_INFO, Constant.DETAIL_INFO);
                    break;
            }
            // Every option, cancel included, ends here: the sheet closes and the handle is
            // dropped.
            mDialog.dismiss();
            mDialog = null;
        }

        /**
         * Must be called before any sheet option is tapped, since onClick uses mDialog.
         */
        public void setDialog(BaseBottomDialog dialog) {
            mDialog = dialog;
        }
    }
}
