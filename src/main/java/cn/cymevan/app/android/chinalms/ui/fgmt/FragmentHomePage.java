/*
 * Builds the home page: a pull-to-refresh expandable list with a header view, a banner gallery, at
 * most two live-broadcast rows, and groups of column videos. A refresh sends the homepage GET with
 * key, ucode, channel and openfirst, and the static bindData forwarder lets the response listener
 * hand the parsed bean back. bindData stores ads, rebinds the banner, live rows and columns, stops
 * the refresh, and posts a message to the play-time handler. Appointment requests carry the status
 * button into their listener, and later shows re-request appointment status for reservable rows.
 * Public static getters expose banner state and views to listener classes.
 */
package cn.cymevan.app.android.chinalms.ui.fgmt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.MCApplication;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.adapter.ExpandableListAdapter;
import cn.cymevan.app.android.chinalms.handler.PlayTimeHandler;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.VolleyHelper;
import cn.cymevan.app.android.chinalms.net.bean.LiveInfoBean;
import cn.cymevan.app.android.chinalms.net.bean.MainListBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.view.MyGallery;
import cn.cymevan.app.android.chinalms.view.NLPullRefreshView;
import cn.cymevan.app.android.utils.CommonUtil;
import cn.cymevan.app.android.utils.DisplayUtil;

import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AdapterImageListener;
import unnamed.AppointResponseListener;
import unnamed.ChangeTabClickListener;
import unnamed.HomeColumnClickListener;
import unnamed.HomeGalleryItemClickListener;
import unnamed.HomeGalleryItemSelectedListener;
import unnamed.HomePageErrorListener;
import unnamed.LiveAppointClickListener;
import unnamed.LiveInfoClickListener;
import unnamed.MainListErrorListener;
import unnamed.MainListResponseListener;
import unnamed.SignClickListener;
import unnamed.TopicPicLoadListener;
import unnamed.VideoClickListener;

/**
 * 首页
 * 
 */
public class FragmentHomePage extends BaseFragment implements NLPullRefreshView.RefreshListener {
	private View rootView;
	private TextView titleView;
	private LinearLayout signLayout;
	private TextView sign1View;
	private TextView sign2View;
	private NLPullRefreshView refreshView;
	// 焦点图相关控件
	private MyGallery bannerGallery; // 焦点图片轮播控件
	private LinearLayout focusIndicatorContainer; // 焦点图片指示容器
	private ImageView imageTypeView; // 焦点图片类型
	private ArrayList<MainListBean.TopPicBean> topPicList;
	/**
	 * images and titles are parallel lists: index i of each comes from the same TopPicBean.
	 */
	private ArrayList<String> titles = new ArrayList<String>(); // 焦点图片标题列表
	private ArrayList<String> images = new ArrayList<String>(); // 焦点图片集合
	private TextView imgDescView; // 焦点图片描述
	/**
	 * Banner position shared with the outside listeners through getCurrentIndex and
	 * setCurrentIndex; resetBanner puts it back to 0.
	 */
	private int currentIndex = 0;
	// 视频直播
	private LinearLayout liveContainer;
	private ArrayList<LiveInfoBean> liveList;
	/**
	 * These listeners are created once per fragment instance, each given this fragment, and shared
	 * by every row or child they are set on.
	 */
	private View.OnClickListener headerClickListener = new HomeColumnClickListener(
			this);
	private View.OnClickListener liveEnterListener = new LiveInfoClickListener(
			this);
	private View.OnClickListener appointListener = new LiveAppointClickListener(
			this);
	private View.OnClickListener childClickListener = new VideoClickListener(
			this);
	private View.OnClickListener signClickListener = new SignClickListener(
			this);
	private ExpandableListView expandableListView;
	private ExpandableListAdapter expandableAdapter;
	private ArrayList<MainListBean.NewVideoBean> columnList;
	private ArrayList<MainListBean.NewVideoBean> videoList;
	private ScrollView scrollView;
	private ImageLoader imageLoader;
	/**
	 * Stays true until the first non-null bindData, so only requests sent before any successful
	 * bind send openfirst "1".
	 */
	private boolean firstOpen = true;
	private PushAgent pushAgent;

