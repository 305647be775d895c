/*
 * Success callback for the home-page list request. It parses the reply into a MainListBean, and
 * only when the bean's code equals the success code does it bind the bean to the fragment and
 * cache the reply.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.MainListBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;

import com.android.volley.Response;

public class MainListResponseListener implements Response.Listener<String> {
    
    final FragmentHomePage homePage;
    
    public MainListResponseListener(FragmentHomePage fragmentHomePage) {
        this.homePage = fragmentHomePage;
    }
    
    @Override
    public void onResponse(String response) {
        handleMainListResponse(response);
    }
    
    public void handleMainListResponse(String response) {
        CommonJsonParser parser = new CommonJsonParser();
        MainListBean mainListBean = (MainListBean) parser.parse(response, MainListBean.class);
        // A null bean or any other code changes nothing, so the screen keeps what it showed
        // before.
        if (mainListBean != null && NetConstValue.ERROR_CODE_SUCCESS.equals(mainListBean.getCode())) {
            FragmentHomePage.bindData(homePage, mainListBean);
            // The raw reply string is cached under the GET_MAIN_LIST_V2 key, not the parsed bean.
            homePage.saveData2Cache(NetConstValue.GET_MAIN_LIST_V2, response);
        }
    }
}
