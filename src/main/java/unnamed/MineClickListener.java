/*
 * Routes clicks on the mine page's buttons and rows by view id. Most ids simply start the matching
 * activity from the fragment. Logout instead opens a confirmation dialog whose clicks go to the
 * fragment's handler. The collection and subscription rows check the static MainActivity.boolLogin
 * flag first and send a logged-out user to the login screen. An id not listed here does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.sys.SysDialog;
import cn.cymevan.app.android.chinalms.ui.activity.BespeakRecordActivity;
import cn.cymevan.app.android.chinalms.ui.activity.LoginActivity;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.activity.MyCollectActivity;
import cn.cymevan.app.android.chinalms.ui.activity.MySubscribeActivity;
import cn.cymevan.app.android.chinalms.ui.activity.PlayRecordActivity;
import cn.cymevan.app.android.chinalms.ui.activity.SearchActivity;
import cn.cymevan.app.android.chinalms.ui.activity.SettingsActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMine;

public class MineClickListener implements View.OnClickListener {
    
    final FragmentMine mineFragment;
    
    public MineClickListener(FragmentMine mineFragment) {
        this.mineFragment = mineFragment;
    }
    
    @Override
    public void onClick(View v) {
        // Ids are compared in turn with if/else, and the first match wins.
        if (R.id.btn_login == v.getId()) { // 登录注册按钮
            Intent intent = new Intent(mineFragment.mContext, LoginActivity.class);
            mineFragment.startActivity(intent);
        } else if (R.id.btn_login_out == v.getId()) { // 登出
            // The title, message and both button labels come from string resources at click time.
            String title = mineFragment.mContext.getResources().getString(R.string.loginout_prompt);
            String message = mineFragment.mContext.getResources().getString(R.string.loginout_msg);
            String positiveButtonTitle = mineFragment.mContext.getResources().getString(R.string.btn_ok);
            String negativeButtonTitle = mineFragment.mContext.getResources().getString(R.string.btn_cancel);
            // The dialog itself does not log out; its button clicks reach the Handler returned by
            // FragmentMine.getHandler as messages.
            SysDialog.show(mineFragment.mContext, title, message, positiveButtonTitle, negativeButtonTitle, false, FragmentMine.getHandler(mineFragment));
        } else if (R.id.btn_settings == v.getId()) { // 设置
            Intent intent = new Intent(mineFragment.mContext, SettingsActivity.class);
            mineFragment.startActivity(intent);
        } else if (R.id.ll_play_record == v.getId()) { // 播放记录
            Intent intent = new Intent(mineFragment.mContext, PlayRecordActivity.class);
            mineFragment.startActivity(intent);
        } else if (R.id.ll_bespeak_record == v.getId()) { // 预约记录
            Intent intent = new Intent(mineFragment.mContext, BespeakRecordActivity.class);
            mineFragment.startActivity(intent);
        } else if (R.id.ll_mine_collect == v.getId()) { // 收藏列表
            // boolLogin is read at click time rather than kept here, so a login made after this
            // listener was created is seen.
            if (MainActivity.boolLogin) { // 已登录，跳转到收藏列表
                Intent intent = new Intent(mineFragment.mContext, MyCollectActivity.class);
                mineFragment.startActivity(intent);
            } else {// 未登录，去登录
                Intent intent = new Intent(mineFragment.mContext, LoginActivity.class);
                mineFragment.startActivity(intent);
            }
        } else if (R.id.ll_mine_subscribe == v.getId()) { // 我的订阅
            // Same login check as the collection row: a logged-out user goes to LoginActivity
            // instead.
            if (MainActivity.boolLogin) {// 已登录
                Intent intent = new Intent(mineFragment.mContext, MySubscribeActivity.class);
                mineFragment.startActivity(intent);
            } else {// 未登录，去登录
                Intent intent = new Intent(mineFragment.mContext, LoginActivity.class);
                mineFragment.startActivity(intent);
            }
        } else if (R.id.btn_search == v.getId()) { // 搜索
            Intent intent = new Intent(mineFragment.mContext, SearchActivity.class);
            mineFragment.startActivity(intent);
        }
    }
}
