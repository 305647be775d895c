/*
 * Parses the mine page's info reply into a MyUnloginInfoBean and applies it to FragmentMine. The
 * success code hands the bean to dealNetData. Code 10002 shows the server's message and clears the
 * record texts, and any other code clears the same texts without a message.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.MyUnloginInfoBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.sys.SysToast;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMine;

import com.android.volley.Response;

public class UnloginInfoResponseListener implements Response.Listener<String> {
    
    final FragmentMine mineFragment;

    public UnloginInfoResponseListener(FragmentMine mineFragment) {
        this.mineFragment = mineFragment;
    }
    
    @Override
    public void onResponse(String response) {
        handleUnloginInfoResponse(response);
    }

    public void handleUnloginInfoResponse(String response) {
        CommonJsonParser parser = new CommonJsonParser();
        MyUnloginInfoBean unloginInfoBean = (MyUnloginInfoBean) parser.parse(response, MyUnloginInfoBean.class);
        // A null bean leaves every view untouched, unlike a non-success code, which blanks the
        // record views.
        if (unloginInfoBean != null) {
            if (NetConstValue.ERROR_CODE_SUCCESS.equals(unloginInfoBean.getCode())) { // 返回正常
                mineFragment.dealNetData(unloginInfoBean);
            } else if ("10002".equals(unloginInfoBean.getCode())) {
                SysToast.showToast(mineFragment.mContext, unloginInfoBean.getMessage());
                // Three views are cleared: the play-record title, the play-record time and the
                // bespeak-record title.
                FragmentMine.getPlayRecordTitleView(mineFragment).setText("");
                FragmentMine.getPlayRecordTimeView(mineFragment).setText("");
                FragmentMine.getBespeakRecordTitleView(mineFragment).setText("");
            } else { // 其他
                FragmentMine.getPlayRecordTitleView(mineFragment).setText("");
                FragmentMine.getPlayRecordTimeView(mineFragment).setText("");
                FragmentMine.getBespeakRecordTitleView(mineFragment).setText("");
            }
        }
    }
    
}
