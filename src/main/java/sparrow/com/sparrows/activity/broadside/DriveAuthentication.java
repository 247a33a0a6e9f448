/*
 * Drives a four-page driver verification flow: a ViewPager with pages for ID card, driving
 * licence, deposit and a final page, under a header of four step icons, six connector lines and
 * status labels. Three statuses come from shared preferences or from the server through
 * DriveAuthenticationPresenter, and initUpContain repaints the header from them. setupData and the
 * skip text pick the page from the stored preferences. Events posted on the event bus move the
 * pager or open MainActivity; registration happens in initData and is undone in onDestroy. Page
 * changes update the toolbar title through the listener added in setupTitleUpdater.
 */
package sparrow.com.sparrows.activity.broadside;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.been.EventBusManager;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

import sparrow.com.sparrows.R;
import sparrow.com.sparrows.activity.MainActivity;
import sparrow.com.sparrows.adapter.ActivationFragmentAdapter;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.PersonInformation;
import sparrow.com.sparrows.eventbus.been.EventBusDriveAuthen;
import sparrow.com.sparrows.my_activity_agent.DriveAuthenticationPresenter;
import sparrow.com.sparrows.my_fragement_interface.DriveAuthenticationInterface;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.ToolBarUtil;

/**
 * Implements DriveAuthenticationInterface, whose loadPersonalSuccess and loadPersonalFailed
 * methods receive the outcome of the profile request.
 */
public class DriveAuthentication extends BaseActivity implements DriveAuthenticationInterface{


    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Right-hand toolbar text. Clicking it skips forward past finished steps (see click), and it
     * is hidden on the last page.
     */
    @BindView(R.id.menu_tv)
    TextView  menu_tv;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    //认证信息
    @BindView(R.id.text_identity)
    TextView text_identity;

    @BindView(R.id.text_drive)
    TextView text_drive;

    @BindView(R.id.text_crash)
    TextView text_crash;

    @BindView(R.id.text_use_car)
    TextView text_use_car;


    //展示的图片
    @BindView(R.id.picture_first)
    CircleImageView picture_first;

    @BindView(R.id.picture_second)
    CircleImageView picture_second;

    @BindView(R.id.picture_third)
    CircleImageView picture_third;

    @BindView(R.id.picture_forth)
    CircleImageView picture_forth;

    //展示的文字
    @BindView(R.id.text_first)
    TextView text_first;

    @BindView(R.id.text_second)
    TextView text_second;

    @BindView(R.id.text_third)
    TextView text_third;

    @BindView(R.id.text_forth)
    TextView text_forth;


    //展示的线条
    @BindView(R.id.view_first)
    View view_first;

    @BindView(R.id.view_second)
    View view_second;

    @BindView(R.id.view_third)
    View view_third;

    @BindView(R.id.view_forth)
    View view_forth;

    @BindView(R.id.view_fifth)
    View view_fifth;

    @BindView(R.id.view_sixth)
    View view_sixth;



    /**
     * Set in initView and used there to start the profile request.
     */
    private DriveAuthenticationPresenter mPresenter;

    /**
     * Receives EventBusDriveAuthen posts. getAge values 1 to 3 open that pager page, 4 leaves for
     * MainActivity, and any other value keeps the current page. The header is always redrawn from
     * the stored statuses afterwards, so a status saved to preferences before posting is shown.
     */
    @Subscribe
    public void onEvent(EventBusDriveAuthen mEBDriveAuthen) {
        int mAge = mEBDriveAuthen.getAge();
        switch (mAge){
            case 1:
                viewPager.setCurrentItem(1);
                break;
            case 2:
                viewPager.setCurrentItem(2);
                break;
            case 3:
                viewPager.setCurrentItem(3);
                break;
            case 4:
                enterToMainActivity();
                break;
        }

        int identity_status = ContextUtil.getIntSp("save_identity_upload");
        int drive_status = ContextUtil.getIntSp("save_drive_upload");
        int cash_status = ContextUtil.getIntSp("save_cash_plege");
        initUpContain(identity_status,drive_status,cash_status);
    }

