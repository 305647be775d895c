/*
 * Shows a column's detail page. It has a header with title, thumbnail and description, a grid of
 * recorded videos, a pull-to-refresh list of on-demand videos fetched eight at a time, and a
 * subscribe button. onCreate reads columnId from the intent and starts a pull refresh. onRefresh
 * and onLoadMore call requestVodList, and its response listener feeds results back through
 * bindColumnData into applyColumnData. A fresh load fills the header and replaces vodList, and a
 * load-more appends to it. The activity also builds the list's rows in getView, two videos per
 * row. When a ucode is stored, the subscription is requested with type 3, and again after a result
 * for request code 1010. Static accessors let outside listener objects read and change the
 * activity's fields.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.adapter.PullRefreshAdapter;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.VolleyHelper;
import cn.cymevan.app.android.chinalms.net.bean.ColumnDetailPageListBean;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.view.MyGridView;
import cn.cymevan.app.android.chinalms.view.PullUpDownListView;
import cn.cymevan.app.android.utils.CommonUtil;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ColumnVideoClickListener;
import unnamed.ColumnSubClickListener;
import unnamed.ColumnDetailClickListener;
import unnamed.ColumnDetailPageResponseListener;
import unnamed.ColumnDetailErrorListener;
import unnamed.ColumnSubResponseListener;
import unnamed.ColumnSubErrorListener;

/**
 * 专栏详情
 */
