/*
 * Shows the day's live shows in a pull-to-refresh list and handles appointments for them. With a
 * network, initData only starts the refresh animation; onRefresh then sends the list request, and
 * showLiveList puts the resulting bean into a new adapter and ends the refresh. Offline, the
 * cached response for the same path is parsed and shown, and the no-network view appears only when
 * nothing usable was cached. requestAppoint sends an appointment request with a progress dialog
 * showing. toggleAppoint flips a row's appointment flag in the shared list, adds or removes the
 * matching push tag, and redraws the list.
 */
package cn.cymevan.app.android.chinalms.ui.fgmt;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.bean.NewLiveInfoBean;
import cn.cymevan.app.android.chinalms.net.bean.NewLiveListBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.push.tag.DeleteTagTask;
import cn.cymevan.app.android.chinalms.push.tag.ListTagTask;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.view.NLPullRefreshView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import unnamed.AppointErrorListener;
import unnamed.LiveListErrorListener;
import unnamed.LiveListResponseListener;
import unnamed.NewLiveAppointResponseListener;
import unnamed.OperateClickListener;
import unnamed.SearchClickListener;

/**
 * 直播列表页
 * */
public class FragmentNewLive extends BaseFragment implements NLPullRefreshView.RefreshListener {

    private View rootView;
    private TextView titleView;
    private Button searchButton;
    private NLPullRefreshView refreshView;
    private ListView listView;
    /**
     * Each row's operate button shares one listener; the row it came from is carried in the
     * button's tag, set in getView.
     */
    private View.OnClickListener searchClickListener = new SearchClickListener(this);
    private View.OnClickListener operateClickListener = new OperateClickListener(this);

    private LiveAdapter adapter;
    /**
     * This list and the adapter share one list object, so toggleAppoint's change to a bean shows
     * up in the adapter after notifyDataSetChanged.
     */
    private ArrayList<NewLiveInfoBean> liveList;// 直播列表

    /**
     * Obtained in onCreateLocalView and used by the tag tasks in toggleAppoint, so appointments
     * can only be toggled once the view exists.
     */
    private PushAgent pushAgent;// 友盟推送



    /**
     * Returns the raw list shared with the adapter, or null before any list has been shown.
     */
    public static ArrayList getLiveList(FragmentNewLive fragmentNewLive) {
        return fragmentNewLive.liveList;
    }