    @Override
    public int initLayoutResID() {
        return R.layout.activity_drive_authentication;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets the toolbar title, left icon and right text, then registers with the event bus so
        // onEvent starts receiving; the matching unregister is in onDestroy.
        ToolBarUtil.initToolbarLeftAndRightText(this,getResources().getString(R.string.drive_authentication),
                R.mipmap.icon_goto_left,
                getResources().getString(R.string.drive_jump));
        EventBusManager.register(this);
    }

    /**
     * The intent carries exit_setting with value from_authentication to MainActivity.
     * overridePendingTransition is called right after starting it and closing this screen, so the
     * two tran_next animations replace the default transition.
     */
    private void enterToMainActivity() {
        Intent intent = new Intent(DriveAuthentication.this,MainActivity.class);
        intent.putExtra("exit_setting","from_authentication");
        startActivity(intent);
        closeCurrentActivity();
        overridePendingTransition(R.anim.tran_next_in,R.anim.tran_next_out);
    }





    @Override
    protected void initView() {
        // An offscreen limit of 4 exceeds the three neighbours a four-page pager can have, so no
        // page is torn down while swiping among them.
        viewPager.setAdapter(new ActivationFragmentAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(4);

        // The header is drawn from the stored statuses first, so it shows something before the
        // server answers.
        int identity_status = ContextUtil.getIntSp("save_identity_upload");
        int drive_status = ContextUtil.getIntSp("save_drive_upload");
        int cash_status = ContextUtil.getIntSp("save_cash_plege");
        initUpContain(identity_status,drive_status,cash_status);

        // The page listener is added before setupData moves the pager, so a move that changes the
        // page also updates the title through it.
        setupTitleUpdater();
        setupData();

        mPresenter = new DriveAuthenticationPresenter(this,this);
        mPresenter.loadPersonInformation(UserInfoSp.getCurrentId(),UserInfoSp.getCurrentToken(),true);

    }

    @Override
    public void loadPersonalSuccess(String mJson) {
        // Parses the server JSON and redraws the header with IdentityCardStatus, CertStatus and
        // SubscribeStatus. These values are not written to preferences, so setupData, onEvent and
        // the skip text keep using the stored ones.
        PersonInformation information = new Gson().fromJson(mJson,PersonInformation.class);
        if(information != null){
            initUpContain(information.Response.IdentityCardStatus,information.Response.CertStatus,information.Response.SubscribeStatus);
        }
    }

    @Override
    public void loadPersonalFailed() {
        // On failure the header falls back to the statuses last saved in preferences.
        int identity_status = ContextUtil.getIntSp("save_identity_upload");
        int drive_status = ContextUtil.getIntSp("save_drive_upload");
        int cash_status = ContextUtil.getIntSp("save_cash_plege");
        initUpContain(identity_status,drive_status,cash_status);
    }

    /**
     *
     * @param identity_status   身份证上传状态
     * @param drive_status  驾驶证上传状态
     * @param cash_status   保证金缴纳状态
     */
    private void initUpContain(int identity_status, int drive_status, int cash_status) {
        // The header may have been drawn from other statuses before, so every step starts undone.
        for (CircleImageView picture : new CircleImageView[]{picture_first, picture_second, picture_third, picture_forth}) {
            // A color resource given as the image fills each icon with the line color.
            picture.setImageResource(R.color.line);
        }
        // Labels are reset in color only and their text is not cleared, so a status value outside
        // the cases below keeps whatever label an earlier call wrote.
        for (TextView text : new TextView[]{text_first, text_second, text_third, text_forth, text_identity, text_drive, text_crash, text_use_car}) {
            text.setTextColor(getResources().getColor(R.color.text_black));
        }
        for (View line : new View[]{view_first, view_second, view_third, view_forth, view_fifth, view_sixth}) {
            line.setBackgroundColor(getResources().getColor(R.color.line));
        }
        // Identity codes are 0 not uploaded, 1 under review, 2 verified and 3 review failed. Only
        // 2 turns step one green, along with lines one and two.
        switch (identity_status){
            case 0: text_identity.setText("身份证(未上传)");
                break;
            case 1: text_identity.setText("身份证(审核中)");
                break;
            case 2: text_identity.setText("身份证(已认证)");
                picture_first.setImageResource(R.mipmap.backgroud_green);
                //图标文字设置成白色
                text_first.setTextColor(getResources().getColor(R.color.white));
                //已认证的文字变颜色
                text_identity.setTextColor(getResources().getColor(R.color.text_green_deep));
                //两条线条变色
                view_first.setBackgroundColor(getResources().getColor(R.color.text_green_deep));
                view_second.setBackgroundColor(getResources().getColor(R.color.text_green_deep));
                break;
            case 3: text_identity.setText("身份证(审核失败)");
                break;
        }

        // Licence uses the same codes as identity, and only 2 turns step two and lines three and
        // four green.
        switch (drive_status){
            case 0: text_drive.setText("驾照(未上传)");
                break;
            case 1: text_drive.setText("驾照(审核中)");
                break;
            case 2: text_drive.setText("驾照(已认证)");
                //图标变色
                picture_second.setImageResource(R.mipmap.backgroud_green);
                //图标文字设置成白色
                text_second.setTextColor(getResources().getColor(R.color.white));
                //已认证的文字变颜色
                text_drive.setTextColor(getResources().getColor(R.color.text_green_deep));
                //两条线条变色
                view_third.setBackgroundColor(getResources().getColor(R.color.text_green_deep));
                view_forth.setBackgroundColor(getResources().getColor(R.color.text_green_deep));
                break;
            case 3: text_drive.setText("驾照(审核失败)");
                break;
        }

        // Deposit codes differ: 0 unpaid, 1 paid, 2 refunding, 3 refunded. Only 1 counts as done
        // and turns step three and lines five and six green, so a refunded deposit shows as
        // undone.
        switch (cash_status){
            case 0: text_crash.setText("押金(未交)");
                break;
            case 1: text_crash.setText("押金(已交)");
                //图标变色
                picture_third.setImageResource(R.mipmap.backgroud_green);
                //图标文字
                text_third.setTextColor(getResources().getColor(R.color.white));
                //已交押金的文字变颜色
                text_crash.setTextColor(getResources().getColor(R.color.text_green_deep));
                //两条线变色
                view_fifth.setBackgroundColor(getResources().getColor(R.color.text_green_deep));
                view_sixth.setBackgroundColor(getResources().getColor(R.color.text_green_deep));
                break;
            case 2: text_crash.setText("押金(退款中)");
                break;
            case 3: text_crash.setText("押金(已退款)");
                break;
        }


        // Step four lights only when all three steps are done. For example, identity 2, licence 1
        // and deposit 1 green steps one and three and lines one, two, five and six. Step two,
        // lines three and four, and step four keep the reset color.
        if(identity_status == 2 && drive_status == 2 && cash_status == 1){//审核页面
            //图标变色
            picture_forth.setImageResource(R.mipmap.backgroud_green);
            //图标文字设置成白色
            text_forth.setTextColor(getResources().getColor(R.color.white));
            //可以用车
            text_use_car.setTextColor(getResources().getColor(R.color.text_green_deep));
        }
    }

    private void setupTitleUpdater() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

               @Override
               public void onPageSelected(int position) {
                   // Positions 0 to 3 map to the identity, licence, deposit and done titles. The
                   // skip text is hidden on position 3 because no step follows it, and any other
                   // position changes nothing.
                   switch (position) {
                       case 0:
                           menu_tv.setVisibility(View.VISIBLE);
                           toolbar_title.setText(R.string.activation_step_item_identity);
                           break;
                       case 1:
                           menu_tv.setVisibility(View.VISIBLE);
                           toolbar_title.setText(R.string.activation_step_item_cert);
                           break;
                       case 2:
                           menu_tv.setVisibility(View.VISIBLE);
                           toolbar_title.setText(R.string.activation_step_item_money);
                           break;
                       case 3:
                           menu_tv.setVisibility(View.GONE);
                           toolbar_title.setText(R.string.activation_step_item_done);
                           break;
                   }
               }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * setup真个数据
     */
    private void setupData(){
        // Picks the first unfinished step, checking identity, then licence, then deposit; for
        // example, identity 2, licence 2 and deposit 0 opens page 2. Title and skip visibility are
        // set here directly because moving to page 0 while already on it reports no page change to
        // the listener.
        int identity_status = ContextUtil.getIntSp("save_identity_upload");
        int drive_status = ContextUtil.getIntSp("save_drive_upload");
        int cash_status = ContextUtil.getIntSp("save_cash_plege");
        switch (identity_status){
            case 2:
                switch (drive_status){
                    case 2:
                        switch (cash_status){
                            case 1://进入预览界面
                                viewPager.setCurrentItem(3);
                                menu_tv.setVisibility(View.GONE);
                                toolbar_title.setText(R.string.activation_step_item_done);
                                break;
                            default://进入保证金页面
                                viewPager.setCurrentItem(2);
                                menu_tv.setVisibility(View.VISIBLE);
                                toolbar_title.setText(R.string.activation_step_item_money);
                                break;
                        }
                        break;
                    default:
                        viewPager.setCurrentItem(1);//进入驾照状态
                        menu_tv.setVisibility(View.VISIBLE);
                        toolbar_title.setText(R.string.activation_step_item_cert);
                        break;
                }
                break;
            default:
                viewPager.setCurrentItem(0);
                menu_tv.setVisibility(View.VISIBLE);
                toolbar_title.setText(R.string.activation_step_item_identity);
                break;
        }
    }

    @OnClick({R.id.menu_left,R.id.menu_tv,R.id.linearlayout_1,R.id.linearlayout_2,
              R.id.linearlayout_3,R.id.linearlayout_4})
    public void click(View v){
        // Header cells linearlayout_1 to 4 jump straight to pages 0 to 3 whatever the statuses
        // are, and menu_left closes the screen.
        switch (v.getId()){
            case R.id.linearlayout_1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.linearlayout_2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.linearlayout_3:
                viewPager.setCurrentItem(2);
                break;
            case R.id.linearlayout_4:
                viewPager.setCurrentItem(3);
                break;
            case R.id.menu_left:
                closeCurrentActivity();
                break;
            case R.id.menu_tv:
                // The skip text moves to the next unfinished step after the current page, reading
                // stored statuses only for later steps. For example, on page 0 with licence 2 and
                // deposit 0 it goes to page 2. On page 3 nothing happens, and the text is hidden
                // there.
                int mItem = viewPager.getCurrentItem();

                switch (mItem){
                    // The identity status is not checked here, so skipping from page 0 works even
                    // when the ID card step is unfinished.
                    case 0://识别正在哪一个界面
                        int drive_status = ContextUtil.getIntSp("save_drive_upload");
                        switch (drive_status){
                            case 2://直接判断是否已经上传
                                int cash_status = ContextUtil.getIntSp("save_cash_plege");
                                switch (cash_status){
                                    case 1:
                                        viewPager.setCurrentItem(3);
                                        break;
                                    default://进入保证金页面
                                        viewPager.setCurrentItem(2);
                                        break;
                                }
                                break;
                            default:
                                viewPager.setCurrentItem(1);
                                break;
                        }
                        break;
                    case 1:
                        int cash_status = ContextUtil.getIntSp("save_cash_plege");
                        switch (cash_status){
                            case 1:
                                viewPager.setCurrentItem(3);
                                break;
                            default://进入保证金页面
                                viewPager.setCurrentItem(2);
                                break;
                        }
                        break;
                    case 2:
                        viewPager.setCurrentItem(3);
                        break;
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to, and holding on to, a destroyed
        // activity.
        EventBusManager.unregister(this);
    }




}
