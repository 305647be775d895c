package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.adapter.BespeakRecordAdapter;
import cn.cymevan.app.android.chinalms.helper.AppConstValue;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.BespeakRecordBean;
import cn.cymevan.app.android.chinalms.net.bean.CommonBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.push.tag.DeleteTagTask;

import com.android.volley.Response;

/**
 * Handles a delete-reservation reply for the row whose button was tapped.
 */
public class BespeakDeleteResponseListener implements Response.Listener {

    final BespeakRecordAdapter adapter;
    // The tapped row itself, taken when the request is sent: a delete answered in between shifts
    // the rows, so its position may then name another one.
    private final BespeakRecordBean.LiveInfoBean item;

    public BespeakDeleteResponseListener(BespeakRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.item = (BespeakRecordBean.LiveInfoBean) BespeakRecordAdapter.getLiveInfoList(adapter).get(position);
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String s) {
        CommonJsonParser parser = new CommonJsonParser();
        CommonBean bean = (CommonBean) parser.parse(s, CommonBean.class);
        // An unreadable reply (null bean) falls through to the failure toast.
        if (bean != null && NetConstValue.ERROR_CODE_SUCCESS.equals(bean.getCode())) {
            Toast.makeText(BespeakRecordAdapter.getContext(adapter), R.string.delete_bespeak_success,
                    Toast.LENGTH_LONG).show();
            // The tag is "livea" plus the id of the row the request was sent for.
            new DeleteTagTask(BespeakRecordAdapter.getPushAgent(adapter)).
                    execute(new String[]{AppConstValue.PUSH_LIVE_TAG + item.getId()});
            // The same row is removed, wherever it now stands.
            BespeakRecordAdapter.getLiveInfoList(adapter).remove(item);
            // Refreshes the list so the removed row disappears.
            adapter.notifyDataSetChanged();
        } else if (bean != null && "10002".equals(bean.getCode())) {
            Toast.makeText(BespeakRecordAdapter.getContext(adapter), bean.getMessage(), Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(BespeakRecordAdapter.getContext(adapter), R.string.delete_bespeak_fail,
                    Toast.LENGTH_LONG).show();
        }
    }
}
