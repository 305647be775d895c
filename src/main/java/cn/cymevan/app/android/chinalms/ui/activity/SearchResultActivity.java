/*
 * Shows a video keyword search as a pull-to-refresh list with two results per row, fetched page by
 * page from the search endpoint. onCreate takes the keyword from the intent's "word" extra and the
 * saved serial number, then initListView starts a pull refresh. The list's onRefresh and
 * onLoadMore callbacks both go through loadSearchResults, which hands a response listener, built
 * with this activity and a loadMore flag, to NetWorkApi. topList and totalCount are assigned only
 * through the static setters, and showResultList forwards to showResults. showResults swaps or
 * refreshes the adapter, tracks currentPage and turns pull-up loading on or off.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.adapter.PullRefreshAdapter;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.VolleyHelper;
import cn.cymevan.app.android.chinalms.net.bean.SearchResultBean;
import cn.cymevan.app.android.chinalms.view.PullUpDownListView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.SearchResultClickListener;
import unnamed.SearchResultEvenItemClickListener;
import unnamed.SearchResultOddItemClickListener;
import unnamed.SearchResultResponseListener;
import unnamed.SearchResultErrorListener;

/**
 * 搜索结果界面
 *
 */
public class SearchResultActivity extends Activity implements PullRefreshAdapter.PullRefreshAdapterInterface, PullUpDownListView.IListViewListener {
	private Context context;
	private Button backButton;
	private EditText searchEditText;
	private Button searchButton;
	
	private PullUpDownListView listView = null;
	private PullRefreshAdapter<SearchResultBean.TopListBean> adapter = null;
	/**
	 * Flat list of results that getView reads two at a time; it is set only from outside via
	 * setTopList, so it must be set before showResults builds an adapter from the passed list.
	 */
	private ArrayList<SearchResultBean.TopListBean> topList = null;
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private String serialNo;

	/**
	 * Total hit count from the server, set via setTotalCount; showResults uses it to work out how
	 * many pages exist.
	 */
	private int totalCount = 0;
	/**
	 * One-based number of the last page shown; it only advances when a load-more response brings
	 * data, so an empty or failed load-more asks for the same page again.
	 */
	private int currentPage = 1;// 当前数据, 1, 2
	private final int pageSize = 8;

	/** 点击事件监听器 **/
	private View.OnClickListener clickListener = new SearchResultClickListener(this);
	
	
	/**
	 * These static accessors let other classes reach this activity's private state; they read or
	 * write the fields directly.
	 */
	public static Context getContext(SearchResultActivity searchResultActivity) {
		return searchResultActivity.context;
	}
	
	public static EditText getSearchEdit(SearchResultActivity searchResultActivity) {
		return searchResultActivity.searchEditText;
	}
	
	public static PullUpDownListView getPullListView(SearchResultActivity searchResultActivity) {
		return searchResultActivity.listView;
	}
	
	public static void setTopList(SearchResultActivity searchResultActivity, ArrayList<SearchResultBean.TopListBean> topList) {
		searchResultActivity.topList = topList;
	}
	
	public static ArrayList<SearchResultBean.TopListBean> getTopList(SearchResultActivity searchResultActivity) {
		return searchResultActivity.topList;
	}
	
	public static void setTotalCount(SearchResultActivity searchResultActivity, int totalCount) {
		searchResultActivity.totalCount = totalCount;
	}
	
	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Kept as a field so other classes can get the activity as a Context through getContext.
		this.context = this;
		setContentView(R.layout.activity_search_result);
		Intent intent = getIntent();
		
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		
		searchEditText = (EditText) findViewById(R.id.et_word);
		searchEditText.setText(intent.getStringExtra("word"));
		
		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(clickListener);

