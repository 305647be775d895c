/*
 * Shows the user's favourites in a pull-to-refresh list with two items per row. Each onResume
 * binds the list and, when a network is available, starts a pull refresh. onRefresh and onLoadMore
 * request a page of 8 with the stored ucode. The listeners receive the reply, and static helpers
 * let outside code set the list and the total count and pass a page to handleCollectList. A
 * refresh builds a new adapter, while a load-more only notifies the existing one. currentPage and
 * totalCount then decide whether more pages can be pulled.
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
import cn.cymevan.app.android.chinalms.net.bean.MyCollectBean;
import cn.cymevan.app.android.chinalms.view.PullUpDownListView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.MyCollectClickListener;
import unnamed.MyCollectItemClickListener;
import unnamed.MyCollectSecondItemClickListener;
import unnamed.MyCollectResponseListener;
import unnamed.MyCollectErrorListener;

/**
 * The activity draws rows for the adapter through getView and reacts to the list's pull gestures
 * through onRefresh and onLoadMore.
 */
public class MyCollectActivity extends Activity implements PullRefreshAdapter.PullRefreshAdapterInterface, PullUpDownListView.IListViewListener{

	private Context context;
	
	private TextView titleView;
	private LinearLayout backLayout;

	private LinearLayout rootLayout;
	
	private PullUpDownListView listView = null;
	private PullRefreshAdapter<MyCollectBean.FavListBean> listAdapter = null;
	/**
	 * getView reads items from this field, not from the list given to the adapter, so it must hold
	 * the rows before the adapter draws them. Only setFavList changes it.
	 */
	private ArrayList<MyCollectBean.FavListBean> collectList = null;	
	private SharedPreferences userSp;
	private SharedPreferences.Editor userEditor;
	private String ucode;
	/**
	 * totalCount is set from outside through setTotalCount. currentPage counts from 1 and is
	 * updated only in handleCollectList.
	 */
	private int totalCount = 0;
	private int currentPage = 1;
	private final int pageSize = 8;
	/**
	 * This accessor and the setters below reach private fields from outside the activity.
	 */
	public static Context getContext(MyCollectActivity ins) {
		return ins.context;
	}
	
	public static void setFavList(MyCollectActivity ins, ArrayList<MyCollectBean.FavListBean> collects){
		ins.collectList = collects;
	}
	
	public static ArrayList<MyCollectBean.FavListBean> getFavList(MyCollectActivity ins) {
		return ins.collectList;
	}
	
	public static void setTotalCount(MyCollectActivity ins, int count){
		ins.totalCount = count;
	}
	
	/*
	 * 这是程序的入口
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		
		setContentView(R.layout.activity_my_collect);
		
		//初始化视图资源
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText(R.string.my_collect);
		backLayout = (LinearLayout)findViewById(R.id.ll_back);
		// The back bar and the no-network layout share one click listener.
		backLayout.setOnClickListener(clickListener);
		rootLayout = (LinearLayout)findViewById(R.id.rl_coommon_rootview);
		rootLayout.setOnClickListener(clickListener);
		//初始化SharedPreference
		userSp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		userEditor = userSp.edit();
		PushAgent.getInstance(context).onAppStart();
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyCollectActivity");
		MobclickAgent.onResume(this);
		
		// Runs on every resume, so returning to this screen reloads the list when online.
		initListView();
	}
	
	private void initListView(){
		listView = (PullUpDownListView)findViewById(R.id.lv_my_collect);
		// Loading more is enabled at the start. handleCollectList turns it off once every page is
		// in.
		listView.setPullLoadEnable(true);
		listView.setListViewListener(this);
		refreshIfNetworkAvailable();		
	}
	
	public static void refreshData(MyCollectActivity ins){
		ins.refreshIfNetworkAvailable();
	}
	
	private void refreshIfNetworkAvailable(){
		// When offline, no request is made. The root layout is shown and a toast appears instead.
		if (NetState.isNetworkAvailable(context))
		{
			rootLayout.setVisibility(View.GONE);
			listView.startPullRefresh();
		}else{
			rootLayout.setVisibility(View.VISIBLE);
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG)
			     .show();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// position is a row. Row i shows items 2i on the left and 2i+1 on the right.
		ViewHolder itemHolder = null;    
        if(convertView == null){    
        	itemHolder = new ViewHolder();
        	convertView = LayoutInflater.from(context).inflate(R.layout.my_collect_list_item, null);    
        	itemHolder.llLeft = (LinearLayout) convertView.findViewById(R.id.ll_left);
        	itemHolder.nivListItemLeft = (NetworkImageView)convertView.findViewById(R.id.niv_list_item_left);
        	itemHolder.tvTitleLeft = (TextView)convertView.findViewById(R.id.tv_title_left);
        	itemHolder.tvNumberLeft = (TextView)convertView.findViewById(R.id.tv_number_left);
        	itemHolder.tvTimeLeft = (TextView)convertView.findViewById(R.id.tv_time_left);
			itemHolder.llRight = (LinearLayout) convertView.findViewById(R.id.ll_right);
        	itemHolder.nivListItemRight = (NetworkImageView)convertView.findViewById(R.id.niv_list_item_right);
        	itemHolder.tvTitleRight = (TextView)convertView.findViewById(R.id.tv_title_right);
        	itemHolder.tvNumberRight = (TextView)convertView.findViewById(R.id.tv_number_right);
        	itemHolder.tvTimeRight = (TextView)convertView.findViewById(R.id.tv_time_right);
        	convertView.setTag(itemHolder);    
        }else{    
        	itemHolder = (ViewHolder)convertView.getTag();    
        }
        //左
        ImageLoader imageLoader = VolleyHelper.getImageLoader();
        itemHolder.nivListItemLeft.setImageUrl(collectList.get(position * 2).getVodImage(), imageLoader);
        itemHolder.tvTitleLeft.setText(collectList.get(position * 2).getVodTitle());
        itemHolder.tvNumberLeft.setText(collectList.get(position * 2).getPlayNum());
        itemHolder.tvTimeLeft.setText(collectList.get(position * 2).getVodTimeLen());
        // The listener gets the row position, not the item index.
        itemHolder.llLeft.setOnClickListener(new MyCollectItemClickListener(MyCollectActivity.this, position));
        //右
        //如果有奇数个对象并且是最后一行
		if((position + 1) * 2 > collectList.size() && collectList.size() %2 == 1 )
		{
			// With 5 items, row 2 gives (2+1)*2 = 6 > 5 and an odd size, so the right cell is
			// hidden. INVISIBLE keeps its space, so the left cell keeps its width.
			itemHolder.llRight.setVisibility(View.INVISIBLE);	//隐藏
		}else{
			itemHolder.llRight.setVisibility(View.VISIBLE);
	        itemHolder.nivListItemRight.setImageUrl(collectList.get(position * 2 + 1).getVodImage(), imageLoader);
	        itemHolder.tvTitleRight.setText(collectList.get(position * 2 + 1).getVodTitle());
	        itemHolder.tvNumberRight.setText(collectList.get(position * 2 + 1).getPlayNum());
	        itemHolder.tvTimeRight.setText(collectList.get(position * 2 + 1).getVodTimeLen());
	        itemHolder.llRight.setOnClickListener(new MyCollectSecondItemClickListener(MyCollectActivity.this, position));
		}
		return convertView;
	}	
	
	@Override
	public void onRefresh() {
		SystemLog.debug("MyCollectActivity.onRefresh");
		// A refresh always asks for page 1, whatever has been loaded.
		requestCollectList(1, pageSize, false);
	}

	@Override
	public void onLoadMore() {
		SystemLog.debug("MyCollectActivity.onLoadMore");
		// The page is requested here, but currentPage moves only when a non-empty reply arrives.
		requestCollectList(currentPage + 1, pageSize, true);
	}
	
	/**
	 * 说明：获取我的收藏列表
	 */
	private void requestCollectList(final int currentPage , final int pageSize, boolean isLoadMore) {
		SystemLog.debug("MyCollectActivity.getCollectListData");	
		Map<String, String> requestMap = null;
		requestMap = new HashMap<String, String>();
		ucode = userSp.getString("ucode", "");
		requestMap.put("ucode", ucode);
		requestMap.put("page", currentPage + "");
		requestMap.put("count", pageSize + "");
		NetWorkApi netWorkApi = new NetWorkApi();
		netWorkApi.doReqHttpGet("/user.getCollectionList.do", requestMap,
				new MyCollectResponseListener(MyCollectActivity.this, isLoadMore),
				new MyCollectErrorListener(MyCollectActivity.this));
	}
	
