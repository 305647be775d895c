package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.adapter.BespeakRecordAdapter;
import cn.cymevan.app.android.chinalms.net.bean.BespeakRecordBean;
import cn.cymevan.app.android.chinalms.net.bean.CommonBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.push.tag.DeleteTagTask;

import com.android.volley.Response;

/**
 * Handles a delete-reservation reply for the row at the tapped position.
 */
public class BespeakDeleteResponseListener implements Response.Listener {

    final BespeakRecordAdapter adapter;
    private final int position;

    public BespeakDeleteResponseListener(BespeakRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String s) {
        CommonJsonParser parser = new CommonJsonParser();
        CommonBean bean = (CommonBean) parser.parse(s, CommonBean.class);
        // An unreadable reply (null bean) falls through to the failure toast.
        if (bean != null && "10000".equals(bean.getCode())) {
            Toast.makeText(BespeakRecordAdapter.getContext(adapter), R.string.delete_bespeak_success,
                    Toast.LENGTH_LONG).show();
            // The tag "livea" plus the id must be read before the row is removed. Removal shifts
            // later rows into this position.
            new DeleteTagTask(BespeakRecordAdapter.getPushAgent(adapter)).
                    execute(new String[]{"livea" + ((BespeakRecordBean.LiveInfoBean) BespeakRecordAdapter
                            .getLiveInfoList(adapter).get(position)).
                            getId()});
            // The same position is used for both the tag and the removal.
            BespeakRecordAdapter.getLiveInfoList(adapter).remove(position);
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
