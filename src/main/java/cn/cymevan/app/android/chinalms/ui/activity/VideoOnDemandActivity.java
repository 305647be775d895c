/*
 * Plays one on-demand video or topic/album item: it reads the ids from the launching intent, asks
 * the server for the item's details, then fills the title, tags, recommendations and column block
 * and posts the prepare order to start playback. Per-video resume positions live in the
 * "play_record" preferences as "saveMillis;position" and are ignored after a week. Watch time is
 * gathered while playing and handed to the application's PlayTimeHandler. The listener and handler
 * objects built with this activity reach its private state through the public static accessors,
 * and login results come back through onActivityResult to refresh subscribe and collect state.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.handler.PlayTimeHandler;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.bean.VideoDetailBean;
import cn.cymevan.app.android.chinalms.share.PopChooseShareView;
import cn.cymevan.app.android.chinalms.sys.MyMediaController;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.utils.CommonUtil;

import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.VodHandler;
import unnamed.VodErrorListener;
import unnamed.VodColumnSubResponseListener;
import unnamed.VodFetchErrorListener;
import unnamed.CollectResponseListener;
import unnamed.VodRequestErrorListener;
import unnamed.VodPlayerPreparer;
import unnamed.VodVideoSizeListener;
import unnamed.PlayErrorListener;
import unnamed.CompletionListener;
import unnamed.PlayerControl;
import unnamed.PlayScoreHandler;
import unnamed.DelayedInitRunnable;
import unnamed.VideoDetailListener;

public class VideoOnDemandActivity extends AbstractBaseVideoActivity{	
	/**
	 * Name of the private preferences file that holds one resume record per video.
	 */
	private final static String PLAY_RECORD_PREF_NAME = "play_record";
	/**
	 * Record keys are this prefix plus the video id, e.g. "video_" + "123".
	 */
	private final static String VIDEO_RECORD_KEY_PREFIX = "video_";
	/**
	 * One week in milliseconds, 604,800,000, which still fits in an int; records this old or older
	 * count as expired.
	 */
	private final static int WEEK_MILLIS = 1000 * 60 * 60 * 24 * 7;
	
	/** 从服务器获取的视频详细信息  */
	private VideoDetailBean videoDetail;
	
	/** 已订阅 */
	private boolean isSubscribed = false;
	/** 已收藏 */
	private boolean isCollected = false;
	/** 最大的心跳次数 */
	private static final int MAX_TICK_COUNT = 10;
	/** 页面类型，1为点播，2号为专题，3号为专辑 */
	private int pageType = 1;
	
	// 点播布局
	/** 栏目布局 */
	private RelativeLayout columnLayout;
	/** 订阅、取消订阅按钮 */
	private Button subUnsubButton;
	/** 栏目缩略图 */
	private NetworkImageView columnThumbView;
	/** 栏目描述 */
	private TextView columnDescView;
	
	/**
	 * Opened in initLocalView; every read and write of play records goes through it, so it must be
	 * set before getPlayRecord or savePlayRecord run.
	 */
	private SharedPreferences playRecordPrefs;
	private SharedPreferences.Editor prefsEditor;
	
	/**
	 * These handler, runnable and listener objects each get this activity at construction and are
	 * handed out through the static getters below.
	 */
	private Handler vodHandler = new VodHandler(this);
	public Runnable prepareOrder = new VodPlayerPreparer(this);
	private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new VodVideoSizeListener(this);
	private MediaPlayer.OnErrorListener errorListener = new PlayErrorListener(this);
	private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
	protected MyMediaController.IMediaPlayerControl mIMediaPlayerControl = new PlayerControl(this);
	/** 已发送的心跳次数 */
	private int timeTickCount = 0;

	/**
	 * Static accessors like this one let the helper classes built with this activity read and
	 * write its private fields.
	 */
	public static Button getSubUnsubButton(VideoOnDemandActivity activity) {
		return activity.subUnsubButton;
	}

	public static VideoDetailBean getVideoDetail(VideoOnDemandActivity activity) {
		return activity.videoDetail;
	}

	public static void setVideoDetail(VideoOnDemandActivity activity, VideoDetailBean videoDetail) {
		activity.videoDetail = videoDetail;
	}

	public static void setSubscribed(VideoOnDemandActivity activity, boolean isSubscribed) {
		activity.isSubscribed = isSubscribed;
	}

	public static void setCollected(VideoOnDemandActivity activity, boolean isCollected) {
		activity.isCollected = isCollected;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate so that topicId, videoId and pageType are
		// already set for any setup the base class runs.
		topicId = getIntent().getStringExtra("topicId");
		videoId = getIntent().getStringExtra("videoId");
		// A missing "page_type" extra falls back to 1, the plain on-demand page.
		pageType = getIntent().getIntExtra("page_type", 1);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_video_ondemand;
	}
	
	@Override 
	protected void initLocalView() {
		// The definition switch is hidden on this page; the definition is instead chosen in
		// showVideoDetail from the stored "model" preference.
		mMediaController.hideDefinition();
		
		tvPlayNum = (TextView)this.findViewById(R.id.tv_play_num);
		llTagContainer = (LinearLayout)this.findViewById(R.id.ll_tag_container);
		
		columnLayout = (RelativeLayout)this.findViewById(R.id.rl_column);
		subUnsubButton = (Button)this.findViewById(R.id.btn_sub_unsub);
		subUnsubButton.setOnClickListener(this);
		columnThumbView = (NetworkImageView)this.findViewById(R.id.niv_column_thumb);
		columnDescView = (TextView)this.findViewById(R.id.tv_column_desc);
		
		// Page type 2 relabels the tabs, selects the recommend tab and hides tags and the column
		// block; type 3 only relabels and hides the same parts; type 1 keeps the default layout.
		switch (pageType) {
		case 2:
			tvVideoDetail.setText(R.string.topic_detail);
			tvVideoRecommend.setText(R.string.topic_recommend);
			
			tvVideoDetail.setTextColor(getResources().getColor(R.color.text_gary));
			tvVideoRecommend.setTextColor(getResources().getColor(R.color.text_red));
			llVideoDetailLine.setBackgroundColor(getResources().getColor(R.color.text_gary));
			llVideoRecommendLine.setBackgroundColor(getResources().getColor(R.color.text_red));
			
			llVideoDetailContent.setVisibility(View.GONE);
			llVideoRecommendContent.setVisibility(View.VISIBLE);
			
			llTagContainer.setVisibility(View.GONE);
			columnLayout.setVisibility(View.GONE);
			break;
		case 3:
			tvVideoDetail.setText(R.string.exclusive_detail);
			tvVideoRecommend.setText(R.string.exclusive_recommend);
			
			llTagContainer.setVisibility(View.GONE);
			columnLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// Must be opened before any play record is read or written.
		playRecordPrefs = mContext.getSharedPreferences(PLAY_RECORD_PREF_NAME, Context.MODE_PRIVATE);
		
		// DelayedInitRunnable runs on a new thread, so this method returns without waiting for it.
		new Thread(new DelayedInitRunnable(this)).start();
	}
	
	@Override 
	protected void dealSurfaceCreated(SurfaceHolder holder) {
		// Clearing the flag lets onResume prepare the player again when no player exists.
		isSurfaceDestroyed = false;
		refreshNetworkViews();		
	}
	
	@Override
	protected void dealSurfaceDestroyed(SurfaceHolder holder) {
		isSurfaceDestroyed = true;
	}
	
	@Override
	protected Runnable getPrepareOrder() {
		return prepareOrder;
	}
	
	@Override
	public MyMediaController.IMediaPlayerControl getIMediaPlayerControl() {
		return mIMediaPlayerControl;
	}
	
	/**
	 * 根据网络情况刷新页面视图，网络可用时请求视频详情或开始播放。
	 */
	private void refreshNetworkViews() {
		// Without a network, only the no-network view stays visible; a click on the root view
		// calls this method again once the network is back.
		if(!NetState.isNetworkAvailable(mContext)){
			Toast.makeText(mContext, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			llWithoutNet.setVisibility(View.VISIBLE);
			flVideo.setVisibility(View.GONE);
			llOther.setVisibility(View.GONE);
			llContent.setVisibility(View.GONE);
		}else{
			llWithoutNet.setVisibility(View.GONE);
			flVideo.setVisibility(View.VISIBLE);
			llOther.setVisibility(View.VISIBLE);
			llContent.setVisibility(View.VISIBLE);
			// The first time, the details are fetched; once they are loaded, a new surface only
			// needs the player prepared again with the known URL.
			if(videoDetail == null) {
				requestVideoDetail(topicId, videoId);
			} else {
				postPlayOrder(prepareOrder);
			}
		}
	}
	
	@Override
	public void recommendListItemClick(int position) {
		SystemLog.error("VideoOnDemandActivity", "recommendListItemClick", "position = " + position);
		// Out-of-range positions are ignored, e.g. with 5 recommendations a position of 5 or -1
		// does nothing.
		if(position < 0 || position >= recommendDatalist.size()) return;
		// 保存当前的播放时间到本地。	
		int currentPosition = mMediaPlayer.getCurrentPosition();
		//记录当前视频播放时长
		if(currentPosition > 0) {
			savePlayRecord(videoId, currentPosition);
			rlPlayerMask.setVisibility(View.INVISIBLE);
			recordTimeLen(videoId);
		}
		preRefreshRetry();
		// 更新视频信息和推荐列表
		requestVideoDetail(topicId, recommendDatalist.get(position).getId());
		
		// Resetting the tick count and dropping pending what=100 messages keeps the old video's
		// timer from running on for the new one.
		timeTickCount = 0;
		timerHandler.removeMessages(100);
	}
	
	/**
	 * 向服务器请求视频或专题的详细信息
	 * @param topicId 专题ID
	 * @param vodId 视频ID
	 */
	private void requestVideoDetail(String topicId, String vodId) {
		SysProgress.show(mContext, getResources().getString(R.string.progress_loading));
		
		// The intent extra is updated so it names the video now being requested.
		getIntent().putExtra("videoId", vodId);
		
		HashMap<String, String> params = new HashMap<String, String>();
		// Empty ids are left out of the query instead of being sent as blank values.
		if(!TextUtils.isEmpty(topicId)) {
			params.put("topicId", topicId);
		}
		if (!TextUtils.isEmpty(vodId)) {
			params.put("vodId", vodId);
		}
		params.put("key", AppGlobal.getRequestKey(mContext));
		
		NetWorkApi api = new NetWorkApi();
		String path = "";
		// Page type 1 uses the plain detail path, while 2 and 3 share the topic path; any other
		// value leaves the path empty.
		switch (pageType) {
		case 1:
			path = "/vod.getVodDetail.do";
			break;
		case 2:
		case 3:
			path = "/vod.getTopicVodDetail.do";
			break;
		default:
			break;
		}
		// VideoDetailListener and VodErrorListener are handed this activity to act on the response
		// or the error.
		api.doReqHttpGet(path, params, new VideoDetailListener(this), new VodErrorListener(this));
	}

	public static Handler getContinuePlayListener(VideoOnDemandActivity activity) {
		return activity.vodHandler;
	}

	public static void showVideoDetail(VideoOnDemandActivity activity, VideoDetailBean bean) {
		activity.showVideoDetail(bean);
	}
	
	/**
	 * 显示视频标题、播放量、标签，选择清晰度并开始播放，然后显示推荐列表和栏目信息。	
	 * @param bean
	 */
	private void showVideoDetail(VideoDetailBean bean) {
		// A null bean leaves the page and the player as they were.
		if(bean == null) {
			return;
		}
		
		// videoId is taken from the server's answer, so later play records and watch-time saves
		// use that id.
		videoId = bean.getId();
		
		mMediaController.setTitleTop(bean.getVodTitle());
		
		tvVideoName.setText(bean.getVodTitle());
		// The column line defaults to the "in column" text with a null name shown as empty; page
		// types 2 and 3 then replace it with their own label.
		tvVideoColumn.setText(String.format(getResources().getString(R.string.in_column), (bean.getColName() == null) ? "" : bean.getColName()));
		switch (pageType) {
		case 2:
			tvVideoColumn.setText(String.format(getResources().getString(R.string.belong_to_topic), (bean.getColName())));
			break;
		case 3:
			tvVideoColumn.setText(String.format(getResources().getString(R.string.belong_to_exclusive), (bean.getColName())));
			break;
		default:
			break;
		}
		
		tvPlayNum.setText(String.format(getResources().getString(R.string.play_time), bean.getPlayNum()));
		
		// Tags are cleared first because this method runs again each time a recommended item is
		// opened.
		llTagContainer.removeAllViews();//先清空标签视图
		String[] tags = bean.getTags();
		if(tags != null && tags.length > 0) {
			for (String tag : tags) {
				TextView view = new TextView(mContext);
				view.setText(tag);
				view.setTextColor(getResources().getColor(R.color.text_gary));
				// Each tag is 12sp grey text with a 10 px right margin to separate it from the
				// next.
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 10, 0);
				llTagContainer.addView(view, params);
			}
		}
		
		// An empty or "0" model picks standard definition and the SD URL; any other stored value
		// picks high definition and the HD URL.
		String model = CommonUtil.getPreference(mContext, "user_info", "model");
		if (TextUtils.isEmpty(model) || "0".equals(model)){
			mCurrentDefinition = DEFINITION_STANDARD;
			videoUrl = bean.getSdUrl();
		} else {
			mCurrentDefinition = DEFINITION_HIGH;
			videoUrl = bean.getHdUrl();
		}
		mMediaController.setDefinitionBtn(mCurrentDefinition);
		
		// Playback is posted only after videoUrl and mCurrentDefinition are set, since the prepare
		// order plays the current URL.
		postPlayOrder(prepareOrder);
		
		// The recommendations come from the same response as the video, so the list changes
		// whenever a new item loads.
		showRecommendList(bean.getTopList());

		showColumnInfo(bean);
	}

	public static MediaPlayer.OnVideoSizeChangedListener getVideoSizeListener(VideoOnDemandActivity activity) {
		return activity.videoSizeChangedListener;
	}

	public static MediaPlayer.OnErrorListener getErrorListener(VideoOnDemandActivity activity) {
		return activity.errorListener;
	}

	public static MediaPlayer.OnCompletionListener getCompletionListener(VideoOnDemandActivity activity) {
		return activity.completionListener;
	}
	
	private void showRecommendList(ArrayList<VideoDetailBean> recommendDatalist) {
		//初始化推荐列表视图
		if(recommendDatalist == null || recommendDatalist.size() == 0){
			this.recommendDatalist = new ArrayList<VideoDetailBean>();
		}else{
			this.recommendDatalist = recommendDatalist;
		}
		
		// A new adapter is built for each load instead of updating the old one.
		lvRecommend.setAdapter(new RecommendAdapter(this, this.recommendDatalist));
	}
	
	/**
	 * 将点播栏目信息显示出来，并查询是否已订阅和收藏
	 * @param bean
	 */
	private void showColumnInfo(VideoDetailBean bean) {
		columnThumbView.setImageUrl(bean.getColImage(), imageLoader);
		columnDescView.setText(bean.getColumnDesc());
		// On-demand pages show the video's own text in the detail tab; topic and album pages show
		// the column description there.
		switch (pageType) {
		case 1:
			tvVideoDetailDesc.setText(bean.getVodCnt());
			break;
		case 2:
		case 3:
			tvVideoDetailDesc.setText(bean.getColumnDesc());
			break;
		default:
			break;
		}
		
		// Only a stored "ucode" (a logged-in user) triggers the silent type-3 status queries; the
		// subscribe query runs only on the on-demand page. Both read the videoDetail field, not
		// bean, so that field must already hold this detail.
		if(!TextUtils.isEmpty(CommonUtil.getPreference(mContext, "user_info", "ucode"))) {
			switch (pageType) {
			case 1:
				subscribeColumn(videoDetail.getColId(), 3, false);
				break;
			default:
				break;
			}
			collectVideo(3, false);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A click on the root view reloads the page, which is how the page recovers after the
		// network comes back.
		case R.id.rl_coommon_rootview:
			//网络恢复后在此加载页面
			refreshNetworkViews();
			break;
		case R.id.btn_refresh_retry:
			preRefreshRetry();
			postPlayOrder(prepareOrder);
			break;
		case R.id.tv_video_detail:
			contentChange(0);
			break;
		case R.id.tv_video_recommend:
			contentChange(1);
			break;
		case R.id.btn_back:
			this.finish();
			break;
		// A logged-in user toggles the subscription (2 to cancel when subscribed, otherwise 1);
		// others go to login with request code 1010, handled in onActivityResult.
		case R.id.btn_sub_unsub:
			if(checkLogin()) {
				if(videoDetail != null) {
					subscribeColumn(videoDetail.getColId(), isSubscribed ? 2 : 1, true);
				}
			} else {
				startActivityForResult(new Intent(mContext, LoginActivity.class), 1010);
			}
			break;
		// Both collect buttons toggle the same way (2 when collected, otherwise 1); the login
		// request code is 1011.
		case R.id.btn_top_collect:
		case R.id.btn_collect:
			if(checkLogin()) {
				if(videoDetail != null) {
					collectVideo(isCollected ? 2 : 1, true);
				}
			} else {
				startActivityForResult(new Intent(mContext, LoginActivity.class), 1011);
			}
			break;
		case R.id.btn_top_share:
		case R.id.btn_share:
			if(videoDetail != null) {
				popChooseShareView =  new PopChooseShareView(mContext, mActivity , findViewById(R.id.ll_video_player_rootview),
						videoDetail.getVodTitle(), videoDetail.getVodCnt(), TextUtils.isEmpty(videoDetail.getVodImage()) ? "" : videoDetail.getVodImage(),
						videoDetail.getId(), 1, sharePopwindowsHandler);
	
				// isSharing makes the next onResume keep timeTickCount instead of resetting it
				// when the user returns from sharing.
				isSharing = true;
			}
			break;
		case R.id.btn_lock:
			mLockScreen.show();
			break;
		default:
			break;
		}
	}

	public static int getPlayRecord(VideoOnDemandActivity activity, String videoId) {
		return activity.getPlayRecord(videoId);
	}
	
	/**
	 * 获取视频记录，如果上次记录小于7天将时间点返回，等于或大于7天将返回0
	 * @param videoId
	 * @return 时间毫秒
	 */
	private int getPlayRecord(String videoId) {
		// A record "1000000;45000" read at 1,000,000 + 3,600,000 ms is less than a week old and
		// returns 45000; a missing key (default "0"), a record a week old or older, or a value
		// that fails to parse all return 0.
		int retLen = 0;
		
		try {
			String result = playRecordPrefs.getString(VIDEO_RECORD_KEY_PREFIX + videoId, "0");
			if("0".equals(result)) {
				SystemLog.debug("VideoOnDemandActivity", "getPlayRecored", "videoId = " + videoId + ";len = 0");
				return retLen;
			}
			
			String[] results = result.split(";");			
			
			long record = Long.parseLong(results[0]);
			long now = System.currentTimeMillis();
			
			if(now - record >= WEEK_MILLIS) {
				SystemLog.debug("VideoOnDemandActivity", "getPlayRecored", "videoId = " + videoId + ";len = 0");
				return retLen;
			}
			
			SystemLog.debug("VideoOnDemandActivity", "getPlayRecored", "videoId = " + videoId + ";len = " + results[1]);
			
			// An empty position part also gives 0.
			if(!TextUtils.isEmpty(results[1])) retLen = Integer.parseInt(results[1]);			
			
		} catch (Exception e) {
			SystemLog.error("VideoOnDemandActivity", "getPlayRecored", e.toString());
		}
		
		return retLen;
	}

	public static void savePlayRecord(VideoOnDemandActivity activity, String videoId, int len) {
		activity.savePlayRecord(videoId, len);
	}
	
	/**
	 * 将video播放进度保存到本地，进度为0时删除记录
	 * @param videoId 视频ID
	 * @param len 播放时间进度
	 */
	private void savePlayRecord(String videoId, int len) {
		try {
			SystemLog.debug("VideoOnDemandActivity", "savePlayRecord", "videoId = " + videoId + ";len = " + len);
			prefsEditor = playRecordPrefs.edit();
			// A length of 0 deletes the record, so the video starts from the beginning next time.
			if(len == 0) {
				prefsEditor.remove(VIDEO_RECORD_KEY_PREFIX + videoId);
			} else {
				// The save time is written first so getPlayRecord and clearOldPlayRecords can age the entry
				// out after a week.
				prefsEditor.putString(VIDEO_RECORD_KEY_PREFIX + videoId, System.currentTimeMillis() + ";" + len);			
			}
			// commit writes synchronously, so the record is on disk before the activity goes on to
			// release the player.
			prefsEditor.commit();
		} catch (Exception e) {
			SystemLog.error("VideoOnDemandActivity", "savePlayRecord", e.toString());
		}
	}

	public static void clearOldPlayRecords(VideoOnDemandActivity activity) {
		activity.clearOldPlayRecords();
	}
		
	/**
	 * 记录达到50条时，清除一周以前的观看记录
	 */
	private void clearOldPlayRecords() {
		// Nothing is removed until the file holds 50 or more records; then every record a week old
		// or older is dropped. A value that is not a String or has no parsable time throws inside
		// the loop, so the commit is skipped and no removal is applied.
		try {
			Map<String, ?> prefs = playRecordPrefs.getAll();
			if(prefs.size() < 50) return;
		
			long now = System.currentTimeMillis();
			
			SharedPreferences.Editor editor = playRecordPrefs.edit();
			for (Map.Entry<String, ?> pref : prefs.entrySet()) {
				String[] records = ((String)pref.getValue()).split(";");
				if(now - Long.parseLong(records[0]) >= WEEK_MILLIS) {
					editor.remove(pref.getKey());
				}
			}
			editor.commit();
		} catch (Exception e) {
			SystemLog.error("VideoOnDemandActivity", "clearPlayRecord", e.toString());
		}
	}
	
	/**
	 * 订阅、取消订阅栏目，或查询是否已订阅
	 * @param colId 栏目ID
	 * @param type int 1订阅，2取消，3查询
	 */
	private void subscribeColumn(String colId, int type, boolean showProgress) {
		// showProgress is false for the silent status query when details load and true for user
		// clicks and post-login queries.
		if(showProgress) SysProgress.show(mContext, getResources().getString(R.string.progress_loading));
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("colId", colId);
		params.put("type", "" + type);
		params.put("ucode", CommonUtil.getPreference(mContext, "user_info", "ucode"));

		NetWorkApi networkApi = new NetWorkApi();
		// The request type is passed to the response listener along with the request, so it can
		// tell a query from a subscribe or cancel.
		networkApi.doReqHttpGet("/column.sub.do", params,
				new VodColumnSubResponseListener(this, type), new VodFetchErrorListener(this));
	}
	
	/**
	 * 收藏点播、取消收藏点播、查询视频是否已收藏
	 * @param type int 1收藏点播、2取消收藏点播、3查询是否收藏
	 */
	private void collectVideo(int type, boolean showProgress) {
		if(showProgress) SysProgress.show(mContext, getResources().getString(R.string.progress_loading));
		
		HashMap<String, String> params = new HashMap<String, String>();
		// videoDetail must be non-null here; every caller checks it or runs after the detail has
		// loaded.
		params.put("vodId", videoDetail.getId());
		params.put("type", "" + type);
		params.put("ucode", CommonUtil.getPreference(mContext, "user_info", "ucode"));
		
		new NetWorkApi().doReqHttpGet("/user.collection.do", params, new CollectResponseListener(this, type), new VodRequestErrorListener(this));
	}

	public static void setOtherVisible(VideoOnDemandActivity activity, boolean isVisible) {
		activity.setOtherVisible(isVisible);
	}
	
	private void setOtherVisible(boolean isVisible) {
		if(isVisible) {
			llOther.setVisibility(View.VISIBLE);
		} else {
			llOther.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open share popup, then leaves full screen through the controller's
		// doFullScreen, and only then finishes the activity.
		if(popChooseShareView != null && popChooseShareView.isshowing()) {
			popChooseShareView.closemenu(true);
		} else if(isFullScreen) {
			mIMediaPlayerControl.doFullScreen();
			
		} else {
			super.onBackPressed();
			this.finish();
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VideoOnDemandActivity"); 
		MobclickAgent.onResume(this);
		
		SystemLog.debug("VideoOnDemandActivity", "onResume", "----- onResume -----");
		
		// Playback paused by onPause is restarted if the player still exists, or prepared again if
		// the surface survived; if the surface was destroyed, dealSurfaceCreated restarts it
		// instead.
		if(isMediaPlayerPause) {
			isMediaPlayerPause = false;
			if(mMediaPlayer != null) {
				postPlayOrder(startOrder);
			} else if(!isSurfaceDestroyed) {	
				postPlayOrder(prepareOrder);
			}
    	}
		
		// This is the counterpart of the counterPause flag and the what=200 message sent in
		// onPause.
		if (counterPause){
			counterPause = false;
			
			counterHandler.sendEmptyMessage(250);
			counterHandler.sendEmptyMessageDelayed(100, 1000);
		}

    	// Returning from sharing keeps the heartbeat count; any other resume sets it back to 0.
    	if(isSharing) {
    		isSharing = false;
    	} else {
    		timeTickCount = 0;
    	}
	}
	
	@Override
	protected void onPause() {
		SystemLog.debug("VideoOnDemandActivity", "onPause", "----- onPause -----");
		if(mMediaPlayer != null){
			boolean isPlaying = false;
			// isPlaying is wrapped because MediaPlayer throws IllegalStateException when it is in
			// an invalid state; a failure counts as not playing.
			try{
				isPlaying = mMediaPlayer.isPlaying();
			}catch(Exception e){
				SystemLog.error("VideoOnDemandActivity", "onPause", e.toString());
			}
			
			//调用onResume()时不会重新初始化player，用此变量区分状态
			if(isPlaying) {
				postPlayOrder(pauseOrder);
				
				isMediaPlayerPause = true;
			}
		}
		
			// counterPause is set even when there is no player, so onResume always sends its
			// counter messages after a pause.
			counterPause = true;
			counterHandler.sendEmptyMessage(200);
		
		super.onPause();
		MobclickAgent.onPageEnd("VideoOnDemandActivity"); 
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		SystemLog.debug("VideoOnDemandActivity", "onStop", "----- onStop -----");
		
		if(mMediaPlayer != null) {
			// After a playback error no position or watch time is saved.
			if(!bPlayError) {
				//保存当前的播放时间到本地
				int currentPosition = 0;
				int totalDuration = 0;
				
				try {
					currentPosition = mMediaPlayer.getCurrentPosition();
					totalDuration = mMediaPlayer.getDuration();
				} catch (Exception e) {
					SystemLog.error("VideoOnDemandActivity", "onStop", e.toString());
				}
				
				SystemLog.debug("VideoOnDemandActivity", "onStop", "position = " +  currentPosition + ";duration = " + totalDuration);
				
				// Positions within the last second count as finished, e.g. duration 600000 and
				// position 599500 leave 500 ms, so the record is deleted; if both getters throw,
				// both stay 0 and the record is also deleted.
				if(totalDuration - currentPosition > 1000) {
					savePlayRecord(videoId, currentPosition);
				} else {
					savePlayRecord(videoId, 0);
				}
				recordTimeLen(videoId);
			}
			// Flags are reset and the player released, so the next start builds a new player
			// through the prepare order.
			isVideoSizeChange = false;
			bPlayError = false;
			postPlayOrder(releaseOrder);
			counterHandler.sendEmptyMessage(200);
			timerHandler.removeMessages(100);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		SystemLog.debug("VideoOnDemandActivity", "onDestroy", "----- onDestroy -----");
		postPlayOrder(destroyOrder);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 登录后查询是否已订阅和收藏
		if( (1010 == requestCode || 1011 == requestCode) && checkLogin() && videoDetail != null) {
			subscribeColumn(videoDetail.getColId(), 3, true);
			collectVideo(3, true);
			
		}
		
		// Umeng sharing needs the SSO result forwarded so its login for a share can complete.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if(ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/** 播放时间定时器相关*/
	private Handler timerHandler = new PlayScoreHandler(this);	

	public static void setPlayTimePaused(VideoOnDemandActivity activity, boolean pause) {
		activity.setPlayTimePaused(pause);
	}
	
	/**
	 * Pausing adds the time since startPlayTime to the play duration and stops the what=100 tick,
	 * e.g. started at 10,000 and paused at 25,000 adds 15,000; resuming resets startPlayTime and
	 * schedules a tick 1 s later.
	 */
	private void setPlayTimePaused(boolean pause){
		SystemLog.debug("VideoOnDemandActivity", "dealPlayPause", "pause =" + pause);
		isPlayTimePause = pause;
		long now = System.currentTimeMillis();
		
		if(pause){
			addDuration("dealTimePause", now-startPlayTime);
			startPlayTime = now;
			stopPlayTime = now;
			
			timerHandler.removeMessages(100);
		}else{
			startPlayTime = now;
			// No tick is scheduled once timeTickCount reaches MAX_TICK_COUNT (10); the count is
			// changed through setTimeTickCount.
			if (timeTickCount < MAX_TICK_COUNT){
				timerHandler.sendEmptyMessageDelayed(100, 1000);
			}
		}
	}	
	
	/**
	 * Prepared listener for a fixed start position: it starts the player, and for a position above
	 * 0 pauses it and seeks there, leaving playback paused at the resume point.
	 */
	public class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
		int startPosition = 0;
		
		public PlaybackPreparedListener(int start){
			startPosition = start;
		}
		
		@Override
		public void onPrepared(MediaPlayer player) {
			// Removing pending what=100 messages before sending a new one stops two timers running
			// at once.
			counterHandler.removeMessages(100);
			counterHandler.sendEmptyMessage(250);	
			counterHandler.sendEmptyMessage(100);

			mMediaPlayer.start();
			
			if (startPosition > 0) {
				mMediaPlayer.pause();
				mMediaPlayer.seekTo(startPosition);
			}
			
		}		
	}

	public static void recordTimeLen(VideoOnDemandActivity activity, String id) {
		activity.recordTimeLen(id);
	}
	
	/**
	 * Nothing is saved unless timing has started; saveTimeLen then zeroes startPlayTime, so a
	 * second call in a row saves nothing.
	 */
	private void recordTimeLen(String id){
		SystemLog.debug("VideoOnDemandActivity", "dealTimeLen", "----- dealTimeLen -----");
		if (startPlayTime > 0) {
			stopPlayTime = System.currentTimeMillis();
			// The stretch since the last start or resume is added before the total is saved.
			addDuration("dealTimeLen", stopPlayTime-startPlayTime);
			saveTimeLen(id, startPlayVideoTime, stopPlayTime, playDuration);			
		}
	}

	private void saveTimeLen(String id, long start, long end, long len){
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("start", ""+start);
		bundle.putString("end", ""+end);
		bundle.putString("len", ""+len);				
		
		SystemLog.debug("VideoOnDemandActivity", "saveTimeLen", "videoId = " + id + ";start = " + start + ";end = " + end + ";len = " + len);
		
		try{			
			// A negative length is not sent, but the counters below are still cleared.
			if(len >= 0) {				
				PlayTimeHandler timeHandler = mApplication.getPlayTimeHandler();
				
				Message msg = timeHandler.obtainMessage();
				// The data travels as strings in the message bundle, keyed "id", "start", "end"
				// and "len".
				msg.what=PlayTimeHandler.WHAT_SAVE;
				msg.setData(bundle);
				timeHandler.sendMessage(msg);
			}
			
			//清空计时变量
			startPlayTime = 0;
			startPlayVideoTime = 0;
			stopPlayTime = 0;
			playDuration = 0;
		}catch(Exception e){
			SystemLog.error("VideoOnDemandActivity", "saveTimeLen", e.toString());
		}
	}

	public static void setTimeTickCount(VideoOnDemandActivity activity, int timeTickCount) {
		activity.timeTickCount = timeTickCount;
	}

	public static int getTimeTickCount(VideoOnDemandActivity activity) {
		return activity.timeTickCount;
	}

	public static Handler getScoreHandler(VideoOnDemandActivity activity) {
		return activity.timerHandler;
	}
	
	/**
	 * Adapter for the recommendation list; it keeps the list reference it was given, and getItemId
	 * uses the row position as the id.
	 */
	class RecommendAdapter extends BaseAdapter {
		
		private Context context;
		private ArrayList<VideoDetailBean> videoList;
		
		public RecommendAdapter(Context context, ArrayList<VideoDetailBean> videoList) {
			this.context = context;
			this.videoList = videoList;
		}
	
		@Override
		public int getCount() {
			return videoList.size();
		}
	
		@Override
		public Object getItem(int position) {
			return videoList.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are reused through convertView: a new row is inflated with its views cached in
			// a ViewHolder tag, and reused rows take their holder back from that tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.video_ondemand_item, null);
				
				viewHolder.thumbView = (NetworkImageView) convertView.findViewById(R.id.niv_recommend_item_thumb);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_recommend_item_name);
				viewHolder.playTimeView = (TextView) convertView.findViewById(R.id.tv_play_time);
				viewHolder.durationView = (TextView) convertView.findViewById(R.id.tv_vidieo_duration);
				viewHolder.publishTimeView = (TextView) convertView.findViewById(R.id.tv_publish_time);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// Every visible row is rebound on each call, including reused ones, so no field from
			// an earlier video stays shown.
			viewHolder.thumbView.setImageUrl(videoList.get(position).getVodImage(), imageLoader);
			viewHolder.nameView.setText(videoList.get(position).getVodTitle());
			viewHolder.playTimeView.setText(String.format(getResources().getString(R.string.play_time), videoList
					.get(position).getPlayNum()));
			viewHolder.durationView.setText(String.format(
					getResources().getString(R.string.video_duration), videoList.get(position).getVodTimeLen()));
			viewHolder.publishTimeView.setText(String.format(
					getResources().getString(R.string.publish_time), CommonUtil.formatDate((videoList.get(position).getReleaseTime()))));
			
			return convertView;
		}
	}
	
	/**
	 * Holds one row's views so getView avoids repeated findViewById calls; its private constructor
	 * is still reachable from the adapter in the same outer class.
	 */
	class ViewHolder {
		private NetworkImageView thumbView;
		private TextView nameView;
		private TextView playTimeView;
		private TextView durationView;
		private TextView publishTimeView;

		private ViewHolder() {}
	}
	
}