public class ColumnDetailActivity extends Activity implements PullRefreshAdapter.PullRefreshAdapterInterface,
        PullUpDownListView.IListViewListener {
    private TextView titleView;
    private Button searchButton;
    private Button backButton;
    private LinearLayout backLayout;

    private PullUpDownListView listView;

    private Context context=null; //Android上下文
    private ImageLoader imageLoader;

    /**
     * Comes only from the "columnId" intent extra and is reused for every list and subscribe
     * request.
     */
    private String columnId; //专栏ID
    private ColumnDetailPageListBean columnDetailBean;

    private TextView descView;
    private NetworkImageView thumbView;
    private Button subButton;

    private MyGridView gridView;//录播视频列表
    private ArrayList<ColumnDetailPageListBean.ColumnVideoBean> recordedVideos;
    private RecordedAdapter recordedAdapter;

    private LinearLayout rootLayout;

    /**
     * Holds the total from the last response with a non-zero count and a non-empty list. Empty
     * responses leave it unchanged.
     */
    private int totalCount=0; //查询总点播列表数量
    /**
     * The last page number loaded. A fresh load resets it to 1 and each non-empty load-more adds
     * 1, so onLoadMore always asks for pageIndex + 1.
     */
    private int pageIndex=1; //点播列表页数
    private final int pageSize=8; //点播列表页大小

    /**
     * Recreated on every fresh load around the new vodList, with this activity passed as the row
     * builder.
     */
    private PullRefreshAdapter<ColumnDetailPageListBean.ColumnVideoBean> vodAdapter=null;
    private ArrayList<ColumnDetailPageListBean.ColumnVideoBean> vodList =null; //专栏点播列表

    private LayoutInflater inflater=null;
    /**
     * Changed only through setSubscribed, and read through isSubscribed.
     */
    private boolean subscribed=false;

    private View.OnClickListener vodClickListener=new ColumnVideoClickListener(this);
    private View.OnClickListener subClickListener=new ColumnSubClickListener(this);
    private View.OnClickListener navClickListener=new ColumnDetailClickListener(this);

    public static Context getActivityContext(ColumnDetailActivity instance){
        return instance.context;
    }

    public static String getColumnId (ColumnDetailActivity instance){
        return instance.columnId;
    }

    public static void setSubscribed(ColumnDetailActivity instance,boolean subscribed){
        instance.subscribed=subscribed;
    }

    public static boolean isSubscribed(ColumnDetailActivity instance){
        return instance.subscribed;
    }

    public static Button getSubButton(ColumnDetailActivity instance){
        return instance.subButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_column_detail);

        titleView = (TextView) findViewById(R.id.tv_title);
        // The title stays blank until the first fresh response supplies the column name.
        titleView.setText("");

        searchButton=(Button)findViewById(R.id.btn_search);
        searchButton.setOnClickListener(navClickListener);
        backLayout=(LinearLayout)findViewById(R.id.ll_back);
        backLayout.setOnClickListener(navClickListener);
        backButton=(Button)findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);

        columnId=getIntent().getStringExtra("columnId");

        imageLoader= VolleyHelper.getImageLoader();
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        gridView=(MyGridView)findViewById(R.id.gv_data);

        listView=(PullUpDownListView)findViewById(R.id.lv_data);
        // Pull-to-load starts enabled, and applyColumnData re-decides it from totalCount after
        // each response.
        listView.setPullLoadEnable(true);
        listView.setListViewListener(this);

        rootLayout=(LinearLayout)findViewById(R.id.rl_coommon_rootview);
        rootLayout.setOnClickListener(navClickListener);

        // The refresh starts before subButton, thumbView and descView are looked up.
        // applyColumnData uses thumbView and descView, so the response must arrive after onCreate
        // has finished.
        refreshContent();

        subButton = (Button) findViewById(R.id.btn_sub_unsub);
        subButton.setOnClickListener(subClickListener);

        thumbView = (NetworkImageView) findViewById(R.id.niv_column_thumb);

        descView = (TextView) findViewById(R.id.tv_column_desc);

        if(isUserLoggedIn()){
            // The first subscription request goes out only when a ucode is stored, and without a
            // progress dialog.
            requestSubscribe(columnId,3,false);
        }

        PushAgent.getInstance(context).onAppStart();

    }

    /**
     * 请求点播列表
     * @param columnId 专栏ID
     * @param page 页码
     * @param count 每页数据量
     * @param loadMore 是否加载更多
     */
    private void requestVodList(String columnId,int page,int count,boolean loadMore){
        Map<String,String> params=new HashMap<>();
        params.put("colId",columnId);
        params.put("page",""+page);
        params.put("count",""+count);
        // The loadMore flag travels with the response listener, so the result can be applied as an
        // append or a replacement.
        new NetWorkApi().doReqHttpGet("/column.getVodListByCol.do",params,new ColumnDetailPageResponseListener(this,loadMore),new ColumnDetailErrorListener(this));
    }

    public static void bindColumnData(ColumnDetailActivity instance,ColumnDetailPageListBean pageBean,boolean loadMore){
        instance.applyColumnData(pageBean,loadMore);
    }

    /**
     * 将专栏及其点播列表数据展示到页面
     * @param pageBean 专栏数据对象
     * @param loadMore 是否加载更多
     */
    private void applyColumnData(ColumnDetailPageListBean pageBean,boolean loadMore){
        // Stored even for a load-more page, so columnDetailBean always reflects the latest
        // response.
        columnDetailBean =pageBean;

        if(!loadMore){
            titleView.setText(pageBean.getColumnName());
            thumbView.setImageUrl(this.columnDetailBean.getColImage(), imageLoader);
            descView.setText(this.columnDetailBean.getColumnDesc());
            // With no recorded list, the grid keeps its previous list and adapter, if there was one.
            if(pageBean.getRecvodList()!=null){
                recordedVideos =pageBean.getRecvodList();
                recordedAdapter=new RecordedAdapter(this);
                gridView.setAdapter(recordedAdapter);
            }
        }

        int count=pageBean.getTotalCount();
        // A zero total or an empty page only stops the refresh indicators. totalCount, pageIndex,
        // the list and the load-more state all stay as they were, so a failed load-more can be
        // retried for the same page.
        if(count==0||pageBean.getComvodList()==null||pageBean.getComvodList().size()==0){
            finishRefresh();
            return;
        }
        totalCount=count;
        if(loadMore){
            // On a load-more, vodList must already exist from an earlier fresh load.
            vodList.addAll(pageBean.getComvodList());
            vodAdapter.notifyDataSetChanged();
            // pageIndex advances only after a page has actually been appended.
            pageIndex++;
        }else{
            if( vodList !=null){
                // The old list is emptied before the field points at the new one, so the previous
                // adapter's list is also emptied.
                vodList.clear();
            }
            vodList =pageBean.getComvodList();
            vodAdapter =new PullRefreshAdapter<>(context, vodList,this,2);
            listView.setAdapter( vodAdapter);
            pageIndex=1;
        }
        // With totalCount 20, loading continues after page 1 (20 > 8) and page 2 (20 > 16). After
        // page 3 (20 > 24 is false) it stops, and the no-more footer shows because 20 >= 8. A
        // total of 5 stops after page 1 without the footer.
        if(totalCount>pageIndex*pageSize){
            listView.setPullLoadEnable(true);
        }else{
            listView.setPullLoadEnable(false);
            if(totalCount>=pageSize){
                listView.setNoMoreEnable(true);
            }
        }
        finishRefresh();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.column_detail_item, null);

            holder.llColumnVod1 =(LinearLayout)convertView.findViewById(R.id.ll_column_item_vod1);
            holder.niv1 = (NetworkImageView) holder.llColumnVod1.findViewById(R.id.niv_homepage_video_thumb);
            holder.tvTitle1 = (TextView) holder.llColumnVod1.findViewById(R.id.tv_homepage_video_title);
            holder.tvPlayTime1= (TextView) holder.llColumnVod1.findViewById(R.id.tv_homepage_video_play_time);
            holder.tvDuration1=(TextView)holder.llColumnVod1.findViewById(R.id.tv_homepage_video_duration);

            holder.llColumnVod2 =(LinearLayout)convertView.findViewById(R.id.ll_column_item_vod2);
            holder.niv2 = (NetworkImageView) holder.llColumnVod2.findViewById(R.id.niv_homepage_video_thumb);
            holder.tvTitle2 = (TextView) holder.llColumnVod2.findViewById(R.id.tv_homepage_video_title);
            holder.tvPlayTime2= (TextView) holder.llColumnVod2.findViewById(R.id.tv_homepage_video_play_time);
            holder.tvDuration2=(TextView)holder.llColumnVod2.findViewById(R.id.tv_homepage_video_duration);

            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        holder.niv1.setImageUrl(vodList.get(position * 2).getVodImage(), imageLoader);
        // The video id is the only per-item data attached to the thumbnail. Every thumbnail shares
        // vodClickListener, so the tag is what tells taps apart.
        holder.niv1.setTag(vodList.get(position * 2).getId());
        holder.niv1.setOnClickListener(vodClickListener);

        holder.tvTitle1.setText(vodList.get(2 * position).getVodTitle());
        holder.tvPlayTime1.setText(String.format(getResources().getString(R.string.play_time),
                        "" + vodList.get(2 * position).getPlayNum()));
        holder.tvDuration1.setText(String.format(getResources().getString(R.string.video_duration),
                vodList.get(2 * position).getVodTimeLen()));

        if (vodList.size() > 2 * position + 1) {
            holder.llColumnVod2.setVisibility(View.VISIBLE);

            holder.niv2.setImageUrl(vodList.get(2 * position + 1).getVodImage(), imageLoader);
            holder.niv2.setTag(vodList.get(2 * position + 1).getId());
            holder.niv2.setOnClickListener(vodClickListener);

            holder.tvTitle2.setText(vodList.get(2 * position + 1).getVodTitle());
            holder.tvPlayTime2.setText(String.format(getResources().getString(R.string.play_time),
                    "" + vodList.get(2 * position + 1).getPlayNum()));
            holder.tvDuration2.setText(String.format(getResources().getString(R.string.video_duration),
                    vodList.get(2 * position + 1).getVodTimeLen()));
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so a lone last item keeps
            // the same width as items in full rows.
            holder.llColumnVod2.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Called on every exit path of applyColumnData, so both the refresh and load-more indicators
     * stop whatever the result.
     */
    private void finishRefresh(){
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh always asks for page 1 as a fresh load.
        requestVodList( columnId, 1, pageSize,false);
    }

    @Override
    public void onLoadMore() {
        requestVodList(columnId, pageIndex + 1, pageSize, true);
    }

    /**
     * The requestAfterLogin argument becomes showProgressBar, so callers passing true get a
     * progress dialog.
     */
    public static void subscribeColumn(ColumnDetailActivity instance,String columnId,int type,boolean requestAfterLogin){
        instance.requestSubscribe(columnId,type,requestAfterLogin);
    }

    private void requestSubscribe(String columnId,int type,boolean showProgressBar){
        if(showProgressBar){
            SysProgress.show(context,getResources().getString(R.string.progress_loading));
        }
        Map<String,String> params=new HashMap<>();
        params.put("colId",columnId);
        params.put("type",""+type);
        // Taken from user_info. It is empty when nobody is logged in, and this method does not
        // check for that.
        params.put("ucode", CommonUtil.getPreference(context,"user_info","ucode"));
        new NetWorkApi().doReqHttpGet("/column.sub.do",params,
                new ColumnSubResponseListener(this,type),new ColumnSubErrorListener(this));
    }

    public static boolean isActivityUserLoggedIn (ColumnDetailActivity instance){
        return instance.isUserLoggedIn();
    }

    /**
     * Logged in means only that a non-empty ucode is stored in user_info.
     */
    private boolean isUserLoggedIn(){
        return !TextUtils.isEmpty(CommonUtil.getPreference(context,"user_info","ucode"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1010 is handled. The subscribe call is repeated, with a progress
        // dialog, once a ucode has been stored.
        if(1010 ==requestCode){
            if(isUserLoggedIn()){
                requestSubscribe(columnId,3,true);
            }
        }
    }

    public static void reloadContent(ColumnDetailActivity instance){
        instance.refreshContent();
    }

    /**
     * Without a network the root layout is shown and no request starts, so the page stays as it
     * was until reloadContent runs again.
     */
    private void refreshContent(){
        if(NetState.isNetworkAvailable(context)){
            rootLayout.setVisibility(View.GONE);
            listView.startPullRefresh();
        }else{
            rootLayout.setVisibility(View.VISIBLE);
            Toast.makeText(context,R.string.no_network, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ColumnDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ColumnDetailActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 专栏录播列表适配器
     */
    class RecordedAdapter extends BaseAdapter {
        /**
         * Holds only the context used for inflation. The data is read straight from the activity's
         * recordedVideos.
         */
        private Context context;

        public RecordedAdapter(Context context){
            this.context=context;
        }
        @Override
        public int getCount() {
            // Counts the activity's current recordedVideos. A new list is always paired with a new
            // adapter in applyColumnData.
            return recordedVideos.size();
        }

        @Override
        public Object getItem(int position) {
            return recordedVideos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position, because the item's own id goes into the thumbnail tag
            // instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewRecvodHolder holder;
            if(convertView==null){
                holder=new ViewRecvodHolder();
                convertView= LayoutInflater.from(context).inflate(R.layout.column_detail_recvod_item,null);
                holder.niv = (NetworkImageView) convertView.findViewById(R.id.niv_homepage_video_thumb);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_homepage_video_title);
                holder.tvPlayTime= (TextView) convertView.findViewById(R.id.tv_homepage_video_play_time);
                holder.tvDuration=(TextView)convertView.findViewById(R.id.tv_homepage_video_duration);
                convertView.setTag(holder);
            }else{
                holder=(ViewRecvodHolder)convertView.getTag();
            }

            holder.niv.setImageUrl(recordedVideos.get(position).getVodImage(), imageLoader);
            // As in the on-demand rows, the video id in the tag is the only per-item data on the
            // shared click listener.
            holder.niv.setTag(recordedVideos.get(position).getId());
            holder.niv.setOnClickListener(vodClickListener);

            holder.tvTitle.setText(recordedVideos.get(position).getVodTitle());
            holder.tvPlayTime.setText(String.format(getResources().getString(R.string.play_time),
                            "" + recordedVideos.get(position).getPlayNum()));
            holder.tvDuration.setText(String.format(getResources().getString(R.string.video_duration),
                            recordedVideos.get(position).getVodTimeLen()));

            return convertView;
        }
    }

    /**
     * Caches a grid cell's views in the cell's tag, so a recycled cell skips its findViewById
     * lookups.
     */
    public class ViewRecvodHolder{
        public NetworkImageView niv;
        public TextView tvTitle;
        public TextView tvPlayTime;
        public TextView tvDuration;
    }

    /**
     * Caches both video slots of one list row, where slot 2 may be hidden when the list has an odd
     * length.
     */
    public class ViewHolder {
        public LinearLayout llColumnVod1;
        public NetworkImageView niv1;
        public TextView tvTitle1;
        public TextView tvPlayTime1;
        public TextView tvDuration1;

        public LinearLayout llColumnVod2;
        public NetworkImageView niv2;
        public TextView tvTitle2;
        public TextView tvPlayTime2;
        public TextView tvDuration2;
    }

}
