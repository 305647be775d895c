/*
 * Click handler that passes its held fragment to the static BaseFragment.refreshByNetState helper
 * each time the view is clicked.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.ui.fgmt.BaseFragment;

public class BaseFragmentClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    public BaseFragmentClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BaseFragment.refreshByNetState(fragment);
    }
}
