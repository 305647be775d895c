/*
 * Carries out logout once the confirmation dialog's OK click arrives; all other messages are
 * ignored. The login type saved in the user preferences picks how. Type "0" clears ucode, sets
 * MainActivity.boolLogin to false and calls the fragment's loginOut. Types "1" and "2" pass the
 * preference editor and the fragment to the SinaLogin or QQLogin logout. The editor is committed
 * afterwards on every path, including an unknown type.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.cymevan.app.android.chinalms.login.QQLogin;
import cn.cymevan.app.android.chinalms.login.SinaLogin;
import cn.cymevan.app.android.chinalms.sys.SysDialog;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMine;

public class MineLoginHandler extends Handler {
    
    final FragmentMine mineFragment;
    
    public MineLoginHandler(FragmentMine mineFragment) {
        this.mineFragment = mineFragment;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SysDialog.DIALOG_CALLBACK_HANDLER_WHAT_OKCLICK: { // 确定登出
                // A missing type reads as the default "", which matches no branch, so only the
                // final commit runs.
                if (FragmentMine.getUserPrefs(mineFragment).getString("type", "").equals("0")) {
                    FragmentMine.getPrefsEditor(mineFragment).putString("ucode", "");
                    // Committed here so the cleared ucode is written before boolLogin changes and
                    // loginOut runs.
                    FragmentMine.getPrefsEditor(mineFragment).commit();
                    MainActivity.boolLogin = false;
                    mineFragment.loginOut();
                } else if (FragmentMine.getUserPrefs(mineFragment).getString("type", "").equals("1")) {
                    new SinaLogin(mineFragment.mContext, mineFragment.mActivity, mineFragment.socialService).loginOutSina(FragmentMine.getPrefsEditor(mineFragment), mineFragment);
                } else if (FragmentMine.getUserPrefs(mineFragment).getString("type", "").equals("2")) {
                    QQLogin.getInstance(mineFragment.mContext, mineFragment.mActivity, mineFragment.socialService).loginOutQQ(FragmentMine.getPrefsEditor(mineFragment), mineFragment);
                }
                FragmentMine.getPrefsEditor(mineFragment).commit();
                break;
            }
            default:
                break;
        }
    }
    
}
