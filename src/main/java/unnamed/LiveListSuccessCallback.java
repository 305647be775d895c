/*
 * Success side of a day's live-list request. The reply text is parsed into a LiveListBean and
 * handed to the fragment to show.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.LiveListBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentLiveList;

import com.android.volley.Response;

/**
 * 一天的直播列表的请求回调
 */
public class LiveListSuccessCallback implements Response.Listener<String> {
    
    final FragmentLiveList list;
    
    public LiveListSuccessCallback(FragmentLiveList list) {
        this.list = list;
    }
    
    @Override
    public void onResponse(String response) {
        // A new parser is made for each reply, so no parser state is shared between requests.
        CommonJsonParser parser = new CommonJsonParser();
        LiveListBean liveListBean = (LiveListBean) parser.parse(response, LiveListBean.class);
        // Only a parsed reply with code 10000 is shown; any other reply is dropped.
        if (liveListBean != null && NetConstValue.ERROR_CODE_SUCCESS.equals(liveListBean.getCode())) {
            // Unlike the FragmentNewLive listener, nothing here caches the reply.
            FragmentLiveList.showLiveList(list, liveListBean);
        }
    }
}
