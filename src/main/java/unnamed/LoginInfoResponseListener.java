/*
 * Handles the login-info reply of the Mine fragment. The text is parsed into a MyLoginInfoBean. A
 * success code passes the whole bean to the fragment to show, and any other code clears the
 * collect and subscribe titles.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.MyLoginInfoBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.sys.SysToast;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMine;

import com.android.volley.Response;

public class LoginInfoResponseListener implements Response.Listener<String> {
    
    final FragmentMine mineFragment;

    public LoginInfoResponseListener(FragmentMine mineFragment) {
        this.mineFragment = mineFragment;
    }
    
    @Override
    public void onResponse(String response) {
        handleLoginInfoResponse(response);
    }

    /**
     * A null parse result is ignored and leaves the collect and subscribe titles unchanged.
     */
    public void handleLoginInfoResponse(String response) {
        CommonJsonParser parser = new CommonJsonParser();
        MyLoginInfoBean loginInfoBean = (MyLoginInfoBean) parser.parse(response, MyLoginInfoBean.class);
        if (loginInfoBean != null) {
            if (NetConstValue.ERROR_CODE_SUCCESS.equals(loginInfoBean.getCode())) { // 返回正常
                mineFragment.dealLoginNetData(loginInfoBean);
            } else if ("10002".equals(loginInfoBean.getCode())) {
                SysToast.showToast(mineFragment.mContext, loginInfoBean.getMessage());
                FragmentMine.getCollectTitleView(mineFragment).setText("");
                FragmentMine.getSubscribeTitleView(mineFragment).setText("");
            } else { // 其他
                FragmentMine.getCollectTitleView(mineFragment).setText("");
                FragmentMine.getSubscribeTitleView(mineFragment).setText("");
            }
        }
    }
    
}
