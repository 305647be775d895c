/*
 * Lists the live broadcasts for one date and lets the user make or cancel an appointment per row.
 * Every onResume, refresh or reload sends /live.getShowByDay.do with the date from setDate, and
 * showLiveList replaces the list and its adapter with a response. Row buttons share one click
 * listener and carry their row position as a tag. sendAppoint posts /live.appoint.do with the
 * row's status. switchAppoint flips that row's appointment status between 0 and 1 and redraws the
 * list. The static helpers forward to private methods and take the fragment as an argument.
 */
package cn.cymevan.app.android.chinalms.ui.fgmt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.MCApplication;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.bean.LiveInfoBean;
import cn.cymevan.app.android.chinalms.net.bean.LiveListBean;
import cn.cymevan.app.android.chinalms.sys.SysProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import unnamed.AppointClickListener;
import unnamed.LiveListSuccessCallback;
import unnamed.LiveListErrorCallback;
import unnamed.AppointSuccessCallback;
import unnamed.AppointErrorCallback;

/**
 * 一天的直播列表
 */
 public class FragmentLiveList extends Fragment {

    /**
     * The hosting activity, set in onAttach; it is null before attach.
     */
    private Context mContext;
    private View rootView;

    private String date;
    private ListView listView;
    /**
     * Null until the first list is applied. The adapter holds this same list object, so
     * toggleAppoint's changes show up in it.
     */
    private ArrayList<LiveInfoBean> liveList;
    private LiveListAdapter liveAdapter;

    public static Context contextOf(FragmentLiveList list) {
        // The adapter takes its colour resources from this context.
        return list.mContext;
    }

    public static ArrayList liveListOf(FragmentLiveList list) {
        return list.liveList;
    }

    /**
     * Must be called before the fragment is added, because every list request sends this date.
     * It is kept in the arguments too, which a page re-created after its activity keeps.
     */
    public void setDate(String date) {
        this.date = date;
        Bundle args = new Bundle();
        args.putString("date", date);
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // After re-creation the fields start empty, so the date is read back from the arguments
        // that setDate stored.
        if (getArguments() != null) {
            date = getArguments().getString("date");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_list, null);
        listView = (ListView) rootView.findViewById(R.id.lv_live_list);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        SystemLog.debug("FragmentLiveList", "onResume", "----- onResume -----");
        // Each return to the page reloads the list from the server.
        requestLiveList();
    }

    public static void reload(FragmentLiveList list) {
        list.requestLiveList();
    }

    private void requestLiveList() {
        HashMap<String, String> params = new HashMap<String, String>();
        // date is null if setDate was never called and no arguments were kept.
        params.put("date",date);
        params.put("page","-1");
        // The key comes from AppGlobal.getRequestKey with the application context, as in
        // requestAppoint.
        params.put("key",AppGlobal.getRequestKey(MCApplication.getMCApplication().getAppContext()));

        // Both callbacks receive this fragment; the response is handled there.
        new NetWorkApi().doReqHttpGet("/live.getShowByDay.do", params,
                new LiveListSuccessCallback(this), new LiveListErrorCallback(this));
    }

    public static void showLiveList(FragmentLiveList list, LiveListBean bean) {
        list.applyLiveList(bean);
    }

    /**
     * 为一个成功获取到的直播列表的UI绘制。
     * @param liveListBeanData 一个直播列表的JSON对象
     */
    private void applyLiveList(LiveListBean liveListBeanData) {
        // A new adapter is made for every response instead of updating the old one. listView must
        // already exist, so this needs onCreateView to have run.
        liveList = liveListBeanData.getLiveList();
        liveAdapter = new LiveListAdapter(MCApplication.getMCApplication().getAppContext(),liveList);
        listView.setAdapter(liveAdapter);
    }

    /**
     * 将服务器传入的时间格式化为HH:mm，用于显示。
     * @param inputTime  服务器传入的日期字符串。
     * @return 格式化之后的时间字符串；无法解析时返回原字符串。
     */
    private String formatStartTime(String inputTime) {
        // Parses the full "yyyy-MM-dd HH:mm:ss" form and keeps only hours and minutes, so a time
        // part of 19:30:45 shows as 19:30. Null or empty input gives an empty string, and text
        // that does not parse is returned unchanged. Text with extra characters after a valid
        // prefix still parses, since DateFormat.parse need not use the whole string.
        String startTime;
        if (TextUtils.isEmpty(inputTime)) {
            startTime = "";
        } else {
            try {
                SimpleDateFormat simpDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date tempDate = simpDate.parse(inputTime);
                SimpleDateFormat startTimeFormat = new SimpleDateFormat("HH:mm");
                startTime = startTimeFormat.format(tempDate);
            } catch (Exception e) {
                e.printStackTrace();
                startTime = inputTime;
            }
        }

        return startTime;
    }

    public static void sendAppoint(FragmentLiveList list, String liveId, int position, int currentStatus) {
        list.requestAppoint(liveId, position, currentStatus);
    }

    private void requestAppoint(String liveId, int position ,int currentStatus) {

        SysProgress.show(MCApplication.getMCApplication().
                        getAppContext(),
                MCApplication.getMCApplication().
                        getAppContext().getResources().getString(R.string.progress_loading));

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("liveId", liveId);
        // The current status passed in by the caller is sent as the type parameter.
        map.put("type", currentStatus + "");
        map.put("key" ,AppGlobal.getRequestKey(MCApplication.getMCApplication().getAppContext()));

        // The success callback is given the row position along with this fragment.
        new NetWorkApi().doReqHttpGet("/live.appoint.do", map,
                new AppointSuccessCallback(this, position),
                new AppointErrorCallback(this));

    }

    public static void switchAppoint(FragmentLiveList list, int position) {
        list.toggleAppoint(position);
    }

    private void toggleAppoint(int position) {

        // Needs a loaded liveList and a valid position; get throws IndexOutOfBoundsException
        // otherwise.
        LiveInfoBean appointInfoBean = liveList.get(position);
        // 0 becomes 1 and 1 becomes 0; any other status is left unchanged.
        switch (appointInfoBean.getLiveAppointStatus()) {
            case 0:
                appointInfoBean.setLiveAppointStatus(1);
                break;
            case 1:
                appointInfoBean.setLiveAppointStatus(0);
                break;
            default:
                break;
            }

        // The redraw shows the changed object because the adapter and the fragment share the list.
        liveAdapter.notifyDataSetChanged();
    }

    /**
     * 每个live item Button的预约按钮的响应器
     */
    private View.OnClickListener appointClickListener = new AppointClickListener(this);

    public void refresh() {
        // FragmentLive calls this when it is shown again, for the selected day only.
        requestLiveList();
    }

    /**
     * ListView对应的适配器
     */
    class LiveListAdapter extends BaseAdapter {
        private Context context;
        /**
         * The same list object that applyLiveList stores in the fragment's liveList, not a copy.
         */
        private ArrayList<LiveInfoBean> liveList;

        public LiveListAdapter(Context context, ArrayList<LiveInfoBean> liveList) {
            this.context = context;
            this.liveList = liveList;

        }

        @Override
        public int getCount() {
            return liveList.size();
        }

        @Override
        public Object getItem(int position) {
            return liveList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A view is inflated only when there is no recycled view to reuse; the holder caches
            // its child views in the view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.fragment_live_list_item, null);
                viewHolder.startView = (TextView) convertView
                        .findViewById(R.id.tv_live_start);
                viewHolder.typeView = (TextView) convertView
                        .findViewById(R.id.tv_live_type);
                viewHolder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_live_title);
                viewHolder.operateButton = (Button) convertView
                        .findViewById(R.id.btn_Live_operate);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.startView.setText(formatStartTime(liveList.get(position).getLiveStart()));
            viewHolder.typeView.setText(liveList.get(position).getLiveSrc());
            viewHolder.titleView.setText(liveList.get(position).getLiveTitle());

            // Tag and listener are set on every bind because a recycled view may come from another
            // row; the tag is the row position the click listener reads.
            viewHolder.operateButton.setTag(position);
            viewHolder.operateButton.setOnClickListener(appointClickListener);
            // An unknown status falls to the default case, which changes nothing, so the button
            // keeps the text and look of whatever row the recycled view last showed.
            switch (liveList.get(position).getLiveStatus()) {
            //预约状态
            case 1:
                // An appointment status of 1 shows the cancel text; any other value shows the
                // appoint text.
                if (1 == liveList.get(position).getLiveAppointStatus()) {
                    viewHolder.operateButton.setText(R.string.live_cancel_appoint);
                } else {
                    viewHolder.operateButton.setText(R.string.live_appoint);
                }
                viewHolder.operateButton.setTextColor(contextOf(FragmentLiveList.this).getResources().getColor(R.color.text_blue));
                viewHolder.operateButton.setBackgroundResource(R.drawable.replay);
                break;
            //直播中状态
            case 2:
                viewHolder.operateButton.setText(R.string.live_living);
                viewHolder.operateButton.setTextColor(contextOf(FragmentLiveList.this).getResources().getColor(R.color.text_red));
                viewHolder.operateButton.setBackgroundResource(R.drawable.living);
                break;
            //回放状态
            case 3:
                viewHolder.operateButton.setText(R.string.live_replay);
                viewHolder.operateButton.setTextColor(contextOf(FragmentLiveList.this).getResources().getColor(R.color.text_blue));
                viewHolder.operateButton.setBackgroundResource(R.drawable.replay);
                break;
            default:
                break;
            }

            return convertView;
        }
    }

    /**
     * The adapter reads these private fields directly, which Java allows within one top-level
     * class.
     */
    class ViewHolder {
        private TextView startView;
        private TextView typeView;
        private TextView titleView;
        private Button operateButton;

        private ViewHolder() {}
    }

}
