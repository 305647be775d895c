/*
 * Sign button handler on the home page. A logged-in user goes straight to SignHtml5DetailActivity;
 * otherwise the login screen opens.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.ui.activity.LoginActivity;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.activity.SignHtml5DetailActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;

public class SignClickListener implements View.OnClickListener {
    
    final FragmentHomePage fragmentHomePage;
    
    public SignClickListener(FragmentHomePage fragmentHomePage) {
        this.fragmentHomePage = fragmentHomePage;
    }
    
    @Override
    public void onClick(View view) {
        if (MainActivity.boolLogin) {// 已登录
            Intent intent = new Intent(fragmentHomePage.mContext, SignHtml5DetailActivity.class);
            fragmentHomePage.startActivity(intent);
        } else {// 未登录
            // The static MainActivity.boolSign flag is set to true before LoginActivity starts;
            // nothing in this class sets it back.
            MainActivity.boolSign = true;
            Intent intent = new Intent(fragmentHomePage.mContext, LoginActivity.class);
            fragmentHomePage.startActivity(intent);
        }
    }
    
}
