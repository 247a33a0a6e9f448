/*
 * Tests for the "我的行程" trip list. They cover its rows and the order detail a row opens, the empty
 * state, paged loading that recovers from a network failure, pull-to-refresh, and returning to the
 * list after a wallet payment. Trips are created through endTrip and the API before the list is
 * opened from the drawer, and the tests then wait on the adapter's data size. The private helpers
 * read the list's adapter and its first row, and scroll the list to its end.
 */
package sparrow.com.sparrows;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import java.time.Duration;

import sparrow.com.sparrows.activity.OrderDetailActivity;
import sparrow.com.sparrows.activity.broadside.MyRouteActivity;

import static android.os.Looper.getMainLooper;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyRouteTest extends AppTest {

    @Test
    public void myTripsListsTheTripsAndARowOpensItsOrder() throws Exception {
        Activity main = loginVerified("13800000071");
        // endTrip returns the trip's id, which the order screen must later show as "订单号：" followed
        // by that id.
        String tourId = endTrip(1002);
        Activity trips = myTrips(main);
        waitFor(() -> rows(trips) == 1);
        assertEquals("待支付", cell(trips, R.id.statusTextView));
        assertEquals("凤起路停车场", cell(trips, R.id.startPosition));
        // The fee is only checked for shape, a number with two decimals, because its value depends
        // on the time the trip took.
        assertTrue(cell(trips, R.id.feeInfoTextView).matches("未付款：\\d+\\.\\d\\d元"));
        click(list(trips).getChildAt(0));
        Activity order = next(trips);
        assertTrue(order instanceof OrderDetailActivity);
        assertEquals("订单号：" + tourId, text(order, R.id.orderNoTextView));
        assertEquals("订单详情", text(order, R.id.toolbar_title));
    }

    @Test
    public void withoutTripsTheListSaysSo() throws Exception {
        Activity trips = myTrips(loginVerified("13800000072"));
        waitFor(() -> texts(trips.getWindow().getDecorView()).contains("暂无行程记录"));
    }

    @Test
    public void loadsMorePagesUntilTheServerHasNoMore() throws Exception {
        Activity main = loginVerified("13800000073");
        // Each of the 21 trips is paid through an order and marked paid on the server, so none
        // stays unpaid. The first page then shows 20 rows and the 21st row needs a second page.
        for (int i = 0; i < 21; i++) {
            postAsUser("order", "PayType", "2", "PayMethod", "2", "TourId", endTrip(1002));
            server.markPaid(server.lastOutTradeNo());
        }
        Activity trips = myTrips(main);
        waitFor(() -> rows(trips) == 20);
        network(false);
        scrollToEnd(trips);
        // The page asked for while offline fails with the OFFLINE toast and must not leave the
        // "正在加载..." footer behind.
        waitForToast(OFFLINE);
        assertFalse(texts(list(trips)).contains("正在加载..."));
        network(true); // the failed page is asked for again when the last row comes back
        // With no view cache, the rows scrolled away from are not kept, so scrolling back to the
        // end binds the last row again.
        list(trips).setItemViewCacheSize(0);
        list(trips).scrollToPosition(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        scrollToEnd(trips);
        waitFor(() -> rows(trips) == 21);
        scrollToEnd(trips);
        // Twenty-one rows and no loading footer after another scroll to the end show that the list
        // stops asking once the server has no more.
        assertFalse(texts(list(trips)).contains("正在加载..."));
        assertEquals(21, rows(trips));
    }

    @Test
    public void pullingTheListDownShowsANewTrip() throws Exception {
        Activity main = loginVerified("13800000074");
        postAsUser("order", "PayType", "2", "PayMethod", "2", "TourId", endTrip(1002));
        server.markPaid(server.lastOutTradeNo());
        Activity trips = myTrips(main);
        waitFor(() -> rows(trips) == 1);
        // The second trip stays unpaid, and after the pull the first row is expected to show 待支付.
        endTrip(1002);
        pull(trips.findViewById(R.id.refresh_activity_record));
        waitFor(() -> rows(trips) == 2);
        assertEquals("待支付", cell(trips, R.id.statusTextView));
    }

    @Test
    public void payingFromMyTripsReturnsToTheListWithTheTripPaid() throws Exception {
        Activity main = loginVerified("13800000075");
        // A wallet top-up of 50 (PayType 4), marked paid, gives the wallet enough balance for the
        // trip.
        postAsUser("order", "PayType", "4", "PayMethod", "2", "PayMoney", "50");
        server.markPaid(server.lastOutTradeNo());
        endTrip(1002);
        Activity trips = myTrips(main);
        waitFor(() -> rows(trips) == 1);
        click(list(trips).getChildAt(0));
        Activity order = next(trips);
        // With enough balance, the order screen checks the wallet box by itself.
        waitFor(() -> ((CheckBox) order.findViewById(R.id.checkbox_wallet)).isChecked());
        click(order, R.id.commitButton);
        waitForToast("我的钱包支付成功");
        assertTrue(order.isFinishing());
        // MyRouteActivity is singleTask: the system hands the intent to the open list.
        getInstrumentation().callActivityOnNewIntent(trips, shadowOf(order).getNextStartedActivity());
        waitFor(() -> rows(trips) == 1 && cell(trips, R.id.statusTextView).equals("已支付"));
    }

    /** The side menu's "我的行程" row. */
    private Activity myTrips(Activity main) {
        // Index 1 is the drawer row that MapTest's drawer test also maps to MyRouteActivity.
        Activity trips = openMenu(main, 1);
        assertTrue(trips instanceof MyRouteActivity);
        return trips;
    }

    private static RecyclerView list(Activity trips) {
        return (RecyclerView) trips.findViewById(R.id.list_activity_record);
    }

    /** A text of the list's first row. */
    private static String cell(Activity trips, int id) {
        // Reads from child 0, the first row that is laid out, so the list must have at least one
        // row on screen.
        return ((TextView) list(trips).getChildAt(0).findViewById(id)).getText().toString();
    }

    private static int rows(Activity trips) {
        // Counts the adapter's loaded items rather than the views on screen, so rows that have
        // scrolled away still count.
        return ((BaseQuickAdapter<?, ?>) list(trips).getAdapter()).getData().size();
    }

    private void scrollToEnd(Activity trips) {
        // The looper's clock is advanced by 100 ms after the scroll so that layout and load-more
        // callbacks can run before anything is asserted.
        list(trips).scrollToPosition(rows(trips) - 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
