/*
 * Closes the navigation drawer on the start edge if it is open. A null layout or an already closed
 * drawer is left untouched.
 */
package sparrow.com.sparrows.activity_util;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

public class MainUtil {
    public static void hideDrawerLayout(DrawerLayout drawer_layout) {
        if (drawer_layout != null && drawer_layout.isDrawerOpen(Gravity.START)) {
            drawer_layout.closeDrawer(Gravity.START); //关闭侧滑菜单
        }
    }
}
