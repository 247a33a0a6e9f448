/*
 * Robolectric tests of the informational pages: about us with its service call and agreement link,
 * the agreement, car guide and common-problem sections, pages opened directly by intent, coupons
 * from the drawer and the wallet, and the share sheet on the invite and main screens. Drawer pages
 * are reached through openMenu by position, for example 7 for about us and 6 for the car guide.
 * assertSections checks a page's section count and that its first title matches a string resource,
 * and sheet() returns the share dialog fragment that is showing, so a null result proves the sheet
 * has closed.
 */
package sparrow.com.sparrows;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sparrow.com.sparrows.activity.bottomdialog.CarGuideActivity;
import sparrow.com.sparrows.activity.bottomdialog.CommonProblemActivity;
import sparrow.com.sparrows.activity.bottomdialog.UserAgreement;
import sparrow.com.sparrows.activity.bottomdialog.ValuaRulesActivity;
import sparrow.com.sparrows.activity.broadside.AboutOurActivity;
import sparrow.com.sparrows.activity.broadside.InvitationActivity;
import sparrow.com.sparrows.activity.broadside.MyCouponActivity;
import sparrow.com.sparrows.activity.broadside.MyGuideActivity;
import sparrow.com.sparrows.activity.nexine.MyWalletActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoTest extends AppTest {
    private static final String PHONE = "13800000901";
    /**
     * Expected toast after a share attempt; the tests install no sharing client, so each attempt
     * ends with it.
     */
    private static final String NOT_INSTALLED = "分享失败:您还没有安装客户端";

    @Test
    public void aboutUsCallsServiceAndOpensTheAgreement() {
        // With CALL_PHONE granted, confirming the call starts ACTION_CALL directly, which the test
        // then reads.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity about = openMenu(login(launch(), PHONE), 7);
        assertTrue(about instanceof AboutOurActivity);
        click(about, R.id.phone_service);
        // The call confirmation dialog is reached through the static Constant.mCallDialog, not the
        // activity's views.
        click(Constant.mCallDialog.findViewById(R.id.text_comfirm));
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
        click(about, R.id.user_agreement);
        assertTrue(next(about) instanceof UserAgreement);
    }

    @Test
    public void theAgreementFromTheLoginScreenHasItsSections() {
        Activity login = launch();
        click(login, R.id.text_agreement);
        Activity agreement = next(login);
        assertTrue(agreement instanceof UserAgreement);
        // The agreement has 19 sections, the first titled by user_agreement_title1.
        assertSections(agreement, 19, R.string.user_agreement_title1);
    }

    @Test
    public void theCarGuideHasItsSections() {
        Activity guide = openMenu(login(launch(), PHONE), 6);
        assertTrue(guide instanceof CarGuideActivity);
        assertSections(guide, 7, R.string.car_guide_title1);
    }

    @Test
    public void pagesThatOpenByIntentShowTheirContent() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Activity> page : new Class[]{CommonProblemActivity.class, ValuaRulesActivity.class, MyGuideActivity.class}) {
            Intent intent = new Intent(app, page);
            // A null result from resolveActivity means the page is not declared in the manifest.
            assertNotNull(page + " is not declared", app.getPackageManager().resolveActivity(intent, 0));
            Activity activity = Robolectric.buildActivity(page, intent).setup().get();
            // More than one text must be shown, so a page with only a single label fails.
            assertTrue(page + " shows nothing", texts(activity.findViewById(android.R.id.content)).size() > 1);
        }
        assertSections(Robolectric.buildActivity(CommonProblemActivity.class).setup().get(), 7, R.string.common_problem_title1);
    }

    @Test
    public void couponsOpenFromTheDrawerAndTheWallet() {
        Activity main = login(launch(), PHONE);
        // Drawer position 3 opens coupons and position 0 opens the wallet.
        assertTrue(openMenu(main, 3) instanceof MyCouponActivity);
        Activity wallet = openMenu(main, 0);
        assertTrue(wallet instanceof MyWalletActivity);
        click(wallet, R.id.relativelayout_coupon);
        assertTrue(next(wallet) instanceof MyCouponActivity);
    }

    @Test
    public void invitingSharesThroughTheSheetAgainAndAgain() {
        Activity invite = openMenu(login(launch(), PHONE), 4);
        assertTrue(invite instanceof InvitationActivity);
        click(sheet(invite).getDialog().findViewById(R.id.linearlayout_weixin));
        waitForToast(NOT_INSTALLED);
        // After the failed share, the sheet has closed by itself.
        assertNull(sheet(invite));
        click(invite, R.id.weixin_button_share);
        // Reopened from the share button, the sheet closes again through cancel, showing that it
        // can be opened more than once.
        click(sheet(invite).getDialog().findViewById(R.id.relativelayout_cancle));
        assertNull(sheet(invite));
    }

    @Test
    public void theMainScreenSharesToMoments() {
        Activity main = login(launch(), PHONE);
        click(main, R.id.menu_right);
        click(sheet(main).getDialog().findViewById(R.id.linearlayout_weixin_friend));
        waitForToast(NOT_INSTALLED);
        assertNull(sheet(main));
    }

    /** The share sheet on the screen, or null. */
    private DialogFragment sheet(Activity activity) {
        // Idling first lets pending fragment transactions commit before the fragments are listed.
        idle();
        for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            // Fragments that are not dialogs, or whose dialog is gone or hidden, do not count, so
            // a dismissed sheet that is still attached gives null.
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    private void assertSections(Activity activity, int count, int firstTitle) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(count, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position 0 must already be on screen.
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_title);
        assertEquals(activity.getString(firstTitle), title.getText().toString());
    }
}