		//获取已保存的键值
		preferences = context.getSharedPreferences("user_info", MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		// Falls back to an empty string when no serial number has been saved, and that empty value
		// is then sent as the ukey parameter.
		serialNo = preferences.getString("serial_no", "");
		
		// Runs after the keyword field and serialNo are set, because the refresh it starts leads
		// to loadSearchResults, which reads both.
		initListView();

		// 统计应用启动数据
		PushAgent.getInstance(context).onAppStart();
		
	}

	/**
	 * 初始化ListView
	 */
	private void initListView(){
		listView = (PullUpDownListView) findViewById(R.id.lv_search_result);
		
		// Pull-up loading starts enabled; showResults turns it off once the last page is reached.
		listView.setPullLoadEnable(true);
		listView.setListViewListener(this);
		listView.startPullRefresh();

	}
	
	/**
	 * @see cn.cymevan.app.android.chinalms.adapter.PullRefreshAdapter.PullRefreshAdapterInterface#getView(int,
	 *      android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each list row holds two results: row position p shows item 2p on the left and item 2p+1
		// on the right.
		ViewHolder holder;

		// Views are inflated only for a new row; recycled rows reuse the holder stored in the tag,
		// so findViewById runs once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.search_result_list_item, null);
			
			holder.llLeft = (LinearLayout)convertView.findViewById(R.id.ll_left);
			holder.nivListItemLeft = (NetworkImageView) convertView.findViewById(R.id.niv_list_item_left);
			holder.tvTitleLeft = (TextView)convertView.findViewById(R.id.tv_title_left);
			holder.tvNumberLeft = (TextView)convertView.findViewById(R.id.tv_number_left);
			holder.tvTimeLeft = (TextView)convertView.findViewById(R.id.tv_time_left);
			
			holder.llRight = (LinearLayout)convertView.findViewById(R.id.ll_right);
			holder.nivListItemRight = (NetworkImageView) convertView.findViewById(R.id.niv_list_item_right);
			holder.tvTitleRight = (TextView)convertView.findViewById(R.id.tv_title_right);
			holder.tvNumberRight = (TextView)convertView.findViewById(R.id.tv_number_right);
			holder.tvTimeRight = (TextView)convertView.findViewById(R.id.tv_time_right);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoader imageLoader = VolleyHelper.getImageLoader();
		holder.nivListItemLeft.setImageUrl(topList.get(position * 2).getVodImage(), imageLoader);
		holder.tvTitleLeft.setText(topList.get(position * 2).getVodTitle());
		holder.tvNumberLeft.setText(topList.get(position * 2).getPlayNum());
		holder.tvTimeLeft.setText(topList.get(position * 2).getVodTimeLen());
		// The listener gets the row position, not the item index 2p.
		holder.llLeft.setOnClickListener(new SearchResultEvenItemClickListener(this, position));
		
		//如果当前位置已经是列表的最后一行且总数为奇数，则右侧控件隐藏
		if((position + 1) * 2 > topList.size() && topList.size() % 2 == 1){
			holder.llRight.setVisibility(View.INVISIBLE);
		}else{
			// Visibility is set back explicitly because a recycled row may have been hidden for an
			// earlier odd last row.
			holder.llRight.setVisibility(View.VISIBLE);
			holder.nivListItemRight.setImageUrl(topList.get(position * 2 + 1).getVodImage(), imageLoader);
			holder.tvTitleRight.setText(topList.get(position * 2 + 1).getVodTitle());
			holder.tvNumberRight.setText(topList.get(position * 2 + 1).getPlayNum());
			holder.tvTimeRight.setText(topList.get(position * 2 + 1).getVodTimeLen());
			holder.llRight.setOnClickListener(new SearchResultOddItemClickListener(this, position));
		}
		
		return convertView;
	}

	/**
	 * @see cn.cymevan.app.android.chinalms.view.PullUpDownListView.IListViewListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		SystemLog.debug("SearchResultActivity.onRefresh");
		
		// A pull-down refresh always asks for page 1 and rebuilds the adapter in showResults.
		loadSearchResults(1, pageSize,false);
	}

	/**
	 * @see cn.cymevan.app.android.chinalms.view.PullUpDownListView.IListViewListener#onLoadMore()
	 */
	@Override
	public void onLoadMore() {
		SystemLog.debug("SearchResultActivity.onLoadMore");
		// Asks for the page after the last one shown; currentPage itself is only increased once
		// the response holds data.
		loadSearchResults(currentPage + 1, pageSize, true);
	}