    @Override
	public View onCreateLocalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_new_live_list, null);

        // 视图对象初始化
        titleView = (TextView)rootView.findViewById(R.id.tv_title);
        titleView.setText(R.string.live);
        searchButton = (Button)rootView.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(searchClickListener);
        refreshView = (NLPullRefreshView)rootView.findViewById(R.id.refresh_root);
        // Registering this fragment is what links a pull, or the startRefresh in initData, to
        // requestLiveList through onRefresh.
        refreshView.setRefreshListener(this);
        listView = (ListView)rootView.findViewById(R.id.lv_live_list);
        llWithoutNet = (LinearLayout)rootView.findViewById(R.id.rl_coommon_rootview);

        // 友盟推送
        pushAgent = PushAgent.getInstance(mContext);


        return rootView;

    }

    @Override
    protected void dealWithNet() {
        // No request is sent from here directly; the request follows from the refresh view calling
        // onRefresh.
        initData();
    }

    /**
     * 处理无网的情况
     *
     * */
    @Override
    public void dealWithoutNet()
    {
        // The no-network view is shown only when loadCachedLiveList reports nothing usable;
        // otherwise the cached list stays on screen.
        boolean hasCache = loadCachedLiveList();// 是否有缓存

        // 没有缓存
        if(!hasCache) {
            llWithoutNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Only starts the pull-to-refresh view; the request itself is sent from requestLiveList,
        // which onRefresh calls.
        refreshView.startRefresh();
    }

    /**
     * Static entry points like this one let a caller holding the fragment run its private request,
     * display and refresh methods.
     */
    public static void triggerFetch(FragmentNewLive fragmentNewLive) {
        fragmentNewLive.requestLiveList();
    }



    private void requestLiveList() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The list and appointment requests both use AppGlobal.getRequestKey as "key".
        params.put("key", AppGlobal.getRequestKey(mContext));


        NetWorkApi netWorkApi = new NetWorkApi();
        netWorkApi.doReqHttpGet("/live.getShowByDayV2.do", params,
                new LiveListResponseListener(this),
                new LiveListErrorListener(this));
    }


    private boolean loadCachedLiveList() {
        boolean hasCache = false;

        // The cache is looked up by the same path string that requestLiveList uses.
        String cachedResult = getDataFromCache("/live.getShowByDayV2.do");
        if(!TextUtils.isEmpty(cachedResult)) {
            try {
                CommonJsonParser parse = new CommonJsonParser();
                NewLiveListBean bean = (NewLiveListBean)parse.parse(cachedResult, NewLiveListBean.class);
                // The list is displayed only when the parsed code equals "10000". Any bean that
                // parses without an exception still counts as cached, even with another code, so
                // the no-network view then stays hidden.
                if(bean != null && "10000".equals(bean.getCode())) {
                    showLiveList(bean);
                }
                hasCache = true;
            } catch (Exception e) {
                // A parse failure is logged, and hasCache stays false, which makes dealWithoutNet
                // show the no-network view.
                SystemLog.error("FragmentNewLive", "dealErrorResponse", e.getMessage());
            }
        }

        return hasCache;
    }

    public static void applyLiveList(FragmentNewLive fragmentNewLive, NewLiveListBean bean) {
        fragmentNewLive.showLiveList(bean);
    }

    private void showLiveList(NewLiveListBean bean) {
        // The refresh indicator is ended before the list is replaced, so a response also stops a
        // running pull animation.
        finishRefreshing();
        liveList = bean.getLiveList();
        // A new adapter is built on every load instead of refreshing the old one, so the list view
        // drops its previous rows each time.
        adapter = new LiveAdapter(mContext, liveList);
        listView.setAdapter(adapter);

    }

    // 转换为 MM-dd 格式，解析失败时返回原字符串
    private String formatDate(String strLiveStart) {
        // The default is the input itself, so text that does not match "yyyy-MM-dd HH:mm:ss" is
        // shown unchanged, while null or empty input becomes "".
        String result = strLiveStart;
        if(TextUtils.isEmpty(strLiveStart)) {
            result = "";
        } else {
            try {
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = format1.parse(strLiveStart);

                SimpleDateFormat format2 = new SimpleDateFormat("MM-dd");
                result = format2.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    // 转换为 HH:mm 格式，解析失败时返回原字符串
    private String formatTime(String strLiveStart) {
        // The same rules as formatDate, but the output keeps only hours and minutes in 24-hour
        // form.
        String result = strLiveStart;
        if(TextUtils.isEmpty(strLiveStart)) {
            result = "";
        } else {
            try {
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = format1.parse(strLiveStart);

                SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
                result = format2.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }




    /**
     * Holds the list object it is given, so changes to that list or its beans appear on the next
     * notifyDataSetChanged.
     */
    class LiveAdapter extends BaseAdapter
    {
        private Context context;
        private ArrayList<NewLiveInfoBean> liveList;

        public LiveAdapter(Context context, ArrayList<NewLiveInfoBean> liveList) {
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
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)

        {
            ViewHolder viewHolder;

            // Rows are inflated only when no recycled view is offered, and their child views are
            // cached in a ViewHolder tag so a reused row skips the findViewById calls.
            if(convertView == null)
            {
                viewHolder = new ViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_new_live_list_item, null);

                viewHolder.startDateView = (TextView)convertView.findViewById(R.id.tv_live_start_date);
                viewHolder.startTimeView = (TextView)convertView.findViewById(R.id.tv_live_start_time);
                viewHolder.titleView = (TextView)convertView.findViewById(R.id.tv_live_title);
                viewHolder.introView = (TextView)convertView.findViewById(R.id.tv_live_intro);
                viewHolder.operateButton = (Button)convertView.findViewById(R.id.btn_live_operate);

                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            viewHolder.startDateView.setText(formatDate(liveList.get(position).getLiveStart()));
            viewHolder.startTimeView.setText(formatTime(liveList.get(position).getLiveStart()));
            viewHolder.titleView.setText(liveList.get(position).getLiveTitle());

            // Intros longer than 30 characters are cut to their first 30 plus "..."; a
            // 45-character intro shows 30 characters followed by the ellipsis, and one of exactly
            // 30 is shown whole.
            if(liveList.get(position).getLiveIntro().length() > 30) {
                viewHolder.introView.setText(liveList.get(position).getLiveIntro().substring(0, 30) + "...");
            } else {
                viewHolder.introView.setText(liveList.get(position).getLiveIntro());
            }

            // The position is reset on every bind, because a recycled button would otherwise carry
            // its old row's index.
            viewHolder.operateButton.setTag(position);
            viewHolder.operateButton.setOnClickListener(operateClickListener);

            // liveStatus:其值分别为:1--未开始2--正在直播3--已结束
            switch (liveList.get(position).getLiveStatus()) {
                case 1: {
                    // Only a not-started show offers appointment; its label depends on whether
                    // liveAppointStatus is 1, already booked.
                    if(1 == liveList.get(position).getLiveAppointStatus()) {
                        viewHolder.operateButton.setText(R.string.live_cancel_appoint);
                    } else {
                        viewHolder.operateButton.setText(R.string.live_appoint);
                    }
                    viewHolder.operateButton.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                    viewHolder.operateButton.setBackgroundResource(R.drawable.replay);
                    break;
                }
                case 2: {
                    viewHolder.operateButton.setText(R.string.live_living);
                    viewHolder.operateButton.setTextColor(mContext.getResources().getColor(R.color.text_red));
                    viewHolder.operateButton.setBackgroundResource(R.drawable.living);
                    break;
                }
                case 3: {
                    viewHolder.operateButton.setText(R.string.live_replay);
                    viewHolder.operateButton.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                    viewHolder.operateButton.setBackgroundResource(R.drawable.replay);
                    break;
                }
            }

            return convertView;
        }
    }

    /**
     * Caches one row's child views; an instance is stored as the row's tag in getView.
     */
    class ViewHolder
    {
        // 直播开始时间
        private TextView startDateView;
        private TextView startTimeView;

        // 直播标题
        private TextView titleView;

        // 直播简介
        private TextView introView;

        // 预约 | 已预约
        private Button operateButton;

        private ViewHolder() {}
    }



    /**
     * 直播预约(只请求后台接口)
     * */
    public static void requestAppoint(FragmentNewLive fragmentNewLive, String liveId, int position, int type) {
        fragmentNewLive.requestAppoint(liveId, position, type);
    }

    private void requestAppoint(String liveId, int position, int type) {
        // The progress dialog opens before the request is sent; this method does not close it.
        SysProgress.show(mContext, mContext.getResources().getString(R.string.progress_loading));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("liveId", liveId);
        // The int type is sent as its decimal string, for example 1 becomes "1".
        params.put("type", type + "");
        params.put("key", AppGlobal.getRequestKey(mContext));

        NetWorkApi netWorkApi = new NetWorkApi();
        netWorkApi.doReqHttpGet("/live.appoint.do", params,
                new NewLiveAppointResponseListener(this, liveId, position),
                new AppointErrorListener(this));

    }

    /**
     * 切换直播预约的显示状态
     * */
    public static void toggleAppoint(FragmentNewLive fragmentNewLive, String liveId, int position) {
        fragmentNewLive.toggleAppoint(liveId, position);
    }

    /*
     *  liveAppointStatus	int	0:标识未预约，1:标识已预约
     */
    private void toggleAppoint(String liveId, int position) {
        // position must index the current liveList. Because it comes from the button tag, a list
        // replaced by showLiveList in the meantime can shift which show is changed.
        NewLiveInfoBean info = liveList.get(position);
        switch (info.getLiveAppointStatus()) {
            // Only statuses 0 and 1 are flipped; any other value is left as it was, yet the list
            // is still redrawn below.
            case 0: {   // 未预约
                info.setLiveAppointStatus(1);   // 改成已预约状态

                // The push tag is "livea" followed by the live id, so booking and cancelling pass
                // the same tag to the add and delete tasks.
                new ListTagTask(pushAgent).execute("livea" + liveId);
                break;
            }
            case 1: {   // 已预约
                info.setLiveAppointStatus(0);   // 改成未预约状态

                new DeleteTagTask(pushAgent).execute("livea" + liveId);
                break;
            }
        }
        adapter.notifyDataSetChanged(); // 刷新列表
    }



    @Override
    public void onRefresh(NLPullRefreshView view) {
        // Both manual pulls and the startRefresh in initData reach the server only through this
        // method.
        requestLiveList();
    }

    public static void finishRefreshing(FragmentNewLive fragmentNewLive) {
        fragmentNewLive.finishRefreshing();
    }

    private void finishRefreshing() {
        // Only stops the indicator; the current adapter and list are left as they are.
        refreshView.finishRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, so analytics records how long the live page was shown.
        MobclickAgent.onPageStart("FragmentNewLive"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentNewLive");
    }
}
