/*
 * Keeps the guide's radio indicator in step with the pager and leaves the guide once the user
 * keeps scrolling on the last page.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import cn.cymevan.app.android.chinalms.ui.activity.GuideActivity;

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    public GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) GuideActivity.getIndicatorGroup(activity).getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only scrolls on the last page count: each one at zero offset adds one to the activity's
        // page counter, and once it reaches the page count plus one, e.g. 5 for 4 pages, goToMain
        // runs.
        if (position == GuideActivity.getPageViews(activity).size() - 1) {
            if (positionOffset == 0) {
                GuideActivity.setCurrentPage(activity, GuideActivity.getCurrentPage(activity) + 1);
            }
            if (GuideActivity.getCurrentPage(activity) >= GuideActivity.getPageViews(activity).size() + 1) {
                GuideActivity.goToMain(activity);
            }
        }

    }
}
