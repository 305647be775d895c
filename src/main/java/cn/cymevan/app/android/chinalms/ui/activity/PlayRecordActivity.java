/*
 * Lists play history two records per row, with paged pull-to-refresh, an edit mode that shows a
 * delete icon on each record, and requests that delete one record or clear them all. Every request
 * is keyed by the "serial_no" preference read once in onCreate, and the first load starts from
 * onCreate rather than onResume. Listener classes in another package receive the replies and call
 * back through the static bridges to store recordList and totalCount, switch editMode and the
 * title buttons, and show or rebind the rows. recordList, editMode, totalCount and currentPage are
 * the state getView and the paging checks share with those callbacks.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.adapter.PullRefreshAdapter;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.VolleyHelper;
import cn.cymevan.app.android.chinalms.net.bean.PlayRecordBean;
import cn.cymevan.app.android.chinalms.view.PullUpDownListView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.PlayRecordClickListener;
import unnamed.PlayRecordErrorListener;
import unnamed.PlayRecordLoadListener;
import unnamed.PlayRecordLoadErrorListener;
import unnamed.PlayRecordHandler;
import unnamed.PlayRecordEvenItemClickListener;
import unnamed.PlayRecordEvenDeleteListener;
import unnamed.PlayRecordOddItemClickListener;
import unnamed.PlayRecordOddDeleteListener;
import unnamed.PlayRecordClearListener;
import unnamed.PlayRecordClearErrorListener;
import unnamed.PlayRecordDeleteListener;

/**
 * 播放记录
 */
public class PlayRecordActivity extends Activity implements PullRefreshAdapter.PullRefreshAdapterInterface, PullUpDownListView.IListViewListener {

	private Context context;

	private TextView titleView;
	private LinearLayout backLayout;
	private Button editButton;
	private Button finishButton;
	private Button clearButton;
	private boolean editMode = false;

	private LinearLayout rootLayout;

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	/**
	 * Read once in onCreate and sent as "key" on list, delete and clear requests; a missing
	 * preference gives an empty string, and later changes to "serial_no" are not seen while this
	 * activity lives.
	 */
	private String serialNo;

	private PullUpDownListView listView = null;
	private PullRefreshAdapter<PlayRecordBean.NewVodListBean> adapter = null;

	/**
	 * Holds records, not rows: row n shows records 2n and 2n+1, so this list has about twice as
	 * many entries as the list view has rows.
	 */
	private ArrayList<PlayRecordBean.NewVodListBean> recordList = null;
	
	/**
	 * Total record count from the server, stored through setTotalCount before showPlayRecords
	 * checks it.
	 */
	private int totalCount = 0;
	/**
	 * Last page shown; reset to 1 by a refresh and raised by one per appended page.
	 */
	private int currentPage = 1;
	private final int pageSize = 8;

	private View.OnClickListener clickListener = new PlayRecordClickListener(this);
	
