/*
 * Handles the enter button on a guide page: any click asks the pager adapter for its outer
 * GuideActivity and passes it to that activity's static goToMain.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.ui.activity.GuideActivity;

public class GuideEnterClickListener implements View.OnClickListener {

    final GuideActivity.GuidePagerAdapter adapter;

    public GuideEnterClickListener(GuideActivity.GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        GuideActivity.goToMain(adapter.outerActivity());
    }
}