	/**
	 * 通过关键字获得搜索数据: 当前场景为上拉松手 或 下拉松手的情况
	 */
	private void loadSearchResults(int page, int count, final boolean loadMore){
		SystemLog.debug("SearchResultActivity.getSearchReusltListData");
		
		// The request carries the trimmed keyword, the page number, a page count and the saved
		// serial number as ukey.
		Map<String, String> params = new HashMap<String, String>();
		//关键字
		try {
			params.put("key", searchEditText.getText().toString().trim());
		} catch (Exception e) {
			// If reading the keyword throws, the stack trace is printed and the request is sent
			// without a key parameter.
			e.printStackTrace();
		}
		//当前取第几页
		params.put("page", String.valueOf(page));
		//每页获取数量
		params.put("count", "8");
		//账号
		params.put("ukey", serialNo);

		NetWorkApi netWorkApi = new NetWorkApi();
		netWorkApi.doReqHttpGet("/search.searchVideo.do", params,
				new SearchResultResponseListener(this, loadMore),
				new SearchResultErrorListener(this));
	}
	
	public static void showResultList(SearchResultActivity searchResultActivity, ArrayList<SearchResultBean.TopListBean> topList, boolean result, boolean loadMore){
		searchResultActivity.showResults(topList, result, loadMore);
	}
	
	/**
	 * 显示搜索结果 <br />
	 */
	private void showResults(ArrayList<SearchResultBean.TopListBean> topList, boolean result, boolean loadMore) {
		//如果返回结果为空
		if(null == topList || topList.size() == 0) {
			resetRefreshState();
		}else {
			//如果刷新模式为上拉操作
			if(loadMore){
				// On load-more the adapter is not replaced, so the new items must already be in
				// the list it holds; the adapter is only redrawn here.
				adapter.notifyDataSetChanged();
				currentPage++;
			} else {
				//刷新模式为下拉刷新操作
				adapter = new PullRefreshAdapter<SearchResultBean.TopListBean>(context, topList, this, 2);
				listView.setAdapter(adapter);
				// 刚刷新, 当前是第一页
				currentPage = 1;
			}
			
			// 页数, 和数据总量有关系
			int pageNumber;
			// Rounds up: totalCount 17 with pageSize 8 gives 2 + 1 = 3 pages, 16 gives exactly 2.
			// When totalCount is 0, pageNumber is 0, never equals currentPage, and loading stays
			// enabled.
			if(totalCount % pageSize == 0)
				pageNumber = totalCount / pageSize;
			else
				pageNumber = totalCount / pageSize + 1;
			// Pull-up loading is disabled only when the page just shown is the last one.
			if(currentPage == pageNumber) {
				// 没有下一页
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			
			resetRefreshState();
		}
	}
	
	/**
	 * 恢复上拉下拉刷新状态
	 */
	private void resetRefreshState() {
		// Both indicators are stopped because the same path ends both a pull-down and a pull-up,
		// and the caller does not know which one is running.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	/**
	 * Activity向前台显示的回调方法 
	 */
	@Override  
    public void onResume() {    
	    super.onResume();
	    MobclickAgent.onPageStart("SearchResultActivity"); //统计页面  
	    MobclickAgent.onResume(this);          //统计时长    
	}   
	         
	/**
	 * Activity置于后台的回调方法 
	 */
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("SearchResultActivity"); 
	    MobclickAgent.onPause(this);
	}   
	
	/**
	 * Caches the ten child views of one two-cell row: a left half and a right half with the same
	 * fields.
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
