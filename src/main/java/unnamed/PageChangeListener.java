package unnamed;

import android.support.v4.view.ViewPager;

import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentLive;

/**
 * Records the selected day page, which FragmentLive refreshes on its next show.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    final FragmentLive fragment;

    public PageChangeListener(FragmentLive live) {
        this.fragment = live;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {
        FragmentLive.setCurrentWeekDayPosition(fragment, arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }
}