	/**
	 * 说明：我的收藏处理列表
	 * @param response
	 * @param isFullfillCollectList
	 */
	public static void showFavList(MyCollectActivity ins, ArrayList<MyCollectBean.FavListBean> response, boolean isFullfillCollectList, boolean isLoadMore) {
		ins.handleCollectList(response, isFullfillCollectList, isLoadMore);
	}
	
	/**
	 * 说明：我的收藏处理列表
	 * @param response
	 * @param isFullfillCollectList
	 */
	private void handleCollectList(ArrayList<MyCollectBean.FavListBean> response, boolean isFullfillCollectList, boolean isLoadMore){
		// 无内容
		if (response == null || response.size() == 0)
		{
			// An empty or null page stops the indicators and changes neither the adapter nor
			// currentPage.
			stopListLoading();
			return;
		}
		// 以下则是填充内容
		if (isLoadMore)
		{			
			// The adapter is only notified, so the new items must already be in collectList.
			listAdapter.notifyDataSetChanged();
			currentPage += 1;
		} else
		{			
			// A refresh replaces the adapter with one built on the response, and resets the page
			// to 1.
			listAdapter = new PullRefreshAdapter<MyCollectBean.FavListBean>(context, response, this, 2);
			listView.setAdapter(listAdapter);
			currentPage = 1;
		}
		// For example, with totalCount 20, page 2 gives 20 > 16 and more stays enabled. Page 3
		// gives 20 > 24, which is false, so more is disabled, and because 20 >= 8 the no-more
		// state is set. With totalCount 5, more is disabled without setting it.
		if (totalCount > currentPage * pageSize)
		{
			listView.setPullLoadEnable(true);
		} else
		{
			listView.setPullLoadEnable(false);
			if (totalCount >= pageSize){
				listView.setNoMoreEnable(true);
			}
		}
		// 加载完毕，都要设置时间
		stopListLoading();
	}
	
	private void stopListLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Both indicators are stopped whichever kind of load was running, and the refresh time
		// text is set to the fixed label shown.
		listView.setRefreshTime("刚刚");
	}
	
	/*
	 * 禁止在屏幕上可视
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("MyCollectActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * As a field initializer it exists before onCreate assigns it to the views.
	 */
	private View.OnClickListener clickListener = new MyCollectClickListener(MyCollectActivity.this);
	
	/**
	 * Cached on each row view through setTag, so a recycled row skips the findViewById lookups. It
	 * holds both the left and the right cell.
	 */
	public class ViewHolder{
		public LinearLayout llLeft;
		public NetworkImageView nivListItemLeft;
		public TextView tvTitleLeft;
		public TextView tvNumberLeft;
		public TextView tvTimeLeft;
		public LinearLayout llRight;
		public NetworkImageView nivListItemRight;
		public TextView tvTitleRight;
		public TextView tvNumberRight;
		public TextView tvTimeRight;
	} 
}
