/*
 * Click handler that switches the host MainActivity to tab index 1. The fragment's mActivity must
 * be a MainActivity, or the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;

public class ChangeTabClickListener implements View.OnClickListener {
    
    final FragmentHomePage fragmentHomePage;
    
    public ChangeTabClickListener(FragmentHomePage fragmentHomePage) {
        this.fragmentHomePage = fragmentHomePage;
    }
    
    @Override
    public void onClick(View view) {
        ((MainActivity) fragmentHomePage.mActivity).changeTab(1);
    }
}
