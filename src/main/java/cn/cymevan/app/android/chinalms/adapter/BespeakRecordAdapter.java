/*
 * List adapter for a user's live-broadcast appointment records, where each row shows a type, a
 * title, a start text and a delete button. Each button's listener gets this adapter and the row
 * position, and on click it can call deleteBespeak. That method sends a GET request to the
 * live-appoint endpoint, with response and error listeners built around this adapter. The static
 * accessors let those listeners reach the context, the list and the push agent. The list is kept
 * by reference, so removing an entry there changes getCount and getView on the next refresh.
 */
package cn.cymevan.app.android.chinalms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.bean.BespeakRecordBean.LiveInfoBean;

import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.BespeakDeleteResponseListener;
import unnamed.BespeakDeleteErrorListener;
import unnamed.DeleteBespeakClickListener;

public class BespeakRecordAdapter extends BaseAdapter {

    /**
     * The caller's list object itself is stored, not a copy, and each getCount and getView call
     * reads it again.
     */
    private ArrayList<LiveInfoBean>                            liveInfoList;

    private LayoutInflater                                     inflater = null;

    private String                                             key;                                             // 登陆返回的用户key
    private Context                                            context;
    private PushAgent                                          pushAgent;

    public static Context getContext(BespeakRecordAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the raw ArrayList type, so callers must cast the elements to LiveInfoBean.
     */
    public static ArrayList getLiveInfoList(BespeakRecordAdapter adapter) {
        return adapter.liveInfoList;
    }

    public BespeakRecordAdapter(Context context, ArrayList<LiveInfoBean> liveInfoList, String key) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.liveInfoList = liveInfoList;
        this.key = key;
        pushAgent = PushAgent.getInstance(context);
    }

    public static PushAgent getPushAgent(BespeakRecordAdapter adapter) {
        return adapter.pushAgent;
    }

    @Override
    public int getCount() {
        return liveInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return liveInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when an earlier entry is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when the list has no recycled view to offer, and the holder in
        // the tag saves repeating the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.bespeak_record_list_item, null);
            holder.tvLiveType = (TextView) convertView.findViewById(R.id.tv_live_type);
            holder.tvLiveTitle = (TextView) convertView.findViewById(R.id.tv_live_title);
            holder.tvLiveStart = (TextView) convertView.findViewById(R.id.tv_live_start);
            holder.btnDeleteBespeak = (Button) convertView.findViewById(R.id.btn_delete_despeak);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The live type is placed between two string resources, giving prefix, then type, then
        // suffix.
        holder.tvLiveType.setText(context.getString(R.string.bespeak_record_type1) + liveInfoList.get(position).getLiveType()
                + context.getString(R.string.bespeak_record_type2));
        holder.tvLiveTitle.setText(liveInfoList.get(position).getLiveTitle());
        holder.tvLiveStart.setText(liveInfoList.get(position).getLiveStart() + context.getString(R.string.bespeak_record_play));

        // A new listener is set on each bind because a recycled row's button must point to the
        // position it now shows.
        holder.btnDeleteBespeak.setOnClickListener(new DeleteBespeakClickListener(this, position));

        return convertView;
    }

    public class ViewHolder {
        public TextView                                        tvLiveType;

        public TextView                                        tvLiveTitle;

        public TextView                                        tvLiveStart;

        public Button                                          btnDeleteBespeak;
    }

    /**
     * Sends type "2" with the stored key for the entry at the given position.
     */
    public void deleteBespeak(int position) {
        SystemLog.debug("BespeakRecordAdapter.deleteBespeak");
        Map<String, String> params = new HashMap<String, String>();
        // The position must be inside the list, or get throws IndexOutOfBoundsException.
        params.put(NetConstValue.LIVE_ID, liveInfoList.get(position).getId());
        params.put(NetConstValue.TYPE, "2");
        params.put(NetConstValue.KEY, key);
        // The response listener gets the position, so it can act on the matching entry once the
        // server answers.
        new NetWorkApi().doReqHttpGet(NetConstValue.LIVE_APPOINT, params, new BespeakDeleteResponseListener(this, position), new BespeakDeleteErrorListener(this));
    }

}
