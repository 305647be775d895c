/*
 * Hands each ViewPager page selection to FragmentLive through its static setter, for the fragment
 * given at construction; the scroll and scroll-state callbacks do nothing.
 */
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
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is passed on unchanged, so its range is whatever the pager's adapter holds.
        FragmentLive.setCurrentWeekDayPosition(fragment, position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
