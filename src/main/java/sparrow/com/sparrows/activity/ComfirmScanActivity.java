/*
 * Confirms a scanned car before a rental starts. initData registers for events, reads the scan
 * reply JSON and a source flag from the intent, and fills the battery, range, price, seats, model
 * and plate views from the parsed ScanResult. Pressing commit checks three stored verification
 * states in turn: identity card, driving licence and deposit. A non-passing state in the listed
 * cases shows a toast and sends the user to DriveAuthentication. Only when all three pass does
 * loadStartMyRoute post tour_start; a reply carrying a tour id is stored, the main screen is
 * notified, and DrivingAcitivity opens.
 */
package sparrow.com.sparrows.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.been.EventBusManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.activity.broadside.DriveAuthentication;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.ScanResult;
import sparrow.com.sparrows.been.StartRoute;
import sparrow.com.sparrows.eventbus.been.EventBusAppoint;
import sparrow.com.sparrows.eventbus.been.EventBusMain;
import sparrow.com.sparrows.eventbus.been.EventBusScanZxing;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.ToolBarUtil;

/**
 * 确认租用的车辆
 */
public class ComfirmScanActivity extends BaseActivity {
    @BindView(R.id.electricity)
    TextView electricity;  //电量
    @BindView(R.id.kilometers)

    TextView kilometers;   //续航里程
    @BindView(R.id.valuation)
    TextView valuation;    //计价

    @BindView(R.id.limit)
    TextView limit;        //限乘

    @BindView(R.id.model)
    TextView model;        //型号

    @BindView(R.id.text_carno)
    TextView text_carno;   //车牌号

    /**
     * Parsed in initData and read again by click for the car id, so commit relies on the intent
     * having carried a mJson extra.
     */
    private ScanResult scanResult;
    /**
     * Source flag from the intent. Only the exact value "scan_car_details" adds a preorderId to
     * tour_start and posts the appointment event on success.
     */
    private String scan_car_details;

    /**
     * Closes this screen whenever an EventBusScanZxing is delivered to it.
     */
    @Subscribe
    public void onEvent(EventBusScanZxing onDriving) {
        closeCurrentActivity();
    }

