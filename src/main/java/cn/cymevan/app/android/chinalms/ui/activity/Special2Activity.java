/*
 * Topic screen: reads topicId from the launching intent, shows the topic's image, title and
 * description in a list header, and lists its content items ten per page. A pull-down refresh
 * sends a detail request and a first-page request together; pulling up asks for the next page. The
 * listener objects handle the responses and call back through the static bridge methods into
 * applyDetail and applyRecList. Those methods fill the shared items list, track page and
 * totalCount, switch the list's load-more footer, and stop the refresh and load-more indicators.
 * Rows come from this class's getView via PullRefreshAdapter, in a small- or big-image layout.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.VolleyHelper;
import cn.cymevan.app.android.chinalms.net.bean.IndexRecListBean;
import cn.cymevan.app.android.chinalms.net.bean.RecContentItemBean;
import cn.cymevan.app.android.chinalms.net.bean.Special2DetailBean;
import cn.cymevan.app.android.chinalms.view.NLPullRefreshView;
import cn.cymevan.app.android.chinalms.view.PullUpListView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Special2ClickListener;
import unnamed.Special2ItemClickListener;
import unnamed.SubjectDetailListener;
import unnamed.SubjectDetailErrorListener;
import unnamed.SubjectRecListListener;
import unnamed.SubjectRecListErrorListener;

public class Special2Activity extends Activity implements PullRefreshAdapter.PullRefreshAdapterInterface,NLPullRefreshView.RefreshListener,PullUpListView.IListViewListener{
	
	private Context  						context = null;
	/**
	 * Server-reported total from the last non-empty list response; compared with page * pageSize
	 * to decide whether more pages exist.
	 */
	private int totalCount = 0;
	/**
	 * Last page held in items: reset to 1 by a refresh and raised only after a load-more response
	 * has been appended.
	 */
	private int page = 1;
	private final int pageSize = 10;
	private Button backButton;
	private PullRefreshAdapter<RecContentItemBean> adapter = null;
	
	/**
	 * One list instance, handed to the adapter and only mutated in place, so notifyDataSetChanged
	 * sees every change.
	 */
	private ArrayList<RecContentItemBean>             items = new ArrayList<RecContentItemBean>();
	private NetworkImageView 						  headerImage;
	private TextView  								  titleView;
	private TextView                                  descView;
	
	private LayoutInflater 							  inflater = null;
	private ImageLoader                               imageLoader ;
	private PullUpListView                            listView;
	private LinearLayout                              rootView;
	
	private NLPullRefreshView refreshView;
	private String            topicId;
	private IndexRecListBean recListBean;     
	
	/**
	 * Static bridges like this one let code holding an instance read private state or call private
	 * methods.
	 */
	public static Context getContext(Special2Activity instance) {
	
		return instance.context;
	}


	public static ArrayList getList(Special2Activity instance) {

		return instance.items;
	}

	public Special2Activity() {

		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// Must come first: the inflater, toasts and resources below are all reached through
		// context.
		this.context = this;
		
		this.setContentView(R.layout.activity_special2);
		this.topicId = getIntent().getStringExtra("topicId");
		this.inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.titleView = (TextView) this.findViewById(R.id.tv_title);
		
		backButton = (Button) this.findViewById(R.id.btn_back);
        backButton.setOnClickListener(clickListener);
        
        

		this.refreshView = (NLPullRefreshView) this
				.findViewById(R.id.refresh_root);
		this.refreshView.setRefreshListener(this);
		
		
		View headerView = this.inflater.inflate(R.layout.special2_list_header, null);
		headerImage = (NetworkImageView) headerView.findViewById(R.id.niv_special2);
		descView = (TextView) headerView.findViewById(R.id.tv_special2_desc);
		
		listView = (PullUpListView) this.findViewById(R.id.lv_data);
		// Added before setAdapter and marked not selectable; the header still takes the first row
		// position of the ListView.
		listView.addHeaderView(headerView, null, false);
		listView.setPullLoadEnable(true);
		listView.setListViewListener(this);
		listView.setOnItemClickListener(new Special2ItemClickListener(this));
		rootView = (LinearLayout) this.findViewById(R.id.rl_coommon_rootview);
        rootView.setOnClickListener(clickListener);
        imageLoader = VolleyHelper.getImageLoader();
        PushAgent.getInstance(context).onAppStart();
        
        // Starts the pull view's refresh when online; the pull view reports refreshes to
        // onRefresh, since this activity is its RefreshListener.
        this.refreshIfOnline();


	}
	

	public static void refreshIfOnline(Special2Activity instance) {
		


		instance.refreshIfOnline();
	}
	
	
	private void refreshIfOnline(){
		if (NetState.isNetworkAvailable(context)) {
			// rootView is the offline panel, shown only when no network is found; its click
			// listener is the shared clickListener.
			rootView.setVisibility(View.GONE);
			this.refreshView.startRefresh();
		}else{
			rootView.setVisibility(View.VISIBLE);
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	private void loadDetail(){
	
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("topicId", this.topicId);
		new NetWorkApi().doReqHttpGet("/vod.getSubjectDetail.do",params ,
				new SubjectDetailListener(this),new SubjectDetailErrorListener(this));
	}
	
	public static void applyDetail(Special2Activity instance , Special2DetailBean detail){

		instance.applyDetail(detail);
	}
	
	private void applyDetail(Special2DetailBean detail){
		// A null detail leaves the header unchanged but still stops the refresh indicator.
		if(detail!=null){
			headerImage.setImageUrl(detail.getImage(),imageLoader);
			descView.setText(detail.getDesc());
			titleView.setText(detail.getTitle());
		}
		
		this.finishRefresh();
	}
	
	
	private void loadRecList(int page,int pageSize,boolean isLoadMore){
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("topicId", topicId);
		params.put("page", page+"");
		params.put("count", pageSize+"");
		new NetWorkApi().doReqHttpGet("/column.getSubjectRecList.do",params ,
				new SubjectRecListListener(this,isLoadMore),new SubjectRecListErrorListener(this));
	}
	
	public static void applyRecList(Special2Activity instance , IndexRecListBean recListBean,boolean isLoadMore){
		
		instance.applyRecList(recListBean,isLoadMore);
	}
	
	private void applyRecList(IndexRecListBean recListBean,boolean isLoadMore){
		
		this.recListBean = recListBean;
		// Expects a non-null bean.
		int totalCount = recListBean.getTotalCount();
		boolean cntIsEmpty = false;
		// Empty means zero total, a null list or an empty list. In that case the adapter is still
		// attached so the list can draw, items, page and totalCount stay unchanged, and only the
		// load-more indicator is stopped.
		if(totalCount==0||recListBean.getCntList()== null||recListBean.getCntList().size() ==0){
			cntIsEmpty = true;
		}

		if (cntIsEmpty) {
			if (adapter == null) {
				adapter = new PullRefreshAdapter<RecContentItemBean>(context,
						items, this);
				listView.setAdapter(adapter);
			}
			this.finishLoadMore();
			return;
		}

		this.totalCount = totalCount;
		// Load-more appends and advances page by one; refresh replaces all items and resets page
		// to 1.
		if (isLoadMore) {
			items.addAll(recListBean.getCntList());
			page = page + 1;

		} else {
			items.clear();
			items.addAll(recListBean.getCntList());
			if (adapter == null) {
				adapter = new PullRefreshAdapter<RecContentItemBean>(this.context,
						items, this);
				listView.setAdapter(adapter);
			}
			page = 1;
		}

		adapter.notifyDataSetChanged();
		// Example: totalCount 25 gives page 1 (25 > 10) and page 2 (25 > 20) with load-more on. At
		// page 3, 25 > 30 fails, so load-more turns off, and since 25 >= 10 the no-more footer
		// shows. With totalCount 7, load-more turns off and no footer shows, because the content
		// fits one page.
		if (this.totalCount > page * pageSize) {
			listView.setPullLoadEnable(true);

		} else {
			listView.setPullLoadEnable(false);
			if (this.totalCount >= pageSize) {
				listView.setNoMoreEnable(true);
			}

		}

        // Both indicators are stopped whichever request led here.
        this.finishLoadMore();
        this.finishRefresh();
		
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int imgType = this.items.get(position).getImgType();
		int type = this.items.get(position).getType();
		ViewHolderRecItemHolder itemHolder ;

		// A fresh row is inflated by imgType. Only the small layout has description, play-count
		// and duration views, so only it fills those holder fields.
		if (convertView == null) {

			itemHolder = new ViewHolderRecItemHolder();
			switch (imgType) {
			case RecContentItemBean.IMG_TYPE_SMALL:

				convertView = this.inflater.inflate(
						R.layout.content_list_item_small_image_modle, null);
				itemHolder.tvDesc = (TextView) convertView
						.findViewById(R.id.tv_content_list_item_desc);
				itemHolder.tvTimes = (TextView) convertView
						.findViewById(R.id.tv_content_list_item_times);
				itemHolder.tvDuration = (TextView) convertView
						.findViewById(R.id.tv_content_list_item_duration);

				break;

			case RecContentItemBean.IMG_TYPE_BIG:

				convertView = this.inflater.inflate(
						R.layout.content_list_item_big_image_modle, null);

				break;

			}
			itemHolder.niv = (ImageView) convertView
					.findViewById(R.id.niv_content_item);
			itemHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_content_list_item_title);
			itemHolder.tvType = (TextView) convertView
					.findViewById(R.id.tv_content_list_item_type);

			convertView.setTag(itemHolder);
		} else {
			// The description view's presence tells which layout a recycled row has: the small one
			// has it, the big one does not. A row that doesn't match imgType is replaced by a
			// newly inflated layout; a matching one reuses its tagged holder.
			TextView tvDesc = (TextView) convertView
					.findViewById(R.id.tv_content_list_item_desc);
			if (tvDesc == null) {
				switch (imgType) {
				case RecContentItemBean.IMG_TYPE_SMALL:
					
					convertView = this.inflater
							.inflate(
									R.layout.content_list_item_small_image_modle,
									null);
					itemHolder = new ViewHolderRecItemHolder();
					itemHolder.niv = (ImageView) convertView
							.findViewById(R.id.niv_content_item);
					itemHolder.tvTitle = (TextView) convertView
							.findViewById(R.id.tv_content_list_item_title);
					itemHolder.tvType = (TextView) convertView
							.findViewById(R.id.tv_content_list_item_type);
					itemHolder.tvDesc = (TextView) convertView
							.findViewById(R.id.tv_content_list_item_desc);
					itemHolder.tvTimes = (TextView) convertView
							.findViewById(R.id.tv_content_list_item_times);
					itemHolder.tvDuration = (TextView) convertView
							.findViewById(R.id.tv_content_list_item_duration);

					convertView.setTag(itemHolder);

					break;

				case RecContentItemBean.IMG_TYPE_BIG:
					itemHolder = (ViewHolderRecItemHolder) convertView.getTag();

					break;

				default:
					itemHolder = null;
					break;
				
				}
			} else {
				switch (imgType) {
				case RecContentItemBean.IMG_TYPE_SMALL:
					itemHolder = (ViewHolderRecItemHolder) convertView.getTag();
					break;

				case RecContentItemBean.IMG_TYPE_BIG:
					convertView = this.inflater
							.inflate(
									R.layout.content_list_item_big_image_modle,
									null);

					itemHolder = new ViewHolderRecItemHolder();
					itemHolder.niv = (ImageView) convertView
							.findViewById(R.id.niv_content_item);
					itemHolder.tvTitle = (TextView) convertView
							.findViewById(R.id.tv_content_list_item_title);
					itemHolder.tvType = (TextView) convertView
							.findViewById(R.id.tv_content_list_item_type);

					convertView.setTag(itemHolder);
					break;

				default:
					itemHolder = null;
					break;
				}
			}

		}

		// Clearing the bitmap first keeps a recycled row from showing its old image while the new
		// one loads. Zero resource ids mean no placeholder or error image is set.
		itemHolder.niv.setImageBitmap(null);
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(itemHolder.niv, 0, 0);
		imageLoader.get(
				this.items.get(position).getCntImage(),listener);
		itemHolder.tvTitle.setText(this.items.get(position).getCntTitle());

		// Reset to visible because a recycled row may have had the label hidden.
		itemHolder.tvType.setVisibility(View.VISIBLE);

		// Type 1 and unknown types hide the label. Types 2, 4 and 6 share the special label; 3 and
		// 5 each get their own.
		switch (type) {
		case 1:// 点播
			itemHolder.tvType.setText((context.getResources()
					.getString(R.string.cnt_type_demand)));

			itemHolder.tvType.setVisibility(View.GONE);
			break;
		case 2:// 专题
		case 4:// 专栏
		case 6:// 直播回看
			itemHolder.tvType.setText((context.getResources()
					.getString(R.string.cnt_type_special)));
			break;

		case 3:// 名师答疑
			itemHolder.tvType.setText((context.getResources()
					.getString(R.string.cnt_type_unique)));
			break;

		case 5:// 直播
			itemHolder.tvType.setText((context.getResources()
					.getString(R.string.cnt_type_live)));

			break;

		default:
			itemHolder.tvType.setVisibility(View.GONE);
			break;
		}

		switch (imgType) {
		case RecContentItemBean.IMG_TYPE_BIG:

			break;

		case RecContentItemBean.IMG_TYPE_SMALL:
			itemHolder.tvDesc.setText(this.items.get(position).getCntDesc());

			// Only type 1 items show duration and play count; INVISIBLE keeps their space in the
			// row, so the layout does not shift.
			if (1 == type) {
				itemHolder.tvDuration.setVisibility(View.VISIBLE);
				itemHolder.tvTimes.setVisibility(View.VISIBLE);
				itemHolder.tvDuration.setText(items.get(position)
						.getVodTimeLen());
				// The play count string is substituted into the R.string.times format.
				itemHolder.tvTimes.setText(String.format(
						context.getResources().getString(R.string.times),
						items.get(position).getPlayNum()));
			} else {
				itemHolder.tvDuration.setVisibility(View.INVISIBLE);
				itemHolder.tvTimes.setVisibility(View.INVISIBLE);
			}

			break;
		}

		return convertView;
	
	}

	
	/**
	 * Caches a row's child views so recycled rows skip repeated lookups; tvDesc, tvTimes and
	 * tvDuration stay null for big-image rows.
	 */
	public class ViewHolderRecItemHolder {

		public ImageView niv;
		public TextView tvDesc;
		public TextView tvTimes;
		public TextView tvDuration;
		public TextView tvTitle;
		public TextView tvType;

	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the current one; page itself changes only when applyRecList
		// appends the response.
		this.loadRecList(page + 1, pageSize, true);
		
	}

	@Override
	public void onRefresh(NLPullRefreshView refreshView) {

		// Two independent requests; each response path calls finishRefresh on its own, so the
		// indicator stops at the first one to finish.
		this.loadDetail();
		this.loadRecList(1, pageSize, false);
	}
       
	private void finishLoadMore(){
		
		listView.stopLoadMore();
	}
	
	public static void finishRefresh(Special2Activity instance){
		instance.finishRefresh();
	}
	private void finishRefresh(){
		refreshView.finishRefresh();
	}
	
	/**
	 * As a field initializer this runs during construction, so the listener exists before onCreate
	 * attaches it to the back button and the offline panel.
	 */
	private View.OnClickListener clickListener = new Special2ClickListener(this);
	@Override
    public void onResume() {
        super.onResume();
        // The page name given to onPageStart must match the one given to onPageEnd in onPause, so
        // analytics can pair the visit.
        MobclickAgent.onPageStart("Special2Activity");
        MobclickAgent.onResume(this);
        
        
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Special2Activity"); 
        MobclickAgent.onPause(this);

    }
}
