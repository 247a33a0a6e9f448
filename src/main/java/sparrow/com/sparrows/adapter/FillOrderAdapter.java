/*
 * Serves a caller-supplied list of fragments as pager pages, with a title per page for the tab
 * strip.
 */
package sparrow.com.sparrows.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 订单详情的分页（支付、违章），页标题给 TabLayout 用。
 */
public class FillOrderAdapter extends FragmentPagerAdapter {
    /**
     * Both lists are kept by reference; title i labels page i, so mTitles needs at least as many
     * entries as mFragments.
     */
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public FillOrderAdapter(FragmentManager fm, List<Fragment> mFragments, List<String> mTitles) {
        super(fm);
        this.mFragments = mFragments;
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragment list.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
