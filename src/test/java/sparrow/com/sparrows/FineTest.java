/*
 * Robolectric tests of how a user sees and pays the two fines that car 1005 collected on a trip,
 * reached from an unpaid order, from the main screen's fine banner, and from the trip list in the
 * drawer. All three paths end at the same fines list, which assertFines checks, and two go on to
 * the pay screen, where fines of 150.0 and 200.0 make 350.0, shown with 6.0 and the total 356.0.
 * Payments are confirmed through server.markPaid on the last order created, after which another
 * pay attempt is refused with the already-handled toast and the screen closes.
 */
package sparrow.com.sparrows;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import sparrow.com.sparrows.activity.BreakDeelWithActivity;
import sparrow.com.sparrows.activity.BreakDetailsActivity;
import sparrow.com.sparrows.activity.MainActivity;
import sparrow.com.sparrows.my_util.ClickOutSpeedy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FineTest extends AppTest {

    @Test
    public void seesATripsFinesAndPaysThem() throws Exception {
        // unpaidOrder returns the order screen of a finished, unpaid trip in car 1005.
        Activity order = unpaidOrder(loginVerified("13800000081"), 1005);
        clickText(order, "违章(未处理)");
        assertEquals("2", text(order, R.id.text_break_rules));
        clickText(order, "查看违章详情");
        Activity fines = next(order);
        assertTrue(fines instanceof BreakDetailsActivity);
        assertFines(fines);
        click(fines, R.id.commitButton);
        Activity pay = next(fines);
        assertTrue(pay instanceof BreakDeelWithActivity);
        // 150.0 + 200.0 gives the 350.0 fine total, and adding 6.0 gives 356.0.
        assertEquals(Arrays.asList("¥350.0", "¥6.0", "¥356.0"),
                Arrays.asList(text(pay, R.id.fee_break), text(pay, R.id.fee_screod), text(pay, R.id.fee_all)));
        click(pay, R.id.zfb_pay_to);
        click(pay, R.id.commitButton);
        // The first payment attempt fails and the pay screen stays open.
        waitForToast("支付宝支付失败");
        assertFalse(pay.isFinishing());

        // The payment provider confirms that order after all; paying again is refused as done.
        server.markPaid(server.lastOutTradeNo());
        // Resets ClickOutSpeedy's static pay-button field before the second tap; being static, it
        // still holds its value from the first tap.
        ClickOutSpeedy.onClick_Pay_Button = 0;
        click(pay, R.id.commitButton);
        waitForToast("违章已处理");
        assertTrue(pay.isFinishing());
        // After the refusal, the pay screen finishes and starts the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFineBannerOpensTheTripsFines() throws Exception {
        Activity main = loginVerified("13800000082");
        String tourId = endTrip(1005);
        // Pays the trip itself (PayType 2) and confirms that order, so only the fines remain
        // unpaid and the main screen shows the fine banner.
        postAsUser("order", "PayType", "2", "PayMethod", "2", "TourId", tourId);
        server.markPaid(server.lastOutTradeNo());
        // Resuming makes the main screen check again and show the banner.
        resume(main);
        waitFor(() -> main.findViewById(R.id.break_rule_status).isShown());
        click(main, R.id.button_crazy_break_rule);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity fines = next(main);
        assertFines(fines);
        click(fines, R.id.commitButton);
        Activity pay = next(fines);
        assertEquals("¥356.0", text(pay, R.id.fee_all));
        // The fines were paid meanwhile (an order the provider confirmed): paying again is refused as done.
        postAsUser("order", "PayType", "3", "PayMethod", "2", "TourId", tourId);
        server.markPaid(server.lastOutTradeNo());
        click(pay, R.id.commitButton);
        waitForToast("违章已处理");
        // With the fines paid, the banner is gone from the main screen.
        assertFalse(main.findViewById(R.id.break_rule_status).isShown());
    }

    @Test
    public void myTripsShowAFinedTripsFines() throws Exception {
        Activity main = loginVerified("13800000083");
        endTrip(1005);
        Activity trips = openMenu(main, 1);
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.list_activity_record);
        // Waits until the trip list holds exactly the one ended trip.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        click(list.getChildAt(0));
        Activity order = next(trips);
        clickText(order, "违章(未处理)");
        clickText(order, "查看违章详情");
        assertFines(next(order));
    }

    /** The two fines the seed data gives car 1005, which its first trip collected. */
    private void assertFines(Activity fines) {
        RecyclerView list = (RecyclerView) fines.findViewById(R.id.list_activity_record);
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> first = texts(list.getChildAt(0));
        List<String> second = texts(list.getChildAt(1));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("2024-05-12 09:30:00", "杭州市西湖区曙光路与黄龙路交叉口", "违章停车", "150.0", "0", "无")));
        assertTrue(second.toString(), second.containsAll(Arrays.asList("2024-05-14 18:05:00", "闯红灯", "200.0", "6", "电子监控抓拍")));
    }
}