	@Override
	public View onCreateLocalView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_homepage, null);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		titleView.setText(R.string.homepage_title);
		signLayout = (LinearLayout) rootView.findViewById(R.id.ll_sign);
		signLayout.setOnClickListener(signClickListener);
		sign1View = (TextView) rootView.findViewById(R.id.tv_sign1);
		sign2View = (TextView) rootView.findViewById(R.id.tv_sign2);
		// Loads a color state list from an XML drawable resource for both sign labels. Any parse
		// failure is swallowed and the labels keep their default colors, and the parser is closed
		// in either case.
		XmlResourceParser xrp = getResources().getXml(R.drawable.sign_tv_color);
		try {
			ColorStateList csl = ColorStateList.createFromXml(getResources(), xrp); 
			sign1View.setTextColor(csl);
			sign2View.setTextColor(csl);
		} catch (Exception e) {

		}
		xrp.close();
		refreshView = (NLPullRefreshView) rootView
				.findViewById(R.id.refresh_root);
		refreshView.setRefreshListener(this);
		expandableListView = (ExpandableListView) rootView
				.findViewById(R.id.expandablelistview);
		View topView = inflater.inflate(R.layout.homepage_list_headview, null);
		// The header is added before any adapter is set; bindColumns attaches the adapter later.
		expandableListView.addHeaderView(topView);
		liveContainer = (LinearLayout) rootView
				.findViewById(R.id.ll_live_container);
		// Held only so that getPushAgent can hand it out.
		pushAgent = PushAgent.getInstance(mContext);
		llWithoutNet = (LinearLayout) rootView
				.findViewById(R.id.rl_coommon_rootview);
		imageLoader = VolleyHelper.getImageLoader();

		return rootView;
	}

	@Override
	protected void dealWithNet() {
		initData();
	}

	@Override
	public void dealWithoutNet() {
		if (!loadFromCache()) {
			llWithoutNet.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initData() {
		refreshView.startRefresh();
	}

	/**
	 * Sends the home list request with no network check.
	 */
	private void requestMainList() {
		// The key comes from AppGlobal and the ucode from the "user_info" preferences, and
		// firstOpen chooses openfirst.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("key", AppGlobal.getRequestKey(mContext));
		String ucode = CommonUtil.getPreference(mContext,
				"user_info", "ucode");
		param.put("ucode", ucode);
		param.put("channel", AppGlobal.channel);
		if (firstOpen) {
			param.put("openfirst", "1");
		} else {
			param.put("openfirst", "0");
		}
		NetWorkApi netWorkApi = new NetWorkApi();
		netWorkApi.doReqHttpGet("/homepage.getMainListV2.do", param,
				new MainListResponseListener(this), new MainListErrorListener(
						this));
	}

	private boolean loadFromCache() {
		boolean dealSuccess = false;
		// Same cache fallback as in the column fragment: true once the cached JSON parses, even if
		// nothing is bound.
		String result = getDataFromCache("/homepage.getMainListV2.do");
		if (!TextUtils.isEmpty(result)) {
			try {
				CommonJsonParser parser = new CommonJsonParser();
				MainListBean mainListBean = (MainListBean) parser.parse(result,
						MainListBean.class);
				if (mainListBean != null
						&& "10000".equals(mainListBean
								.getCode())) {
					bindData(mainListBean);
				}
				dealSuccess = true;
			} catch (Exception e) {
				dealSuccess = false;
				SystemLog.error(FragmentHomePage.class.getSimpleName(),
						"dealErrorResponse", e.getMessage());
			}
		}
		return dealSuccess;
	}

	public static void bindData(FragmentHomePage homePage,
			MainListBean mainListBean) {
		homePage.bindData(mainListBean);
	}

	/**
	 * A null bean does nothing, and it leaves firstOpen and the refresh state unchanged. The host
	 * activity must be a MainActivity, or the cast throws.
	 */
	private void bindData(MainListBean mainListBean) {
		if (mainListBean != null) {
			firstOpen = false;
			// 存储广告
			AppGlobal.advList = mainListBean.getAdvList();
			((MainActivity) mActivity).isShowEvent();
			// 焦点图片
			topPicList = mainListBean.getTopicList();
			bindTopPics(topPicList);
			// 直播列表
			liveList = mainListBean.getLiveList();
			bindLives(liveList);
			// 栏目列表
			columnList = mainListBean.getColList();
			bindColumns(columnList);
			// 停止刷新
			stopRefreshing();

			// 保存播放时长
			saveTimeLen();
		}
	}

	/**
	 * Rows are rebuilt from scratch. Items with status 3 are skipped, and the loop stops once two
	 * rows exist. For example, statuses [3,1,3,2,1] give rows for the second and fourth items, and
	 * the loop breaks when it reaches the fifth.
	 */
	private void bindLives(ArrayList<LiveInfoBean> liveList) {
		if (null != liveList) {
			liveContainer.removeAllViews();
			int count = 0;
			for (LiveInfoBean liveInfoBean : liveList) {
				if (count < 2) {
					if (liveInfoBean.getLiveStatus() != 3) {
						View layout = LayoutInflater.from(mContext).inflate(
								R.layout.homepage_live_item, null);
						Button moreButton = (Button) layout
								.findViewById(R.id.btn_live_more);
						moreButton
								.setOnClickListener(new ChangeTabClickListener(
										this));
						TextView titleView = (TextView) layout
								.findViewById(R.id.tv_live_time);
						TextView contentView = (TextView) layout
								.findViewById(R.id.tv_live_title);
						Button statusView = (Button) layout
								.findViewById(R.id.btn_live_status);
						titleView.setText(liveInfoBean.getLiveStart());
						contentView.setText(liveInfoBean.getLiveTitle());
						// Status 1 gets a reservation button whose icon depends on the appointment
						// status, and status 2 gets an enter-live button. Any other status leaves
						// the button with no tag or listener, so afterNotFirstShowFrgmt skips it.
						switch (liveInfoBean.getLiveStatus()) {
						case 1:// 预约
							if (1 == liveInfoBean.getLiveAppointStatus()) {
								statusView
										.setBackgroundResource(R.drawable.order_yet_icon);
							} else {
								statusView
										.setBackgroundResource(R.drawable.order_icon);
							}
							statusView.setTag(liveInfoBean);
							statusView.setOnClickListener(appointListener);
							break;
						case 2:// 直播
							statusView.setBackgroundResource(R.drawable.live_icon);
							statusView.setTag(liveInfoBean);
							statusView.setOnClickListener(liveEnterListener);
							break;
						default:
							break;
						}

						LinearLayout.LayoutParams liveItemParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Each row gets a 12dp bottom margin, converted to pixels for the current
						// display.
						liveItemParams.setMargins(0, 0, 0, DisplayUtil.dip2px(
								mContext, 12.0F));
						liveContainer.addView(layout, liveItemParams);
						++count;
					}
				} else {
					break;
				}
			}
		}
	}

	/**
	 * A null list becomes an empty one, so the adapter never receives null. Every group is
	 * expanded only when the adapter is first created; later refreshes pass the new list through
	 * setData and notify.
	 */
	private void bindColumns(ArrayList<MainListBean.NewVideoBean> columnList) {
		if (columnList == null) {
			videoList = new ArrayList<MainListBean.NewVideoBean>();
		} else {
			videoList = columnList;
		}
		if (null == expandableAdapter) {
			expandableAdapter = new ExpandableListAdapter(mContext,
					videoList, headerClickListener, childClickListener, imageLoader);
			expandableListView.setAdapter(expandableAdapter);
			expandableListView.setGroupIndicator(null);
			expandableListView.setDivider(null);
			expandableListView.setDividerHeight(0);
			for (int i = 0; i < videoList.size(); i++) {
				expandableListView.expandGroup(i);
			}

		} else {
			expandableAdapter.setData(videoList);
			expandableAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 请求预约
	 */
	public static void requestAppoint(final FragmentHomePage homePage,
			final Button statusButton, final String liveId, final int type,
			boolean showProgress) {
		homePage.requestAppoint(statusButton, liveId, type, showProgress);
	}

	/**
	 * A progress dialog is shown only when asked; the re-check from afterNotFirstShowFrgmt passes
	 * false. The listener receives the type, liveId and button so that it can act on the result.
	 */
	private void requestAppoint(final Button statusButton, final String liveId,
			final int type, final boolean showProgress) {
		if (showProgress) {
			SysProgress.show(mContext, mContext.getResources().getString(
					R.string.progress_loading));
		}
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("liveId", liveId);
		param.put("type", type + "");
		param.put("key", AppGlobal.getRequestKey(mContext));
		NetWorkApi netWorkApi = new NetWorkApi();
		netWorkApi.doReqHttpGet("/live.appoint.do", param,
				new AppointResponseListener(this, type, liveId, statusButton),
				new HomePageErrorListener(this));
	}

	/**
	 * 更新预约状态
	 **/
	public static void updateAppointStatus(FragmentHomePage homePage,
			String liveId, int status) {
		homePage.updateAppointStatus(liveId, status);
	}

	/**
	 * Updates only the first bean whose id matches, in liveList, and leaves the button drawables
	 * untouched. liveId must be non-null because equals is called on it.
	 */
	private void updateAppointStatus(String liveId, int status) {
		for (LiveInfoBean liveBean : liveList) {
			if (liveId.equals(liveBean.getId())) {
				liveBean.setLiveAppointStatus(status);
				break;
			}
		}
	}

	@Override
	public void onRefresh(NLPullRefreshView view) {
		SystemLog.debug(FragmentHomePage.class.getSimpleName(), "onRefresh",
				"----- onRefresh -----");
		requestMainList();
	}

	public static void stopRefreshing(FragmentHomePage homePage) {
		homePage.stopRefreshing();
	}

	private void stopRefreshing() {
		refreshView.finishRefresh();
	}

	@Override
	public void afterNotFirstShowFrgmt() {
		SystemLog.debug(FragmentHomePage.class.getSimpleName(),
				"afterNotFirstShowFrgmt", "afterNotFirstShowFrgmt");
		// 从其他页面返回之后，重新拉取预约中直播的最新状态
		if (!NetState.isNetworkAvailable(mContext)) {
			return;
		}
		// Every child of liveContainer must be a RelativeLayout. Its status button carries a
		// LiveInfoBean tag only for status 1 or 2 (see bindLives); a row without one is skipped.
		if (null != liveContainer) {
			for (int i = 0; i < liveContainer.getChildCount(); i++) {
				RelativeLayout liveItem = (RelativeLayout) liveContainer
						.getChildAt(i);
				Button statusButton = (Button) liveItem
						.findViewById(R.id.btn_live_status);
				LiveInfoBean liveBean = (LiveInfoBean) statusButton.getTag();
				// 预约的才需要重新请求
				if (liveBean != null && liveBean.getLiveStatus() == 1) {
					// The re-check sends type 3 for each reservable row, one request per row.
					requestAppoint(statusButton, liveBean.getId(), 3, false);
				}
			}
		}
	}

	/**
	 * With no pictures the banner is cleared, including the description text. Otherwise the lists
	 * are refilled in server order, each image is prefetched, the banner views are looked up once,
	 * indicators are rebuilt, and a new adapter is set. Auto-scrolling starts only with more than
	 * one image.
	 */
	private void bindTopPics(ArrayList<MainListBean.TopPicBean> topPicList) {
		if (topPicList == null || topPicList.size() == 0) {
			resetBanner(true);
		} else {
			resetBanner(false);
			MainListBean.TopPicBean topPicBean;
			for (int i = 0; i < topPicList.size(); ++i) {
				topPicBean = topPicList.get(i);
				images.add(topPicBean.getTopicImage());
				titles.add(topPicBean.getTopicTitle());
				loadTopPicImage(topPicBean.getTopicImage());
			}
			if (bannerGallery == null) {
				initBannerViews();
			}
			addIndicators();
			bannerGallery.setAdapter(new ImageAdapter(getActivity()));
			if (images.size() > 1) {
				bannerGallery.startTimerPeriod();
			}
		}
	}

	// 清空焦点图,并恢复初始状态
	private void resetBanner(boolean clearTitle) {
		// Resetting to 0 matches addIndicators, which marks indicator 0 as selected.
		currentIndex = 0;
		images.clear();
		titles.clear();
		if (focusIndicatorContainer != null) {
			focusIndicatorContainer.removeAllViews();
		}
		// Still null before the first non-empty bind, because initBannerViews has not run yet.
		if (bannerGallery != null) {
			((ImageAdapter) bannerGallery.getAdapter())
					.notifyDataSetChanged();
			bannerGallery.rebuildTimer();
		}
		if (imageTypeView != null) {
			imageTypeView.setVisibility(View.INVISIBLE);
		}
		if (imgDescView != null && clearTitle) {
			imgDescView.setText("");
		}
	}

	// 初始化焦点图轮播相关控件
	private void initBannerViews() {
		focusIndicatorContainer = (LinearLayout) rootView
				.findViewById(R.id.ll_focus_indicator_container);
		imageTypeView = (ImageView) rootView.findViewById(R.id.iv_img_type);
		bannerGallery = (MyGallery) rootView.findViewById(R.id.banner_gallery);
		bannerGallery.setFocusable(true);
		bannerGallery.setOnItemSelectedListener(new HomeGalleryItemSelectedListener(
				this));
		bannerGallery.setOnItemClickListener(new HomeGalleryItemClickListener(
				this));
		imgDescView = (TextView) rootView.findViewById(R.id.tv_img_desc);
	}

	private void addIndicators() {
		// Each indicator's id equals its index. The size is fixed at 24x24 pixels with 5px
		// padding, and only the first starts in the selected drawable. For example, 3 images give
		// 3 dots with dot 0 selected.
		for (int i = 0; i < images.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setId(i);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(24, 24);
			imageView.setLayoutParams(params);
			imageView.setPadding(5, 5, 5, 5);
			if (i == 0) {
				imageView.setImageResource(R.drawable.ic_focus_select);
			} else {
				imageView.setImageResource(R.drawable.ic_focus);
			}
			focusIndicatorContainer.addView(imageView);
		}
	}

	/**
	 * Reports Integer.MAX_VALUE items and maps a position onto the image list with a modulo; for
	 * example, with 3 images position 7 shows image 1. Each call creates a new ImageView without
	 * recycling, and when the list is empty the view stays blank.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return Integer.MAX_VALUE;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(context);
			i.setAdjustViewBounds(true);
			i.setScaleType(ImageView.ScaleType.FIT_XY);
			i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
					Gallery.LayoutParams.FILL_PARENT));
			if (getImages(FragmentHomePage.this).size() > 0) {
				String imgUrl = getImages(FragmentHomePage.this).get(
						position % getImages(FragmentHomePage.this).size());
				if (!TextUtils.isEmpty(imgUrl)) {
					// The image arrives asynchronously through AdapterImageListener, which is
					// given this adapter and the new view.
					imageLoader.get(imgUrl, new AdapterImageListener(this, i));
				}
			}
			return i;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The banner timer exists only if the banner views were initialised. Any exception from
		// stopping it is printed, not thrown.
		if(bannerGallery != null) {
			try {
				bannerGallery.stopTimer();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
        MobclickAgent.onPageStart("FragmentHomePage");
	}

	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd("FragmentHomePage");
	}

	private void loadTopPicImage(String imgUrl) {
		if (!TextUtils.isEmpty(imgUrl)) {
			// Prefetches each banner image through the shared loader so that the gallery can show
			// it; empty URLs are skipped.
			imageLoader.get(imgUrl, new TopicPicLoadListener(this, imgUrl));
		}
	}
	
	private void saveTimeLen() {
		try {
			// Posts a WHAT_SEND message to the application's play-time handler. Any failure, such
			// as a different application class or a null handler, is logged and does not stop the
			// bind.
			MCApplication app = (MCApplication) mActivity.getApplication();
			PlayTimeHandler playTimeHandler = app.getPlayTimeHandler();
			Message msg = playTimeHandler.obtainMessage();
			msg.what = PlayTimeHandler.WHAT_SEND;
			playTimeHandler.sendMessage(msg);
		} catch (Exception e) {
			SystemLog.error(FragmentHomePage.class.getSimpleName(), "saveTimeLen", e.toString());
		}
	}
	
	/**
	 * Like the getters below, it returns the field itself, so callers share and can change this
	 * fragment's state.
	 */
	public static PushAgent getPushAgent(FragmentHomePage homePage) {
		return homePage.pushAgent;
	}
	
	public static ArrayList<MainListBean.TopPicBean> getTopPicList(FragmentHomePage homePage) {
		return homePage.topPicList;
	}
	
	public static NLPullRefreshView getRefreshLayout(FragmentHomePage homePage) {
		return homePage.refreshView;
	}
	
	public static int getCurrentIndex(FragmentHomePage homePage) {
		return homePage.currentIndex;
	}
	/**
     * 设置当前滚动选项
     * @param index
     */
    public static void setCurrentIndex(FragmentHomePage homePage, int index) {
    	homePage.currentIndex = index;
    }
	
    public static TextView getImgDescView(FragmentHomePage fragmentHomePage) {
		return fragmentHomePage.imgDescView;
	}
    
    public static ArrayList<String> getImages(FragmentHomePage homePage) {
    	return homePage.images;
    }
    
    public static ArrayList<String> getTitles(FragmentHomePage homePage) {
    	return homePage.titles;
    }
    
    public static ImageView getImageTypeView(FragmentHomePage homePage) {
		return homePage.imageTypeView;
	}
    
    public static LinearLayout getFocusIndicatorContainer(FragmentHomePage homePage) {
		return homePage.focusIndicatorContainer;
	}

	static class ViewHolder {
		ImageView imageView;

		private ViewHolder() {
		}
	}
}