    @Override
    public int initLayoutResID() {
        return R.layout.activity_scan_comfirm;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ToolBarUtil.initToolbarLeftImage(this,
                getResources().getString(R.string.comfirm_scan), R.mipmap.icon_goto_left);
        // Registered here and unregistered in onDestroy, so onEvent is delivered only while the
        // activity is alive.
        EventBusManager.register(this);
        
        if (getIntent()!=null){
            String mJson=getIntent().getStringExtra("mJson");
            scan_car_details = getIntent().getStringExtra("scan_car_details");
            scanResult=new Gson().fromJson(mJson,ScanResult.class);

            // Values are shown with units appended. For example, electricity 80 displays as "80%",
            // and per_km_price 1 with per_min_price 0.5 displays as "1元/公里+0.5元/分钟".
            electricity.setText(scanResult.Response.CarDetail.electricity+"%");
            kilometers.setText(scanResult.Response.CarDetail.extentionMileage+"千米");
            valuation.setText(scanResult.Response.CarDetail.per_km_price+
                    "元/公里+"+
                    scanResult.Response.CarDetail.per_min_price+"元/分钟");

            // The plate view is made visible only here, once scan data has been set.
            text_carno.setVisibility(View.VISIBLE);
            text_carno.setText(scanResult.Response.CarDetail.car_no);
            limit.setText(scanResult.Response.CarDetail.seats+"人");
            model.setText(scanResult.Response.CarDetail.model);
        }
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.menu_left,R.id.commitButton})
    public void click(View view){
        switch (view.getId()){
            case R.id.menu_left:
                closeCurrentActivity();
                break;
            case R.id.commitButton:
                // Stored identity state: 2 passes on to the licence check, while 0, 1 and 3
                // redirect with a message. Any other value does nothing.
                switch(ContextUtil.getIntSp("save_identity_upload")){
                    case 0:
                        Constant.toastShow.showShort("身份证未上传");
                        goToDriveAuthentication();
                        break;
                    case 1:
                        Constant.toastShow.showShort("身份证审核中");
                        goToDriveAuthentication();
                        break;
                    case 2:
                        // The licence state follows the same scheme: only 2 passes on to the
                        // deposit check.
                        switch(ContextUtil.getIntSp("save_drive_upload")){
                            case 0:
                                Constant.toastShow.showShort("驾照未上传");
                                goToDriveAuthentication();
                                break;
                            case 1:
                                Constant.toastShow.showShort("驾照审核中");
                                goToDriveAuthentication();
                                break;
                            case 2:
                                // The deposit state differs: 1 is the passing value that starts
                                // the rental, while 0, 2 and 3 redirect.
                                switch(ContextUtil.getIntSp("save_cash_plege")){
                                    case 0:
                                        Constant.toastShow.showShort("押金未交");
                                        goToDriveAuthentication();
                                        break;
                                    case 1:
                                        // The car id is saved before the request is sent, so it
                                        // stays stored even if tour_start fails.
                                        ContextUtil.setStringSp("save_car_id_yes",String.valueOf(scanResult.Response.CarDetail.id));
                                        loadStartMyRoute(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(),
                                                String.valueOf(scanResult.Response.CarDetail.id), true);
                                        break;
                                    case 2:
                                        Constant.toastShow.showShort("押金退款中");
                                        goToDriveAuthentication();
                                        break;
                                    case 3:
                                        Constant.toastShow.showShort("押金未交");
                                        goToDriveAuthentication();
                                        break;
                                }
                                break;
                            case 3:
                                Constant.toastShow.showShort("驾照审核失败，请重新上传");
                                goToDriveAuthentication();
                                break;
                        }
                        break;
                    case 3:
                        Constant.toastShow.showShort("身份证审核失败，请重新上传");
                        goToDriveAuthentication();
                        break;
                }
                break;
        }
    }

    /**关闭当前activity，打开车证上传*/
    private void goToDriveAuthentication(){
        // Posts the same event type that onEvent handles, then opens the verification screen and
        // closes this one.
        EventBusManager.post(new EventBusScanZxing(0));
        startActivity(new Intent(ComfirmScanActivity.this,DriveAuthentication.class));
        closeCurrentActivity();
    }

    /**
     * 租车开始
     * @param mID          用户ID
     * @param mSign        用户的签名
     * @param mCarId       车辆Id
     * @param isShowDialog 是否显示Loading
     */
    private void loadStartMyRoute(int mID, String mSign, String mCarId, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        params.put("CarId", mCarId);
        // Adds the stored preorder id only for the flagged source. A null flag or any other value
        // sends just Id, Sig and CarId.
        if(scan_car_details!=null&&scan_car_details.equals("scan_car_details")){
            params.put("preorderId", ContextUtil.getIntSp("save_preorder_id"));
        }

        HttpHelper.getInstance().post(this, "tour_start", 15, params,
                new LoadingResponseCallback<String>(this) {
                    @Override
                    public void onSuccess(String mJson) {
                        if(scan_car_details!=null&&scan_car_details.equals("scan_car_details")){
                            // Posted before the reply is parsed, and only for the flagged source.
                            EventBusManager.post(new EventBusAppoint("",9000L));
                        }
                        StartRoute startRoute = new Gson().fromJson(mJson, StartRoute.class);

                        String mTourId = startRoute.Response.TourId;
                        long mStartTime = startRoute.Response.StartTime;
                        // A reply with a null or empty tour id stores nothing and leaves this
                        // screen open.
                        if (!TextUtils.isEmpty(mTourId)) {
                            // The tour id and start time are saved to preferences as well as
                            // passed as intent extras to DrivingAcitivity.
                            ContextUtil.setStringSp("save_user_tour_id",mTourId);
                            ContextUtil.setLongSp("save_user_tour_time",mStartTime);
                            EventBusManager.post(new EventBusMain("","",2));
                            Intent intent = new Intent(ComfirmScanActivity.this, DrivingAcitivity.class);
                            intent.putExtra("message_pass_tour_id", mTourId);
                            intent.putExtra("message_pass_tour_time", mStartTime);
                            startActivity(intent);
                            closeCurrentActivity();
                        }
                    }

                    @Override
                    public void onError(int mStatusCode, RequestException e) {
                        // Errors only show a toast; the screen stays open, so commit can be
                        // pressed again.
                        Constant.toastShow.showShort(e.getMessage());
                    }
                }, true, isShowDialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
}
