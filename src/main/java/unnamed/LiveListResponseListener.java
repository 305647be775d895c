package unnamed;

import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.NewLiveListBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentNewLive;

import com.android.volley.Response;

/**
 * 直播列表的请求回调
 */
public class LiveListResponseListener implements Response.Listener<String> {
    
    final FragmentNewLive fragment;
    
    public LiveListResponseListener(FragmentNewLive fragmentNewLive) {
        this.fragment = fragmentNewLive;
    }
    
    @Override
    public void onResponse(String response) {
        handleLiveListResponse(response);
    }
    
    /**
     * Only a parsed reply with code 10000 is shown and cached; showing it also ends the refresh.
     * Any other reply only ends the refresh.
     */
    public void handleLiveListResponse(String response) {
        CommonJsonParser parser = new CommonJsonParser();
        NewLiveListBean liveListBean = (NewLiveListBean) parser.parse(response, NewLiveListBean.class);
        if (liveListBean != null && NetConstValue.ERROR_CODE_SUCCESS.equals(liveListBean.getCode())) {
            FragmentNewLive.applyLiveList(fragment, liveListBean);
            // The raw response text is cached, keyed by the request path that dealWithoutNet reads.
            fragment.saveData2Cache(NetConstValue.LIVE_GET_SHOW_BY_DAY_V2, response);
        } else {
            FragmentNewLive.finishRefreshing(fragment);
        }
    }
}
