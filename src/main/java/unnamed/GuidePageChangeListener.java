package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import cn.cymevan.app.android.chinalms.ui.activity.GuideActivity;

/**
 * Keeps the indicator in step with the pages and leaves the guide once the user swipes past the
 * last page.
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    public GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Assumes the indicator group has one RadioButton per page, in page order.
     */
    @Override
    public void onPageSelected(int arg0) {
        ((RadioButton) GuideActivity.getIndicatorGroup(activity).getChildAt(arg0)).setChecked(true);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (arg0 == GuideActivity.getPageViews(activity).size() - 1) {
            if (arg1 == 0) {
                // Each settled callback on the last page bumps the counter.
                GuideActivity.setCurrentPage(activity, GuideActivity.getCurrentPage(activity) + 1);
            }
            // With 3 pages, main opens once the counter reaches 4.
            if (GuideActivity.getCurrentPage(activity) >= GuideActivity.getPageViews(activity).size() + 1) {
                GuideActivity.goToMain(activity);
            }
        }

    }
}
