/*
 * Volley success callback for the column list: the raw response string is parsed into a
 * ColumnListBean. Only a bean whose code equals the success code is bound to the fragment, and
 * only then is the raw string cached under the GET_COLLIST key.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.ColumnListBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentColumn;

import com.android.volley.Response;

/**
 * 专栏列表监听器
 */
public class ColumnListListener implements Response.Listener {
    final FragmentColumn fragment;

    public ColumnListListener(FragmentColumn column) {
        this.fragment = column;
    }

    @Override
    public void onResponse(Object response) {
        handleColumnList((String) response);
    }

    public void handleColumnList(String response) {
        CommonJsonParser commonJsonParser = new CommonJsonParser();
        ColumnListBean columnListBean = (ColumnListBean) commonJsonParser.parse(response, ColumnListBean.class);
        // A null parse result or a non-success code is ignored silently: nothing is bound, cached
        // or shown.
        if (columnListBean != null) {
            if (NetConstValue.ERROR_CODE_SUCCESS.equals(columnListBean.getCode())) {
                FragmentColumn.bindData(fragment, columnListBean);
                // 保存回调结果至缓存
                fragment.saveData2Cache(NetConstValue.GET_COLLIST, response);
            }
        }
    }

}
