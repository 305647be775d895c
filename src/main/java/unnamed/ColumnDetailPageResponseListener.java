/*
 * Parses a column detail reply with CommonJsonParser into a ColumnDetailPageListBean and, only
 * when the bean's code equals the string "10000", passes it to ColumnDetailActivity.bindColumnData
 * together with the refresh flag given at construction.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.net.bean.ColumnDetailPageListBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.ColumnDetailActivity;

import com.android.volley.Response;

/**
 * 栏目详情请求结果监听.
 */
public class ColumnDetailPageResponseListener implements Response.Listener<String> {

    final ColumnDetailActivity activity;

    // 是否是刷新动作
    private final boolean refresh;

    /**
     * 带两个个参数的构造函数.
     * 
     * @param activity
     *            ColumnDetailActivity
     * @param refresh
     *            boolean
     */
    public ColumnDetailPageResponseListener(ColumnDetailActivity activity,
            boolean refresh) {
        this.activity = activity;

        // The flag is fixed for the life of the listener, so a refreshing request and a plain page
        // load each need their own instance.
        this.refresh = refresh;
    }

    @Override
    public void onResponse(String response) {

        parseResponse(response);

    }

    /**
     * 解析处理返回结果.
     * 
     * @param response
     *            String
     */
    public void parseResponse(String response) {
        ColumnDetailPageListBean pageBean = (ColumnDetailPageListBean) new CommonJsonParser()
                .parse(response, ColumnDetailPageListBean.class);
        // A null bean from an unreadable reply, or any other code, is dropped silently: no toast,
        // no log, and nothing is bound.
        if (null != pageBean
                && "10000"
                        .equals(pageBean.getCode())) {
            // 设置数据
            ColumnDetailActivity.bindColumnData(activity, pageBean, refresh);
        }
    }
}
