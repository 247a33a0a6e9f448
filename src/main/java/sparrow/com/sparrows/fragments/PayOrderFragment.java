/*
 * Shows the fee breakdown of one trip order and lets the user pay it with one of three methods,
 * chosen through mutually exclusive checkboxes. initView copies the order values from the fragment
 * arguments into fields and the bound views. initData creates the PayMentPresenter, requests the
 * wallet balance and registers a receiver through it; the balance callback then reads the fee from
 * feeInfoTextView to preselect a method, so it relies on initView having filled that view. The
 * commit button posts the payment for this order and hands the server's reply to the presenter
 * task for the chosen method. requestCallBackAgain turns the result into a toast, and on success
 * it clears a saved preference and posts EventBus events so the route list or personal center and
 * the main screen refresh.
 */
package sparrow.com.sparrows.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.been.EventBusManager;

import java.util.HashMap;
import java.util.Map;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.been.MyWallet;
import sparrow.com.sparrows.been.RequestPay;
import sparrow.com.sparrows.eventbus.been.EventBusMain;
import sparrow.com.sparrows.eventbus.been.EventBusOrderDetail;
import sparrow.com.sparrows.my_activity_agent.PayMentPresenter;
import sparrow.com.sparrows.my_activity_interface.PayMentInterface;
import sparrow.com.sparrows.my_util.ClickOutSpeedy;
import sparrow.com.sparrows.my_util.Distance;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.UserInfoSp;

/**
 * 支付的界面碎片
 */

public class PayOrderFragment extends MyBaseFragment implements PayMentInterface{

    @BindView(R.id.feeInfoTextView)
    TextView feeInfoTextView;   //应支付的金额

    @BindView(R.id.couponItem)
    TextView couponItem;    //优惠券

    //计费相关
    @BindView(R.id.mileageAmountItem)
    TextView mileageAmountItem; //里程
    @BindView(R.id.mileageFeeItem)
    TextView mileageFeeItem;    //里程费用
    @BindView(R.id.durationTimeItem)
    TextView durationTimeItem;  //时间
    @BindView(R.id.durationFeeItem)
    TextView durationFeeItem;   //时间费用

    @BindView(R.id.tickey_info_all)
    LinearLayout tickey_info_all;

    @BindView(R.id.ticketStatusInfo)
    TextView ticketStatusInfo;  //订单状态

    @BindView(R.id.ticketInfoMessage)
    TextView ticketInfoMessage; //订单状态说明

    //checkbox
    @BindView(R.id.checkbox_wx)
    CheckBox checkbox_wx;//微信选择框
    @BindView(R.id.checkbox_zfb)
    CheckBox checkbox_zfb;//支付宝选择框
    @BindView(R.id.checkbox_wallet)
    CheckBox checkbox_wallet;//钱包支付选择框
    //订单已支付时隐藏的控件
    @BindView(R.id.bottom_pay_already)
    LinearLayout bottom_pay_already;
    @BindView(R.id.text_balance)
    TextView text_balance;//用户余额

    @BindView(R.id.text_left)
    TextView text_left;
    @BindView(R.id.text_right)
    TextView text_right;

    /**
     * Read from the "MyRoute_Driving" argument; only the value "MyRoute" makes a successful
     * payment refresh the route list (event code 1) instead of the personal center (code 2).
     */
    private String where_from; //从哪里进入的该页面
    /**
     * Null until initData and again after onDestroy; the payment response callback checks it
     * before use.
     */
    private PayMentPresenter mPresenter;
    //从订单过来的数据
    private double mCoupon;//优惠券的金额
    private String mTourFee;//支付的总费用
    private String mTourMileage;//行驶了多少公里
    private String mTourMileageFee;//里程费用
    private String mTourDuration;//行驶多少时间
    private String mTourDurationFee;//时长费用
    /**
     * Defaults to -1 when the argument is missing; only status 1 changes the layout in initView.
     */
    private int mTourStatus;//订单的状态
    /**
     * Sent as TourId in the payment request; stays null if the argument was absent.
     */
    private String  mTourId;//订单ID





