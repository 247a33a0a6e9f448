/*
 * Gives a ViewPager the four verification pages, making a fresh fragment for the position it asks
 * for.
 */
package sparrow.com.sparrows.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import sparrow.com.sparrows.fragments.fragement_son.ActivationSubscribeFragment;
import sparrow.com.sparrows.fragments.fragement_son.AuthDoneFragment;
import sparrow.com.sparrows.fragments.fragement_son.DriveUploadFragment;
import sparrow.com.sparrows.fragments.fragement_son.IdentificationUploadFragment;

/**
 * 认证的四步：0 身份证，1 驾照，2 押金，3 完成（可以用车）
 */
public class ActivationFragmentAdapter extends FragmentPagerAdapter {

    public ActivationFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // that position yet, so each page is built once and then reused.
        switch (position) {
            case 0:
                return new IdentificationUploadFragment();
            case 1:
                return new DriveUploadFragment();
            case 2:
                return new ActivationSubscribeFragment();
            // Any position other than 0, 1 or 2 lands here; getCount keeps the pager within 0 to
            // 3.
            default:
                return new AuthDoneFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
