/*
 * Shows the user's subscribed columns as a pull-to-refresh list, each row carrying a column header
 * and up to two of its videos. Every onResume rebinds the list view and, when the network is up,
 * starts a pull refresh; onRefresh and onLoadMore then send a paged GET through
 * requestSubscribeList. Listener classes in another package receive the reply and call back
 * through the static bridges at the bottom to store the rows and total count and to run
 * showSubscribeList. subscribeList, totalCount and currentPage are the state those callbacks, the
 * paging checks and getView share.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.adapter.PullRefreshAdapter;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.VolleyHelper;
import cn.cymevan.app.android.chinalms.net.bean.MySubscibeBean;
import cn.cymevan.app.android.chinalms.view.PullUpDownListView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.MySubscribeClickListener;
import unnamed.MySubscribeFirstVodClickListener;
import unnamed.MySubscribeSecondVodClickListener;
import unnamed.MySubscribeColumnClickListener;
import unnamed.MySubscribeResponseListener;
import unnamed.MySubscribeErrorListener;

/**
 * 我的订阅
 */
public class MySubscribeActivity extends Activity implements PullRefreshAdapter.PullRefreshAdapterInterface, PullUpDownListView.IListViewListener{

    /**
     * Set to this activity in onCreate and handed to the listener classes through getContext.
     */
    private Context context;
    private TextView titleView;
    private LinearLayout backLayout;
    private LinearLayout rootLayout;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Refreshed from the "ucode" preference on every request, so a value stored after onCreate is
     * still picked up.
     */
    private String userCode;

    private PullUpDownListView listView = null;
    private PullRefreshAdapter<MySubscibeBean.NewVodBean> adapter = null;

    /**
     * getView reads rows from this list by position. setNewVodList fills it, and its items must
     * be NewVodBean.
     */
    private ArrayList<MySubscibeBean.NewVodBean> subscribeList = null;

    /**
     * Total number of subscription rows the server reports, stored through setTotalCount and
     * compared in showSubscribeList to decide whether more pages exist.
     */
    private int totalCount = 0;
    /**
     * Last page shown: reset to 1 when a refresh builds a new adapter and raised by one for each
     * appended page.
     */
    private int currentPage = 1;
    private final int pageSize = 8;
    