	/**
	 * Created with this activity and handed to the listener classes through getHandler.
	 */
	private Handler handler = new PlayRecordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;
		setContentView(R.layout.activity_play_record);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.play_record);

		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		backLayout.setOnClickListener(clickListener);
		editButton = (Button) findViewById(R.id.btn_edit);
		// Only the edit button is made visible here; finish and clear keep whatever visibility the
		// layout gives them.
		editButton.setVisibility(View.VISIBLE);
		editButton.setOnClickListener(clickListener);
		finishButton = (Button) findViewById(R.id.btn_finish);
		finishButton.setOnClickListener(clickListener);
		clearButton = (Button) findViewById(R.id.btn_clear);
		clearButton.setOnClickListener(clickListener);
		rootLayout = (LinearLayout)findViewById(R.id.rl_coommon_rootview);
		rootLayout.setOnClickListener(clickListener);

		sharedPreferences = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		serialNo = sharedPreferences.getString("serial_no", "");

		// Loads once per creation; onResume does not reload, so later reloads go through the
		// static loadData.
		this.initListView();
		
		PushAgent.getInstance(context).onAppStart();
	}

	private void initListView() {
		listView = (PullUpDownListView)findViewById(R.id.lv_play_record);
		// Load-more starts enabled; showPlayRecords turns it off once currentPage * pageSize
		// reaches totalCount.
		listView.setPullLoadEnable(true);
		listView.setListViewListener(this);
		this.loadData();
	}
	
	private void loadData() {
        boolean isNetworkAvailable = NetState.isNetworkAvailable(context);
        if (isNetworkAvailable) {
            rootLayout.setVisibility(View.GONE);
            listView.startPullRefresh();
        } else {
            // Offline, nothing is requested: rootLayout is shown over the list as a tap target and
            // a toast explains why.
            rootLayout.setVisibility(View.VISIBLE);
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG).show();
        }
	}

	/**
	 * Caches both halves of a two-record row in the row's tag so a recycled row skips the lookups.
	 */
	public class ViewHolder {
		public ImageView tvDeleteLeft;
		public LinearLayout llLeft;
		public NetworkImageView nivListItemLeft;
		public TextView tvTitleLeft;
		public TextView tvNumberLeft;
		public TextView tvTimeLeft;
		public ImageView tvDeleteRight;
		public NetworkImageView nivListItemRight;
		public LinearLayout llRight;
		public TextView tvTitleRight;
		public TextView tvNumberRight;
		public TextView tvTimeRight;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.play_record_list_item, null);
			viewHolder.llLeft = (LinearLayout)view.findViewById(R.id.ll_left);
			viewHolder.tvDeleteLeft = (ImageView)view.findViewById(R.id.tv_delete_left);
			viewHolder.nivListItemLeft = (NetworkImageView)view.findViewById(R.id.niv_list_item_left);
			viewHolder.tvTitleLeft = (TextView)view.findViewById(R.id.tv_title_left);
			viewHolder.tvNumberLeft = (TextView)view.findViewById(R.id.tv_number_left);
			viewHolder.tvTimeLeft = (TextView)view.findViewById(R.id.tv_time_left);
			viewHolder.llRight = (LinearLayout)view.findViewById(R.id.ll_right);
			viewHolder.tvDeleteRight = (ImageView)view.findViewById(R.id.tv_delete_right);
			viewHolder.nivListItemRight = (NetworkImageView)view.findViewById(R.id.niv_list_item_right);
			viewHolder.tvTitleRight = (TextView)view.findViewById(R.id.tv_title_right);
			viewHolder.tvNumberRight = (TextView)view.findViewById(R.id.tv_number_right);
			viewHolder.tvTimeRight = (TextView)view.findViewById(R.id.tv_time_right); 
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		ImageLoader imageLoader = VolleyHelper.getImageLoader();
		viewHolder.nivListItemLeft.setImageUrl(this.recordList.get(position*2).getVodImage(), imageLoader);
		viewHolder.tvTitleLeft.setText(this.recordList.get(position*2).getVodTitle());
		viewHolder.tvNumberLeft.setText(this.recordList.get(position*2).getPlayNum());
		viewHolder.tvTimeLeft.setText(this.recordList.get(position*2).getVodTimeLen());
		// Delete icons follow editMode on every bind; GONE takes them out of the layout outside
		// edit mode.
		if (editMode) {
		    viewHolder.tvDeleteLeft.setVisibility(View.VISIBLE);
		} else {
		    viewHolder.tvDeleteLeft.setVisibility(View.GONE);
		}
		// These listeners receive the row position; the left record they stand for is at index
		// position*2 of recordList.
		viewHolder.llLeft.setOnClickListener(new PlayRecordEvenItemClickListener(this, position));
		viewHolder.tvDeleteLeft.setOnClickListener(new PlayRecordEvenDeleteListener(this, position));
		
		// The right half is hidden only on the last row of an odd-length list: with 5 records, row
		// 2 gives 6 > 5 and 5 is odd. With 4 records, row 1 gives 4 > 4, which is false, so index
		// 3 is shown.
		if ((position + 1)*2 > this.recordList.size() && this.recordList.size() % 2 == 1) {
		    viewHolder.llRight.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.llRight.setVisibility(View.VISIBLE);
            viewHolder.nivListItemRight.setImageUrl(this.recordList.get(position*2+1).getVodImage(), imageLoader);
            viewHolder.tvTitleRight.setText(this.recordList.get(position*2+1).getVodTitle());
            viewHolder.tvNumberRight.setText(this.recordList.get(position*2+1).getPlayNum());
            viewHolder.tvTimeRight.setText(this.recordList.get(position*2+1).getVodTimeLen());
            if (editMode) {
                viewHolder.tvDeleteRight.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvDeleteRight.setVisibility(View.GONE);
            }
            // The right-side listeners also get the row position; their record is at index
            // position*2+1.
            viewHolder.llRight.setOnClickListener(new PlayRecordOddItemClickListener(this, position));
            viewHolder.tvDeleteRight.setOnClickListener(new PlayRecordOddDeleteListener(this, position));
        }
		return view;
	}
	
	/**
	 * 批量删除播放记录
	 */
	public void clearPlayRecord() {
        SystemLog.debug("PlayRecordActivity.clearPlayRecord");
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("type", "3");
        mapParams.put("key", serialNo);
        NetWorkApi  netWorkApi = new NetWorkApi();
        netWorkApi.doReqHttpGet("/user.his.do", mapParams,
                new PlayRecordClearListener(this), new PlayRecordClearErrorListener(this));
    }
	/**
	 * 删除单条播放记录
	 */
	public void deletePlayRecord(int position) {
		// position indexes recordList directly, so callers pass a record index, not a row
		// position; the same index is handed to the response listener. Type "2" picks the
		// single-record operation.
		SystemLog.debug("PlayRecordActivity.deletePlayRecord");
		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("vodId", recordList.get(position).getId());
		mapParams.put("type", "2");
		mapParams.put("key", serialNo);
		NetWorkApi  netWorkApi = new NetWorkApi();
		netWorkApi.doReqHttpGet("/user.his.do", mapParams,
		        new PlayRecordDeleteListener(this, position), new PlayRecordErrorListener(this));
	}

    // BEGIN pull up down interface
    @Override
    public void onRefresh() {
        SystemLog.debug("PlayRecordActivity.onRefresh");
        // A refresh always asks for page 1; false tells the response listener this is not a
        // load-more.
        this.requestPlayRecords(1, pageSize, false);
    }
    @Override
    public void onLoadMore() {
        SystemLog.debug("PlayRecordActivity.onLoadMore");
        // Asks for the page after currentPage; currentPage only moves in showPlayRecords, after
        // rows come back.
        this.requestPlayRecords(currentPage + 1, pageSize,true);
    }
    
    private void requestPlayRecords(int requestPage, int requestPageSize, final boolean isLoadMore) {
        SystemLog.debug("PlayRecordActivity.getPlayRecordListData");
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("key", this.serialNo);
        mapParams.put("page", requestPage + "");
        mapParams.put("count", pageSize + "");
        NetWorkApi  netWorkApi = new NetWorkApi();
        netWorkApi.doReqHttpGet("/user.getHisList.do", mapParams,
                new PlayRecordLoadListener(this, isLoadMore), new PlayRecordLoadErrorListener(this));
    }

    /**
     * Static bridge for the listener classes; the raw list's items must be NewVodListBean to match
     * the typed method below.
     */
    public static void showPlayRecords(PlayRecordActivity instance, ArrayList tmpList, boolean isLoadMore,
            boolean isNeedNewList) {
        instance.showPlayRecords(tmpList, isLoadMore, isNeedNewList);
    }
    // END pull up down interface
	
    private void showPlayRecords(ArrayList<PlayRecordBean.NewVodListBean> tmpList, boolean isLoadMore, boolean isNeedNewListObj) {
        // An empty or missing page only stops the indicators; adapter and paging state stay as
        // they were.
        if (tmpList == null || tmpList.size() == 0) {
            this.finishLoading();
            return;
        }
        if (isNeedNewListObj) {
            this.adapter.notifyDataSetChanged();
            currentPage++;
        } else {
            this.adapter = new PullRefreshAdapter<PlayRecordBean.NewVodListBean>(context, tmpList, this, 2);
            listView.setAdapter(this.adapter);
            currentPage = 1;     
        }
        
        // With pageSize 8 and totalCount 12: after page 1, 12 > 8 keeps load-more on and clears
        // any no-more footer left from an earlier list; after page 2, 12 > 16 fails, load-more
        // turns off and, because 12 >= 8, the footer shows.
        if (totalCount > currentPage * pageSize) {
            listView.setPullLoadEnable(true);
            listView.setNoMoreEnable(false);
        } else {
            listView.setPullLoadEnable(false);
            // A total under one page hides load-more without showing the no-more footer.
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
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PlayRecordActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PlayRecordActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Static bridges: the listener classes in the other package reach this activity's private
	 * fields and methods only through these.
	 */
	public static Context getContext(PlayRecordActivity instance) {
		return instance.context;
	}

	public static Button getEditButton(PlayRecordActivity instance) {
		return instance.editButton;
	}

	public static Button getFinishButton(PlayRecordActivity instance) {
		return instance.finishButton;
	}

	public static Button getClearButton(PlayRecordActivity instance) {
		return instance.clearButton;
	}

	/**
	 * Only sets the flag; delete icons appear or hide once the adapter rebinds its rows, since
	 * getView reads editMode on each bind.
	 */
	public static void setEditMode(PlayRecordActivity instance, boolean editMode) {
		instance.editMode = editMode;
	}

	/**
	 * Null until the first non-empty refresh builds it in showPlayRecords.
	 */
	public static PullRefreshAdapter getAdapter(PlayRecordActivity instance) {
		return instance.adapter;
	}

	public static ArrayList getRecordList(PlayRecordActivity instance) {
		return instance.recordList;
	}

	/**
	 * Raw list; its items must be NewVodListBean because getView and deletePlayRecord read them as
	 * such.
	 */
	public static void setRecordList(PlayRecordActivity instance, ArrayList list) {
		instance.recordList = list;
	}
	
	public static void setTotalCount(PlayRecordActivity instance, int totalCount) {
	    instance.totalCount = totalCount;
	}
	
	/**
	 * Reruns the network check and, when online, a fresh pull refresh from page 1.
	 */
	public static void loadData(PlayRecordActivity instance) {
	    instance.loadData();
	}
	
	public static Handler getHandler(PlayRecordActivity instance) {
	    return instance.handler;
	}
}
