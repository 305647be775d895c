/*
 * Parses a topic list reply into an IndexRecListBean with CommonJsonParser. A bean with the
 * success code goes to Special2Activity.applyRecList together with the load-more flag fixed when
 * the request was made; a null bean or any other code only calls finishRefresh.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.IndexRecListBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.Special2Activity;

import com.android.volley.Response;

/**
 * Topic list reply: code 10000 is merged into the list (appended when isLoadMore), anything else
 * only ends the refresh.
 */
public class SubjectRecListListener implements Response.Listener<String> {

    final Special2Activity activity;

    /**
     * Set per request at construction and passed unchanged to applyRecList; the failure branch
     * ignores it.
     */
    private final boolean isLoadMore;

    public SubjectRecListListener(Special2Activity activity, boolean isLoadMore) {
        this.activity = activity;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onResponse(String response) {
        IndexRecListBean recListBean = (IndexRecListBean) new CommonJsonParser()
                .parse(response, IndexRecListBean.class);
        if (null != recListBean && NetConstValue.ERROR_CODE_SUCCESS.equals(recListBean.getCode())) {
            Special2Activity.applyRecList(activity, recListBean, isLoadMore);
        } else {
            Special2Activity.finishRefresh(activity);
        }
    }
}