    /**
     * Shared by the back layout and the no-network layout registered in onCreate.
     */
    private View.OnClickListener clickListener = new MySubscribeClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_my_subscribe);

        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText(R.string.my_subscribe);

        backLayout = (LinearLayout)findViewById(R.id.ll_back);
        backLayout.setOnClickListener(clickListener);
        rootLayout = (LinearLayout)findViewById(R.id.rl_coommon_rootview);
        rootLayout.setOnClickListener(clickListener);

        // The "user_info" preference file supplies "ucode" for every list request.
        sharedPreferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        PushAgent.getInstance(context).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MySubscribeActivity");
        MobclickAgent.onResume(this);
        // Runs on every resume, not once in onCreate, so returning to this screen starts a fresh
        // pull refresh.
        this.initListView();
    }

    private void initListView() {
        listView = (PullUpDownListView)findViewById(R.id.lv_my_subscribe);
        // Load-more starts enabled; showSubscribeList turns it off once currentPage * pageSize
        // reaches totalCount.
        listView.setPullLoadEnable(true);
        listView.setListViewListener(this);
        this.loadData();
    }
    
    private void loadData() {
        boolean isNetworkAvailable = NetState.isNetworkAvailable(context);
        // Offline, nothing is requested: rootLayout is shown over the list as a tap target and a
        // toast explains why.
        if (isNetworkAvailable) {
            rootLayout.setVisibility(View.GONE);
            // No request is sent from here; requests go out from onRefresh and onLoadMore, which
            // the list view calls on this registered listener.
            listView.startPullRefresh();
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG).show();
        }
    }

    // BEGIN pull refresh adapter interface
    public class ViewHolder {
        public NetworkImageView nivColumnListItem;
        public NetworkImageView nivVideoListItemLeft;
        public NetworkImageView nivVideoListItemRight;
        public TextView tvColumnTitle;
        public TextView tvColumnTime;
        public TextView tvVideoTitleLeft;
        public TextView tvVideoTitleRight;
        public LinearLayout llColumn;
        public LinearLayout llRight;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.my_subscribe_list_item, null);
            viewHolder.nivColumnListItem = (NetworkImageView)view.findViewById(R.id.niv_column_list_item);
            viewHolder.nivVideoListItemLeft = (NetworkImageView)view.findViewById(R.id.niv_video_list_item_left);
            viewHolder.nivVideoListItemRight = (NetworkImageView)view.findViewById(R.id.niv_video_list_item_right);
            viewHolder.tvColumnTitle = (TextView)view.findViewById(R.id.tv_column_title);
            viewHolder.tvColumnTime = (TextView)view.findViewById(R.id.tv_column_time);
            viewHolder.tvVideoTitleLeft = (TextView)view.findViewById(R.id.tv_video_title_left);
            viewHolder.tvVideoTitleRight = (TextView)view.findViewById(R.id.tv_video_title_right);
            viewHolder.llColumn = (LinearLayout)view.findViewById(R.id.ll_column);
            viewHolder.llRight = (LinearLayout)view.findViewById(R.id.ll_right); 
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)view.getTag();
        }
        
        ImageLoader imageLoader = VolleyHelper.getImageLoader();
        viewHolder.nivColumnListItem.setImageUrl(this.subscribeList.get(position).getColumnImage(), imageLoader);
        viewHolder.tvColumnTitle.setText(this.subscribeList.get(position).getColumnName());
        viewHolder.tvColumnTime.setText(this.subscribeList.get(position).getPublishTime());
        // A null video list counts as zero, which sends the row to the clearing branch below.
        int itemCount = this.subscribeList.get(position).getVodList() == null ? 0 : this.subscribeList.get(position).getVodList().size();
        if (itemCount != 0 && this.subscribeList.get(position).getVodList() != null) {
            // Elements of the vod list are cast to VodBean, so the bean must hold that type there.
            viewHolder.nivVideoListItemLeft.setImageUrl(((MySubscibeBean.VodBean) this.subscribeList.get(position).getVodList().get(0)).getVodImage(), imageLoader);
            viewHolder.tvVideoTitleLeft.setText(((MySubscibeBean.VodBean) this.subscribeList.get(position).getVodList().get(0)).getVodTitle());
            viewHolder.nivVideoListItemLeft.setOnClickListener(new MySubscribeFirstVodClickListener(this, position));
            if (itemCount >= 2) {
                viewHolder.nivVideoListItemRight.setImageUrl(((MySubscibeBean.VodBean) this.subscribeList.get(position).getVodList().get(1)).getVodImage(), imageLoader);
                viewHolder.tvVideoTitleRight.setText(((MySubscibeBean.VodBean) this.subscribeList.get(position).getVodList().get(1)).getVodTitle());
                viewHolder.llRight.setVisibility(View.VISIBLE);
                viewHolder.nivVideoListItemRight.setOnClickListener(new MySubscribeSecondVodClickListener(this, position));
            } else {
                // INVISIBLE rather than GONE keeps the right slot's space in the row.
                viewHolder.llRight.setVisibility(View.INVISIBLE);
            }
        } else {
            // A recycled row may still show another column's videos and open them on a tap.
            viewHolder.nivVideoListItemLeft.setImageUrl(null, imageLoader);
            viewHolder.tvVideoTitleLeft.setText("");
            viewHolder.nivVideoListItemLeft.setOnClickListener(null);
            viewHolder.llRight.setVisibility(View.INVISIBLE);
        }
        
        // Set for every row, including rows whose column has no videos.
        viewHolder.llColumn.setOnClickListener(new MySubscribeColumnClickListener(this, position));
        return view;
    }
    // END pull refresh adapter interface
    
    
    // BEGIN pull up down interface
    @Override
    public void onRefresh() {
        SystemLog.debug("MySubscribeActivity.onRefresh");
        // A refresh always asks for page 1; false tells the response listener this is not a
        // load-more.
        this.requestSubscribeList(1, pageSize, false);
    }
    @Override
    public void onLoadMore() {
        SystemLog.debug("MySubscribeActivity.onLoadMore");
        // Asks for the page after currentPage; currentPage itself only moves in showSubscribeList,
        // after rows come back.
        this.requestSubscribeList(currentPage + 1, pageSize,true);
    }
    
    private void requestSubscribeList(int requestPage, int requestPageSize, final boolean isLoadMore) {
        SystemLog.debug("MySubscribeActivity.getCollectListData");
        Map<String, String> mapParams = new HashMap<String, String>();
        // A missing "ucode" is sent as an empty string, so the parameter map never holds null.
        userCode = sharedPreferences.getString("ucode", "");
        mapParams.put("ucode", this.userCode);
        // Page and count go as decimal strings because the parameter map is String to String.
        mapParams.put("page", requestPage + "");
        mapParams.put("count", requestPageSize + "");
        NetWorkApi  netWorkApi = new NetWorkApi();
        netWorkApi.doReqHttpGet("/user.getSubListV2.do", mapParams,
                new MySubscribeResponseListener(this, isLoadMore), new MySubscribeErrorListener(this));
    }
    // END pull up down interface
    
    private void showSubscribeList(ArrayList<MySubscibeBean.NewVodBean> tmpList, boolean isLoadMore, boolean isNeedNewListObj) {
        // An empty or missing page only stops the indicators; adapter, currentPage and load-more
        // state stay as they were.
        if (tmpList == null || tmpList.size() == 0) {
            this.finishLoading();
            return;
        }
        if (isNeedNewListObj) {
            this.adapter.notifyDataSetChanged();
            currentPage++;
        } else {
            this.adapter = new PullRefreshAdapter<MySubscibeBean.NewVodBean>(context, tmpList, this);
            listView.setAdapter(this.adapter);
            currentPage = 1;
        }
        
        // With pageSize 8 and totalCount 20: after page 1, 20 > 8 keeps load-more on; after page
        // 2, 20 > 16 keeps it on; after page 3, 20 > 24 fails, so load-more turns off and the
        // no-more footer shows.
        if (totalCount > currentPage * pageSize) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
            // A total under one page, say 5, hides load-more without the no-more footer, since
            // everything fit on the first page.
            if (totalCount >= pageSize) {
                listView.setNoMoreEnable(true);
            }
        }
        this.finishLoading();
    }
    
    /**
     * Stops both the refresh and the load-more indicator, whichever was running, and stamps the
     * refresh time with a fixed "just now" label.
     */
    private void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MySubscribeActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Static bridges: the listener classes in the other package reach this activity's private
     * fields and methods only through these.
     */
    public static Context getContext(MySubscribeActivity instance) {
        return instance.context;
    }

    public static void setNewVodList(MySubscribeActivity instance, ArrayList list) {
        instance.subscribeList = list;
    }

    public static ArrayList<MySubscibeBean.NewVodBean> getNewVodList(MySubscribeActivity instance) {
        return instance.subscribeList;
    }

    public static void setTotalCount(MySubscribeActivity instance, int totalCount) {
        instance.totalCount = totalCount;
    }

    /**
     * Reruns the network check and, when online, a fresh pull refresh.
     */
    public static void refreshData(MySubscribeActivity instance) {
        instance.loadData();
    }

    public static void showNewVodList(MySubscribeActivity instance, ArrayList tmpList, boolean isLoadMore,
            boolean isNeedNewList) {
        instance.showSubscribeList(tmpList, isLoadMore, isNeedNewList);
    }

    /**
     * Only stops the indicators; the rows already on screen and the paging state stay as they are.
     */
    public static void showEmpty(MySubscribeActivity instance) {
        instance.finishLoading();
    }
}
