/*
 * Tests the wallet screens opened from the drawer: balance and deposit state, recharge, deposit
 * payment and refund, and the paged payment history. opens taps a wallet view and returns the next
 * screen after checking its class. back calls onResume on the wallet so that it reloads what it
 * shows. Balances and history come from orders made by paidOrder, which posts an order as the
 * logged-in user and has the backend mark it paid. The @After clears Constant.mExitDialog and the
 * PaidAlipay provider, both static, so a later test starts without them.
 */
package sparrow.com.sparrows;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import sparrow.com.sparrows.activity.nexine.MyWalletActivity;
import sparrow.com.sparrows.activity.nexine.PayDetailActivity;
import sparrow.com.sparrows.activity.nexine.PledgeActivity;
import sparrow.com.sparrows.activity.nexine.RechargeActivity;
import sparrow.com.sparrows.my_util.ClickOutSpeedy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTest {
    private static final String PHONE = "13800000701";

    @After
    public void forgetDialogAndProvider() {
        Constant.mExitDialog = null;
        PaidAlipay.provider = null;
    }

    @Test
    public void showsTheBalanceAndDepositStateAndOfflineTheLastBalance() throws Exception {
        Activity main = login(launch(), PHONE);
        // A paid order of pay type 4 for 20 counts as a recharge, so the wallet shows 20.0元.
        paidOrder(4, 20);
        Activity wallet = wallet(main);
        waitFor(() -> text(wallet, R.id.text_my_wallet).equals("20.0元"));
        assertEquals("未缴纳", text(wallet, R.id.cash_pledge_state));
        // Leaves the wallet and opens it again offline: the load fails with the offline toast, but
        // the last balance stays shown.
        click(wallet, R.id.menu_left);
        network(false);
        Activity again = wallet(main);
        waitForToast(OFFLINE);
        assertEquals("20.0元", text(again, R.id.text_my_wallet));
    }

    @Test
    public void rechargeIsLeftUnpaidByWeChatAndAlipay() {
        Activity wallet = wallet(login(launch(), PHONE));
        Activity recharge = recharge(wallet);
        // WeChat is the method in use at first, so the first commit fails because WeChat is not
        // installed.
        click(recharge, R.id.rdoBtn100yuan);
        click(recharge, R.id.commitButton);
        waitForToast("您还没有安装微信");
        click(recharge, R.id.zfb_pay_to);
        ClickOutSpeedy.onClick_Pay_Button = 0; // the user waits a second
        click(recharge, R.id.commitButton);
        waitForToast("支付宝支付失败");
        // A failed payment leaves the recharge screen open and the balance at 0.0元.
        assertFalse(recharge.isFinishing());
        back(wallet);
        waitFor(() -> text(wallet, R.id.text_my_wallet).equals("0.0元"));
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk")
    public void aPaidRechargeGrowsTheBalance() {
        PaidAlipay.provider = server;
        Activity wallet = wallet(login(launch(), PHONE));
        Activity recharge = recharge(wallet);
        click(recharge, R.id.rdoBtn50yuan);
        click(recharge, R.id.zfb_pay_to);
        click(recharge, R.id.commitButton);
        // The toast carries the paid amount, 50.0 from the selected button, and the recharge
        // screen then closes.
        waitForToast("支付宝支付50.0成功");
        assertTrue(recharge.isFinishing());
        back(wallet);
        waitFor(() -> text(wallet, R.id.text_my_wallet).equals("50.0元"));
    }

    @Test
    public void depositIsLeftUnpaidByWeChatAndAlipay() {
        Activity pledge = pledge(wallet(login(launch(), PHONE)));
        waitFor(() -> text(pledge, R.id.subscribeMoney).equals("299.0"));
        // Before any payment the not-paid text and the bottom payment bar show; after the failures
        // the bar stays and the refund link stays hidden.
        assertTrue(pledge.findViewById(R.id.text_hand_pledge_not).isShown());
        click(pledge, R.id.wepay);
        waitForToast("您还没有安装微信");
        click(pledge, R.id.alipay);
        waitForToast("支付宝支付失败");
        assertTrue(pledge.findViewById(R.id.linearlayout_bottom).isShown());
        assertFalse(pledge.findViewById(R.id.text_return_pledge).isShown());
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk")
    public void aPaidDepositShowsThePaidLayout() {
        PaidAlipay.provider = server;
        Activity wallet = wallet(login(launch(), PHONE));
        Activity pledge = pledge(wallet);
        waitFor(() -> text(pledge, R.id.subscribeMoney).equals("299.0"));
        click(pledge, R.id.alipay);
        waitForToast("支付宝支付成功");
        // A paid deposit swaps the layouts: the refund link shows, the payment bar hides, and the
        // wallet then reads the deposit as paid.
        assertEquals("已交押金", text(pledge, R.id.text_crash));
        assertEquals("299.0", text(pledge, R.id.subscribeMoney));
        assertTrue(pledge.findViewById(R.id.text_return_pledge).isShown());
        assertFalse(pledge.findViewById(R.id.linearlayout_bottom).isShown());
        click(pledge, R.id.menu_left);
        back(wallet);
        assertEquals("已缴纳", text(wallet, R.id.cash_pledge_state));
    }

    @Test
    public void aFailedDepositAmountLoadsOnAPull() {
        Activity wallet = wallet(login(launch(), PHONE));
        // Going offline before opening the deposit screen makes its amount load fail and shows the
        // empty view; a pull after reconnecting loads the amount and hides that view.
        network(false);
        Activity pledge = pledge(wallet);
        waitForToast(OFFLINE);
        assertTrue(pledge.findViewById(R.id.view_empty).isShown());
        network(true);
        pull(pledge.findViewById(R.id.refresh_activity_record));
        waitFor(() -> text(pledge, R.id.subscribeMoney).equals("299.0"));
        assertFalse(pledge.findViewById(R.id.view_empty).isShown());
    }

    @Test
    public void refundsTheDeposit() throws Exception {
        Activity wallet = wallet(loginVerified(PHONE));
        assertEquals("已缴纳", text(wallet, R.id.cash_pledge_state));
        Activity pledge = pledge(wallet);
        assertEquals("299.0", text(pledge, R.id.subscribeMoney));
        click(pledge, R.id.text_return_pledge);
        // Tapping refund shows a confirm dialog held in Constant.mExitDialog, which the @After
        // clears.
        assertTrue(texts(Constant.mExitDialog.getWindow().getDecorView()).contains("是否退押金？"));
        click(Constant.mExitDialog.findViewById(R.id.text_comfirm));
        waitForToast("押金退款成功");
        assertTrue(pledge.isFinishing());
        back(wallet);
        assertEquals("未缴纳", text(wallet, R.id.cash_pledge_state));
        RecyclerView list = history(wallet).findViewById(R.id.list_activity_record);
        // After the refund the deposit screen finishes and the history holds a single row, shown
        // as a 299.0 payment.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals(Arrays.asList("付款成功", "-299.0元", "支付宝支付"), row(list, 0));
    }

    @Test
    public void listsPaymentsPageByPage() throws Exception {
        Activity wallet = wallet(login(launch(), PHONE));
        Activity history = history(wallet);
        waitFor(() -> texts(history.getWindow().getDecorView()).contains("暂无交易记录"));
        // Twenty recharges of 1 to 20 yuan and then the 299 deposit payment of pay type 1: the
        // newest order comes first, so row 0 is the payment, row 1 the 20 yuan recharge and row 20
        // the first, 1 yuan recharge.
        for (int yuan = 1; yuan <= 20; yuan++) {
            paidOrder(4, yuan);
        }
        paidOrder(1, 299);
        RecyclerView list = history.findViewById(R.id.list_activity_record);
        pull(history.findViewById(R.id.refresh_activity_record));
        // The first page holds at least 20 rows; scrolling to row 19 loads the next page, which
        // adds the one remaining order to make 21.
        waitFor(() -> list.getAdapter().getItemCount() >= 20);
        assertEquals(Arrays.asList("付款成功", "-299.0元", "支付宝支付"), row(list, 0));
        assertEquals(Arrays.asList("充值成功", "+20.0元", "支付宝支付"), row(list, 1));
        list.scrollToPosition(19);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 21);
        list.scrollToPosition(20);
        // Lets the list lay out row 20 so that its view holder exists when row() reads it.
        idle();
        assertEquals(Arrays.asList("充值成功", "+1.0元", "支付宝支付"), row(list, 20));
    }

    /** Opens the wallet from the main screen's drawer, as the first menu row. */
    private Activity wallet(Activity main) {
        // Index 0 is the first drawer row.
        Activity wallet = openMenu(main, 0);
        assertTrue(wallet instanceof MyWalletActivity);
        return wallet;
    }

    private Activity recharge(Activity wallet) {
        return opens(wallet, R.id.text_recharge, RechargeActivity.class);
    }

    private Activity pledge(Activity wallet) {
        return opens(wallet, R.id.relativelayout_cash_pledge, PledgeActivity.class);
    }

    private Activity history(Activity wallet) {
        return opens(wallet, R.id.text_right, PayDetailActivity.class);
    }

    /** Taps the wallet's view {@code id} and returns the screen it opens, which must be a {@code screen}. */
    private Activity opens(Activity wallet, int id, Class<? extends Activity> screen) {
        click(wallet, id);
        Activity opened = next(wallet);
        assertTrue(screen.isInstance(opened));
        return opened;
    }

    /** The screen above {@code under} has closed: {@code under} is in front again. */
    private void back(Activity under) {
        // Only onResume is called on the wallet, and in these tests that is enough for it to
        // reload its balance and deposit state.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(under);
        idle();
    }

    /** An order of the logged-in user that the payment provider confirms. */
    private void paidOrder(int payType, double money) throws Exception {
        postAsUser("order", "PayType", String.valueOf(payType), "PayMethod", "2", "PayMoney", String.valueOf(money));
        // lastOutTradeNo is the trade number of the order just posted; marking it paid plays the
        // provider's confirmation.
        server.markPaid(server.lastOutTradeNo());
    }

    /** The kind, amount and payment method a history row shows. */
    private List<String> row(RecyclerView list, int position) {
        // A view holder exists only for rows the RecyclerView has laid out, so callers scroll and
        // idle before reading a far row.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return Arrays.asList(((TextView) item.findViewById(R.id.tv_transaction)).getText().toString(),
                ((TextView) item.findViewById(R.id.tv_transaction_amount)).getText().toString(),
                ((TextView) item.findViewById(R.id.tv_record_id)).getText().toString());
    }
}
