/*
 * Tests for trip orders. They end a trip and read its order screen, pay from the wallet, hit the
 * low-balance refusal, take the WeChat and Alipay failure paths, leave before the payment order's
 * reply arrives, and check the WeChat result screen. State is set up directly on the server with
 * postAsUser, markPaid, advanceTime and moveCar. The app is then driven through its screens, and
 * its results are checked against toasts, finished activities and the server's status.
 */
package sparrow.com.sparrows;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseResp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import sparrow.com.sparrows.activity.DrivingAcitivity;
import sparrow.com.sparrows.activity.MainActivity;
import sparrow.com.sparrows.activity.OrderDetailActivity;
import sparrow.com.sparrows.my_util.ClickOutSpeedy;
import sparrow.com.sparrows.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTest {

    @Test
    public void endingATripShowsItsOrder() throws Exception {
        Activity main = loginVerified("13800000061");
        // The trip is started through the API, and resume(main) makes the main screen show its
        // routing banner.
        postAsUser("tour_start", "CarId", "1001");
        resume(main);
        waitFor(() -> main.findViewById(R.id.routing_status).isShown());
        click(main, R.id.button_crazy_order_route);
        Activity driving = next(main);
        assertTrue(driving instanceof DrivingAcitivity);
        // Thirty minutes of server time and moving car 1001 to LOT2's coordinates give the trip a
        // duration and an end at 湖滨路停车场.
        server.advanceTime(30 * 60000);
        server.moveCar(1001, 30.2620, 120.1622);
        click(driving, R.id.return_car_comfirm);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_comfirm));
        waitFor(driving::isFinishing);
        Activity order = next(driving);
        assertTrue(order instanceof OrderDetailActivity);

        // The expected values come from the server's own trip detail, formatted the same way, so
        // fees, mileage and duration are not hard-coded. Order number 10001 is assumed to be this
        // trip's id.
        JSONObject trip = new JSONObject(postAsUser("tourDetail", "TourId", "10001")).getJSONObject("Response").getJSONObject("Info");
        List<String> shown = texts(order.getWindow().getDecorView());
        assertEquals("凤起路停车场", text(order, R.id.startPosition));
        assertEquals("湖滨路停车场", text(order, R.id.endPosition));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("行程结束", "订单号：10001",
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(trip.getLong("TourTimestamp")),
                "浙AD01001", "订单(待支付)", "违章(无违章)",
                String.format("%.2f", trip.getDouble("TourFee")),
                String.format("里程费用(%.2f公里)", trip.getDouble("TourMileage")),
                String.format("%.2f元", trip.getDouble("TourMileageFee")),
                "时长费用(" + trip.getInt("TourDuration") + "分钟)",
                String.format("%.2f元", trip.getDouble("TourDurationFee")), "-0.00元")));
    }

    @Test
    public void paysAnUnpaidTripFromTheWallet() throws Exception {
        Activity main = loginVerified("13800000062");
        // The wallet is loaded with 50 first, so the balance shows 余额：50.0元 and the wallet box
        // gets checked.
        postAsUser("order", "PayType", "4", "PayMethod", "2", "PayMoney", "50");
        server.markPaid(server.lastOutTradeNo());
        Activity order = unpaidOrder(main, 1002);
        assertEquals("订单详情", text(order, R.id.toolbar_title));
        waitFor(() -> ((CheckBox) order.findViewById(R.id.checkbox_wallet)).isChecked());
        assertEquals("余额：50.0元", text(order, R.id.text_balance));
        click(order, R.id.commitButton);
        waitForToast("我的钱包支付成功");
        assertTrue(order.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.findViewById(R.id.paying_status).isShown());
        // An empty TourIDIsPay in the server's status means no unpaid trip is left.
        assertEquals("", status().getString("TourIDIsPay"));
    }

    @Test
    public void aBalanceTooSmallShowsRedAndTheServerRefusesTheWallet() throws Exception {
        // There was no top-up, so the balance is 0.0. WeChat stays the default choice and the
        // balance is drawn in red.
        Activity order = unpaidOrder(loginVerified("13800000063"), 1002);
        waitFor(() -> text(order, R.id.text_balance).length() > 0);
        assertEquals("余额：0.0元", text(order, R.id.text_balance));
        assertTrue(((CheckBox) order.findViewById(R.id.checkbox_wx)).isChecked());
        assertEquals(order.getResources().getColor(R.color.red), ((TextView) order.findViewById(R.id.text_balance)).getCurrentTextColor());
        click(order, R.id.wallet_pay_to);
        click(order, R.id.commitButton);
        // The wallet is chosen anyway. The refusal toast shows and the order screen stays open.
        waitForToast("钱包余额不足，请充值或选择其他支付方式");
        assertFalse(order.isFinishing());
    }

    @Test
    public void weChatAndAlipayLeaveTheTripUnpaid() throws Exception {
        Activity order = unpaidOrder(loginVerified("13800000064"), 1002);
        waitFor(() -> ((CheckBox) order.findViewById(R.id.checkbox_wx)).isChecked());
        click(order, R.id.commitButton);
        // WeChat is not installed in the test environment, so the first commit ends with this
        // toast.
        waitForToast("您还没有安装微信");
        // The second commit comes right after the first, so the static
        // ClickOutSpeedy.onClick_Pay_Button is put back to 0 before it.
        ClickOutSpeedy.onClick_Pay_Button = 0;
        click(order, R.id.zfb_pay_to);
        click(order, R.id.commitButton);
        waitForToast("支付宝支付失败");
        assertFalse(order.isFinishing());
        // Neither failed payment clears the unpaid trip on the server.
        assertFalse(status().getString("TourIDIsPay").isEmpty());
    }

    @Test
    public void leavingBeforeThePaymentOrderArrivesStartsNoPayment() throws Exception {
        Activity order = unpaidOrder(loginVerified("13800000065"), 1002);
        waitFor(() -> ((CheckBox) order.findViewById(R.id.checkbox_wx)).isChecked());
        click(order, R.id.zfb_pay_to);
        // performClick fires the listener directly. leaveBeforeTheReplies then removes the screen
        // before the Alipay order reply can be handled.
        order.findViewById(R.id.commitButton).performClick();
        leaveBeforeTheReplies(order);
        assertFalse("支付宝支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void weChatPayResultScreenShowsTheResultItIsHanded() {
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)).setup().get();
        // A hand-built response with errCode -2, which the screen must show as 支付被取消.
        screen.onResp(new BaseResp() {
            {
                errCode = -2;
            }

            @Override
            public int getType() {
                return 5;
            }
        });
        assertEquals("支付被取消", text(screen, R.id.tvWeixinPayResult));
        // The result is also broadcast as weixin_pay_result, carrying the same text in
        // weixin_tab_result. The test expects it to be the first broadcast sent.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("weixin_pay_result", sent.getAction());
        assertEquals("支付被取消", sent.getStringExtra("weixin_tab_result"));
    }
}
