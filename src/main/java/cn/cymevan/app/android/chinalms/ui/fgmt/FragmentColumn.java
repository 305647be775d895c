/*
 * Shows a pull-to-refresh grid of columns. initData only starts the refresh view, and onRefresh
 * sends the column-list GET, with response and error listeners that are given this fragment. The
 * static bindData and stopRefreshing forwarders expose the private handlers to code outside the
 * class. When offline, dealWithoutNet tries the cached JSON for the same path and shows the
 * no-network panel only if that fails. The adapter reads the columnList field directly, so
 * bindData replaces that field before it creates the adapter once or notifies it on later calls.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.VolleyHelper;
import cn.cymevan.app.android.chinalms.net.bean.ColumnListBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.view.NLPullRefreshView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import unnamed.ColumnErrorListener;
import unnamed.ColumnItemClickListener;
import unnamed.ColumnListListener;

/**
 * 栏目Fragment
 * 
 * 
 */
public class FragmentColumn extends BaseFragment implements NLPullRefreshView.RefreshListener {
	private View rootView;
    private GridView gridView;
    private ColumnAdapter adapter;
    private ArrayList<ColumnListBean.ColumnInfo> columnList;
    private TextView titleView;
    private NLPullRefreshView refreshView;
    private ImageLoader imageLoader;
    
    @Override
	public View onCreateLocalView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
    	// Inflated with a null parent, so the layout's root layout parameters are not applied
    	// here.
    	rootView = inflater.inflate(R.layout.fragment_column, null);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		titleView.setText(R.string.all_column);
		Button searchButton = (Button) rootView.findViewById(R.id.btn_search);
		searchButton.setVisibility(View.GONE);
		
		refreshView = (NLPullRefreshView) rootView.findViewById(R.id.refresh_root);
        refreshView.setRefreshListener(this);
		gridView = (GridView) rootView.findViewById(R.id.gv_data);
        gridView.setOnItemClickListener(new ColumnItemClickListener(this));
        // Assigning this field here is required, because BaseFragment.onCreateView uses it as soon
        // as this method returns.
        llWithoutNet = (LinearLayout) rootView.findViewById(R.id.rl_coommon_rootview);
        imageLoader = VolleyHelper.getImageLoader();
		return rootView;
	}
    
    @Override
	protected void dealWithNet() {
		initData();		
	}
    
    @Override
	public void dealWithoutNet() {
		if(!loadFromCache()){
			llWithoutNet.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initData() {
		// The list request is sent from onRefresh, not from here.
		refreshView.startRefresh();
	}

	/**
	 * onRefresh here sends the request without a network check.
	 */
	private void requestColumnList() {
        NetWorkApi netWorkApi = new NetWorkApi();
        netWorkApi.doReqHttpGet("/column.getColList.do", null, new ColumnListListener(this), new ColumnErrorListener(this));
    }
	
    /**
     * Returns false only when the cache is empty or parsing throws. A parsed bean that is null, or
     * that has a code other than "10000", still returns true but binds nothing, so the no-network
     * panel stays hidden.
     */
    private boolean loadFromCache(){
    	boolean dealSuccess = false;
    	String result = getDataFromCache("/column.getColList.do");
		if (!TextUtils.isEmpty(result)) {
			try {
				CommonJsonParser parser = new CommonJsonParser();
				ColumnListBean cb = (ColumnListBean) parser.parse(result,
						ColumnListBean.class);
				// Only a response whose code equals "10000" is bound.
				if (cb != null && "10000".equals(cb.getCode())) {
					bindData(cb);
				}
				dealSuccess = true;
			} catch (Exception e) {
				dealSuccess = false;
				SystemLog.error(FragmentColumn.class.getSimpleName(),
						"dealErrorResponse", e.getMessage());
			}
		}
		return dealSuccess;
    }
    
    public static void bindData(FragmentColumn fragmentColumn, ColumnListBean cb) {
    	fragmentColumn.bindData(cb);
    }
    
    /**
     * Stops the refresh even when cb is null. On the first non-null call the adapter is created
     * and attached. Later calls swap columnList and notify, so the existing adapter reads the new
     * list.
     */
    private void bindData(ColumnListBean cb){
    	stopRefreshing();
    	if(cb != null){
    		columnList = cb.getColList();
    		if(adapter == null){
    			adapter = new ColumnAdapter(mContext);
        		gridView.setAdapter(adapter);
    		}else{
    			adapter.notifyDataSetChanged();
    		}
    	}
    }
	@Override
	public void onRefresh(NLPullRefreshView view) {
		requestColumnList();
	}

	class ColumnAdapter extends BaseAdapter{
		private Context context;
		
		public ColumnAdapter(Context context){
			this.context = context;
		}
		
		@Override
		public int getCount() {
			// Reads the outer field on every call, so it reflects whichever list bindData stored
			// last.
			return columnList.size();
		}

		@Override
		public Object getItem(int i) {
			return columnList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ColumnViewHolder holder = null;
			// Inflates and caches child views only for a new row; a recycled row reuses the holder
			// stored in its tag.
			if(null == convertView) {
				holder = new ColumnViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.fragment_column_list_item, null);
				holder.thumbView = (NetworkImageView) convertView.findViewById(R.id.niv_column_thumb);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_column_name);
				convertView.setTag(holder);
			}else {
				holder = (ColumnViewHolder) convertView.getTag();
			}
			// Images go through the shared ImageLoader from VolleyHelper, which fetches by URL.
			holder.thumbView.setImageUrl(columnList.get(position).getColImage(),imageLoader);
			holder.nameView.setText(columnList.get(position).getColTitle());
			return convertView;
		}
		
	}
	
	public static void stopRefreshing(FragmentColumn fragmentColumn) {
		fragmentColumn.stopRefreshing();
	}
	
	private void stopRefreshing(){
    	refreshView.finishRefresh();
    }
	
	@Override
	public void onResume() {
		super.onResume();
        // Paired with onPageEnd in onPause, so each start logged for this page has a matching end.
        MobclickAgent.onPageStart("FragmentColumn");
	}

	@Override
	public void onPause() {
		super.onPause();
		 MobclickAgent.onPageEnd("FragmentColumn");
	}

	class ColumnViewHolder{
		private NetworkImageView thumbView;
		private TextView nameView;

		private ColumnViewHolder() {
		}
	}
	
	/**
	 * Returns the live field, not a copy, as a raw ArrayList.
	 */
	public static ArrayList getColumnList(FragmentColumn fragmentColumn){
		return fragmentColumn.columnList;
	}
}