    /**
     * Stores the bundle as the fragment's arguments so initView can read keys such as "Coupon",
     * "TourFee" and "TourStatus" from it.
     */
    public static PayOrderFragment getInstance(Bundle mData) {
        PayOrderFragment mFragment = new PayOrderFragment();
        mFragment.setArguments(mData);
        return mFragment;
    }

    @Override
    protected int initLayout()
    {
        return R.layout.fragment_pay_order;
    }

    @Override
    public void initView(View mContentLayout)
    {
        // Without arguments nothing is filled in and where_from stays null, so any later success
        // refreshes the personal center.
        Bundle mData = getArguments();
        if(mData != null)
        {
            mCoupon = mData.getDouble("Coupon");
            mTourFee = mData.getString("TourFee");
            mTourMileage = mData.getString("TourMileage");
            mTourMileageFee = mData.getString("TourMileageFee");
            mTourDuration = mData.getString("TourDuration");
            mTourDurationFee = mData.getString("TourDurationFee");
            mTourStatus = mData.getInt("TourStatus",-1);
            mTourId = mData.getString("TourId");

            // Only zero gets the two-decimal text; other amounts use default double formatting, so
            // a coupon of 5 shows as "-5.0元".
            if(mCoupon == 0)
            {
                couponItem.setText("-0.00元");
            }else
            {
                couponItem.setText("-" + mCoupon + "元");
            }

            // This text must be a plain number, because both the balance callback and the commit
            // button parse it with Double.parseDouble.
            feeInfoTextView.setText(mTourFee);
            mileageAmountItem.setText(mTourMileage);
            mileageFeeItem.setText(mTourMileageFee);
            durationTimeItem.setText(mTourDuration);
            durationFeeItem.setText(mTourDurationFee);

            switch (mTourStatus)
            {
                // Status 1 shows the paid message and the ticket info block and hides
                // bottom_pay_already; any other status leaves the layout as inflated.
                case 1:
                    //订单已完成状态
                    ticketStatusInfo.setText("已支付");
                    ticketStatusInfo.setTextColor(getResources().getColor(R.color.text_black));
                    ticketInfoMessage.setText("麻雀出行为您的安全驾驶点个赞");
                    tickey_info_all.setVisibility(View.VISIBLE);
                    bottom_pay_already.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            where_from = mData.getString("MyRoute_Driving");
        }
    }

    @Override
    public void initData()
    {
        // Passing this fragment lets the presenter report back through PayMentInterface, for
        // example to loadWalletBalanceSuccess.
        mPresenter = new PayMentPresenter(getActivity(),this);
        int MyId = UserInfoSp.getCurrentId();
        String token = UserInfoSp.getCurrentToken();
        // The balance comes back later in loadWalletBalanceSuccess, which picks the default
        // payment method.
        mPresenter.loadMyWalletBalance(MyId,token,false);//获取钱包余额
        // Registered here and unregistered in onDestroy, so each creation of the presenter is
        // paired with one removal.
        mPresenter.loadWeiXinResultReceiver();//注册微信支付完成后的广播
    }

    /**
     * Left empty; pledge-money results need no handling on this screen.
     */
    @Override
    public void loadPledgeMoneySuccess(String mJson) {

    }

    @Override
    public void loadPledgeMoneyFailed(RequestException e) {

    }

    /**
     * 支付完成后的回调
     * @param mJson 响应的json
     * @param payCode 支付方式标识码：1、表示微信支付  2、表示支付宝支付 3、表示钱包支付
     */
    @Override
    public void requestCallBackAgain(String mJson,int payCode)
    {
        // An empty response, or one that Gson parses to null, is ignored without a message.
        if(!TextUtils.isEmpty(mJson))
        {
            Gson mGson = new Gson();
            RequestPay mData = mGson.fromJson(mJson,RequestPay.class);
            if (mData != null)
            {
                int orderResult ;

                // The three pay codes run the same steps and differ only in the toast text; any
                // OrderResult other than 0 or 1, or any pay code outside 1–3, does nothing.
                switch (payCode) //根据不同的支付方式而处理结果
                {
                    case 1: //微信支付
                        orderResult = mData.Response.OrderResult;
                        switch (orderResult)
                        {
                            case 1: //支付成功
                                Constant.toastShow.showLong("微信支付成功");
                                // The preference clear and the refresh events happen only when
                                // OrderResult is 1.
                                ContextUtil.setStringSp("save_user_pay_no_still","");
                                if (where_from != null && where_from.equals("MyRoute"))
                                {
                                    //更新我的行程
                                    EventBusManager.post(new EventBusOrderDetail("",1));
                                }else
                                {
                                    //更新个人的中心
                                    EventBusManager.post(new EventBusOrderDetail("",2));
                                }
                                // Posted on every success whatever where_from holds, so the main
                                // screen refreshes too.
                                EventBusManager.post(new EventBusMain("","",2));

                                break;
                            case 0: //支付失败
                                Constant.toastShow.showLong("微信支付失败,再试一试");
                                break;
                        }
                        break;
                    case 2: //支付宝支付

                        switch (mData.Response.OrderResult)
                        {
                            case 1: //支付成功
                                Constant.toastShow.showLong("支付宝支付成功");
                                ContextUtil.setStringSp("save_user_pay_no_still","");
                                if (where_from != null && where_from.equals("MyRoute"))
                                {
                                    //更新我的行程
                                    EventBusManager.post(new EventBusOrderDetail("",1));
                                }else
                                {
                                    //更新个人的中心
                                    EventBusManager.post(new EventBusOrderDetail("",2));
                                }

                                EventBusManager.post(new EventBusMain("","",2));
                                break;
                            case 0: //支付失败
                                Constant.toastShow.showLong("支付宝支付失败,再试一试");
                                break;
                        }

                        break;
                    case 3: //钱包支付
                        switch (mData.Response.OrderResult)
                        {
                            case 1: //支付成功
                                Constant.toastShow.showLong("我的钱包支付成功");
                                ContextUtil.setStringSp("save_user_pay_no_still","");
                                if (where_from != null && where_from.equals("MyRoute"))
                                {
                                    //更新我的行程
                                    EventBusManager.post(new EventBusOrderDetail("",1));
                                }else
                                {
                                    //更新个人的中心
                                    EventBusManager.post(new EventBusOrderDetail("",2));
                                }
                                EventBusManager.post(new EventBusMain("","",2));
                                break;
                            case 0: //支付失败
                                Constant.toastShow.showLong("我的钱包支付失败,再试一试");
                                break;
                        }
                        break;
                }
            }

        }
    }

    //获取到后台的我的钱包余额
    @Override
    public void loadWalletBalanceSuccess(String mJson) {
        // A balance that arrives after the view is gone (the user left) has nothing to show.
        if (text_left == null) {
            return;
        }
        // These labels stay as inflated until a balance is known.
        text_left.setVisibility(View.VISIBLE);
        text_right.setVisibility(View.VISIBLE);
        Gson mGson = new Gson();
        MyWallet mMyWallet = mGson.fromJson(mJson, MyWallet.class);
        text_balance.setText("余额：" + mMyWallet.Response.count + "元");
        //设置当前的选择的支付方式
        double remainder = Distance.sub(mMyWallet.Response.count, Double.parseDouble(feeInfoTextView.getText().toString().trim()));
        if(remainder >= 0)
        {
            setCheckboxSelect(checkbox_wallet,checkbox_wx,checkbox_zfb);
        }else
        {
            text_balance.setTextColor(getResources().getColor(R.color.red));
            setCheckboxSelect(checkbox_wx,checkbox_zfb,checkbox_wallet);
        }
    }



    @OnClick({R.id.wx_pay_to,R.id.zfb_pay_to,R.id.commitButton,R.id.wallet_pay_to})
    public void click(View v)
    {
        // Tapping any method row checks its box and clears the other two, so exactly one box is
        // checked after any tap.
        switch (v.getId())
        {
            case R.id.wx_pay_to: //点击微信
                setCheckboxSelect(checkbox_wx,checkbox_zfb,checkbox_wallet);
                break;
            case R.id.zfb_pay_to: //点击支付宝
                setCheckboxSelect(checkbox_zfb,checkbox_wx,checkbox_wallet);
                break;
            case R.id.commitButton: //确定
                double mAccount = Double.parseDouble(feeInfoTextView.getText().toString().trim());
                // When ClickOutSpeedy.onClickPayButton returns false, the tap ends without sending
                // a request.
                if (!ClickOutSpeedy.onClickPayButton())
                {
                    return;
                }
                // Boxes are checked in wx, zfb, wallet order and mapped to pay codes 1, 2 and 3.
                // If no box is checked yet, for example before the balance has arrived, nothing is
                // sent.
                if(checkbox_wx.isChecked())
                {
                    //微信支付
                    payRecharge(UserInfoSp.getCurrentId(),UserInfoSp.getCurrentToken(),1,mAccount,true);
                }else if(checkbox_zfb.isChecked())
                {
                    //支付宝支付
                    payRecharge(UserInfoSp.getCurrentId(),UserInfoSp.getCurrentToken(),2,mAccount,true);
                }else if(checkbox_wallet.isChecked())
                {
                    //我的钱包支付
                    payRecharge(UserInfoSp.getCurrentId(),UserInfoSp.getCurrentToken(),3,mAccount,true);
                }
                break;
            case R.id.wallet_pay_to: //点击我的钱包
                setCheckboxSelect(checkbox_wallet,checkbox_wx,checkbox_zfb);
                break;
            default:
                break;

        }
    }

    /**
     * 订单支付
     * @param mID 用户的id
     * @param mSign 用户的token
     * @param mPayType  支付方式
     * @param mAccount  支付的金额
     * @param isShowDialog 是否出现loadding样式
     */
    private void payRecharge(int mID,final String mSign,final int mPayType,double mAccount,boolean isShowDialog)
    {
        // PayMethod carries the chosen pay code, PayMoney the fee parsed from the screen and
        // TourId the order taken from the arguments.
        Map<String  ,Object> params = new HashMap<>();
        params.put("Id" , mID);
        params.put("Sig",mSign);
        params.put("PayType" , 2);
        params.put("PayMethod" , mPayType);
        params.put("PayMoney" , mAccount);
        params.put("TourId" ,mTourId);

        // The response body is not parsed here; onSuccess passes it unchanged to the presenter.
        HttpHelper.getInstance().post(getActivity(), "order", 15, params, new LoadingResponseCallback<String>(getActivity()) {
            @Override
            public void onSuccess(String mSource) {
                // An empty body, or one that arrives after onDestroy dropped the presenter, starts
                // no payment. Otherwise the raw body goes to the presenter task for the chosen
                // method, and pay codes outside 1–3 do nothing.
                if(!TextUtils.isEmpty(mSource) && mPresenter != null)
                {
                    switch (mPayType)
                    {
                        case 1: //微信支付
                            mPresenter.loadPayWXTask(mSource,Constant.weixinapis);
                            break;
                        case 2: //支付宝支付
                            mPresenter.loadPayZFBTask(mSource);
                            break;
                        case 3: //钱包余额支付
                            mPresenter.loadMyWalletPay(mSource);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onError(int mErrorCode, RequestException e) {
                // The server's error message is shown for every error code.
                Constant.toastShow.showShort(e.getMessage());

                switch (mErrorCode)
                {
                    // Error code 13 gets the same preference clear and refresh events as a
                    // successful OrderResult, but without a success toast; other codes only show
                    // the message.
                    case 13:
                        ContextUtil.setStringSp("save_user_pay_no_still","");
                        if (where_from != null && where_from.equals("MyRoute"))
                        {
                            //更新我的行程
                            EventBusManager.post(new EventBusOrderDetail("",1));
                        }else
                        {
                            //更新个人的中心
                            EventBusManager.post(new EventBusOrderDetail("",2));
                        }
                        EventBusManager.post(new EventBusMain("","",2));
                        break;
                }

            }
        },false,isShowDialog);
    }


    /**
     * 选中一种支付方式，取消另外两种
     */
    private void setCheckboxSelect(CheckBox mSelect,CheckBox mBNoSelect,CheckBox mSNoSelect)
    {
        // Every call checks one box and unchecks the other two, which is what keeps the three
        // options exclusive.
        mSelect.setChecked(true);
        mBNoSelect.setChecked(false);
        mSNoSelect.setChecked(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver set up in initData. Nulling the presenter makes any late
        // payment response skip the presenter step.
        if(mPresenter != null)
        {
            mPresenter.unRegisterWXReceiver();
            mPresenter = null;
        }
    }
}
