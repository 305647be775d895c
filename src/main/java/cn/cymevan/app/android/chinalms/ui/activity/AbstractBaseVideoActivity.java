/*
 * Provides the shared base for video playback screens. It binds the common player, menu, detail
 * and recommendation views, connects a media controller and lock screen to the subclass's
 * player-control interface, and turns swipes on the video area into volume and seek changes.
 * onCreate sets the layout, starts the media HandlerThread, then runs bindViews, the subclass's
 * initLocalView, initGesture and refreshNetworkViews in that order. Player commands are Runnables
 * posted through postPlayOrder to that background thread, and surface lifecycle events are handed
 * to subclass hooks. Watched time is tallied in startPlayTime, stopPlayTime and playDuration,
 * which onVideoBuffering and addDuration update.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.MCApplication;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.net.VolleyHelper;
import cn.cymevan.app.android.chinalms.net.bean.VideoDetailBean;
import cn.cymevan.app.android.chinalms.share.PopChooseShareView;
import cn.cymevan.app.android.chinalms.sys.MyMediaController;
import cn.cymevan.app.android.chinalms.view.PlayMaskLayout;
import cn.cymevan.app.android.chinalms.view.PlayerLockScreen;
import cn.cymevan.app.android.utils.CommonUtil;
import cn.cymevan.app.android.utils.DisplayUtil;

import com.android.volley.toolbox.ImageLoader;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;

import unnamed.BufferingUpdateListener;
import unnamed.DestroyOrderRunnable;
import unnamed.GestureTouchListener;
import unnamed.PauseOrderRunnable;
import unnamed.PlayOrderRunnable;
import unnamed.RecommendTouchListener;
import unnamed.ReleaseOrderRunnable;
import unnamed.ReplayTouchListener;
import unnamed.SeekCompleteListener;
import unnamed.ShareHandler;
import unnamed.StopOrderRunnable;
import unnamed.VideoBackHandler;
import unnamed.VideoCounterHandler;

/**
 * 视频播放界面基础类
 */
public abstract class AbstractBaseVideoActivity extends Activity implements View.OnClickListener  {

	/**无网络布局*/
	protected LinearLayout llWithoutNet; 
	
	
	/**标清*/
	protected static final int DEFINITION_STANDARD = 0;
	/**高清*/
	protected static final int DEFINITION_HIGH = 1;
	

	
	/**主界面可播放视频窗口总容器(全屏时大小变化)*/
	public FrameLayout flVideo;
	/**live主界面可播放视频窗口容器(需要从布局文件中获得)*/
	public static SurfaceView mSurfaceView;
	/**视频播放器加载中进度条*/
	public LinearLayout llProgress;
	/**播放结束显示遮罩层*/
	public PlayMaskLayout rlPlayerMask;
	/**重新播放按钮*/
	protected Button btnReplay;
	
	/**播放器锁屏*/
	public PlayerLockScreen mLockScreen;
	
	/**视频详细布局*/
	protected LinearLayout llContent;
	/**横屏时除播放器外的其他视图*/
	protected LinearLayout llOther;
	/**整体根布局*/	
	protected LinearLayout llRoot;

	/**顶部返回键按钮*/
	protected Button btnBack;
	/**顶部分享按钮*/
	protected Button btnShare;
	/**顶部收藏按钮*/
	public Button btnCollect;	


	protected RelativeLayout rlMenuTop;
	protected RelativeLayout rlMenu;

	/**课程名称*/
	protected TextView tvVideoName;
	/**直播标识|播放人数布局*/
	protected LinearLayout llTagContainer;
	
	/**所属栏目*/
	protected TextView tvVideoColumn;
	/**播放人数*/
	protected TextView tvPlayNum;
	/**课件详情*/
	protected TextView tvVideoDetail;
	/**相关推荐*/
	protected TextView tvVideoRecommend;
	/**课件详情布局线*/
	protected LinearLayout llVideoDetailLine;
	/**相关推荐布局线*/
	protected LinearLayout llVideoRecommendLine;
	/**课件详情布局*/
	protected LinearLayout llVideoDetailContent;
	/**相关推荐布局*/
	protected LinearLayout llVideoRecommendContent;
	/**课程简介*/
	protected TextView tvVideoDetailDesc;
	/**来源*/
	protected TextView tvVideoSource;
	/**相关推荐列表*/
	public ListView lvRecommend;

	/**网络刷新|重试布局*/
	public LinearLayout llRefreshRetry;
	/**刷新|重试按钮*/
	protected Button btnRefreshRetry;

	
	
	/**分享窗口类*/
	protected PopChooseShareView popChooseShareView;
	/**友盟分享服务*/
	protected UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**相关推荐列表数据*/
	protected ArrayList<VideoDetailBean> recommendDatalist;
	
	/**可播放视频主播放器*/
	public MediaPlayer mMediaPlayer;

	/**模拟计时器*/
	public Handler counterHandler; 

	/**音频对象*/
	public AudioManager mAudioManager;
	/**媒体控制器*/
	public MyMediaController mMediaController;
	/**媒体线程*/
	protected HandlerThread mMediaThread; 
	/**UI线程Handler*/
	public Handler uiHandler;
	
	/** 视频暂停标示*/
	protected boolean isMediaPlayerPause = false; 
	public boolean isPausedByController = false; 
	/** SurfaceView|SurfaceHolder是否销毁了*/
	protected boolean isSurfaceDestroyed = false;
	
	/**网络图片加载*/
	protected ImageLoader imageLoader;
	
	/**上下文*/
	public Context mContext;
	/**Activity与Fragment上下文切换*/
	public Activity mActivity;
	/**App 全局*/
	public MCApplication mApplication;
	
	/**主题ID*/
	protected String topicId = null;
	/**视频ID*/
	public String videoId = null;
	/**视频url*/
	public String videoUrl = null;
	
	
	
	/**屏幕宽*/
	public int screenWidth = AppGlobal.screenWidth;
	/**屏幕高*/
	public int screenHeight = AppGlobal.screenHeight;
	
	/**视频原始宽*/
	public int originalWidth;
	/**视频原始高*/
	public int originalHeight;
	/**视频临时宽*/
	public int tmpVideoWidth;
	/**视频临时高*/
	public int tmpVideoHeight;

	/**原始横纵比*/
	protected float originalWeight = 0f;

	
	/**是否全屏*/
	public boolean isFullScreen = false;
	/**视频是否改变大小*/
	public boolean isVideoSizeChange = false;
	

	/**当前清晰度*/
	public int mCurrentDefinition = DEFINITION_STANDARD;


	/**计数*/
	public int count = -1;
	/**计时标识*/
	public boolean counterFlag = false;
	/**计时暂停标识*/
	protected boolean counterPause = false;
	
	/**播放出错(异常)状态*/
	public boolean bPlayError = false;
	
	/**开始播放时间戳*/
	public long startPlayTime = 0;
	/**开始播放视频时间戳*/
	public long startPlayVideoTime = 0;
	/**结束播放时间戳*/
	protected long stopPlayTime = 0;
	/**播放时长*/
	protected long playDuration = 0;
	/**播放错误，计时器计时时停止计时*/
	public boolean isPlayTimePause = false;
	/**视频是否在缓冲*/
	protected boolean isVideoBuffering = false;
	

	/***手势操作：最小间隔时间*/
	protected static final int MIN_TIME_DURATION = 0;
	/**手势操作：OnScroll发生时，当前正在处于修改进度的状态*/
	protected static final int GESTURE_MODIFY_PROGRESS = 1;
	/**手势操作：OnScroll发生时，当前正在处于修改音量的状态*/
	protected static final int GESTURE_MODIFY_VOLUME = 2;
	/**手势操作：修改进度时触发一次调整的最小滑动距离(dp)*/
	protected static final int STEP_PROGRESS = 2;
	/**手势操作：修改音量时触发一次调整的最小滑动距离(dp)*/
	protected static final int STEP_VOLUME = 2;
	/**视频进度滑动步伐/秒*/
	protected static final int VIDEO_PROGRESS_STEP = 5;
	
	
	/**手势监听**/
	public GestureDetector mGestureDetector;
	protected final double FLING_MIN_DISTANCE = 20;//移动最小距离 
	protected final double FLING_MIN_VELOCITY = 15;//移动最小速度 

	/**
	 * Set by onDown and cleared after the first onScroll, so it is true only for the first scroll
	 * event of a touch sequence.
	 */
	protected boolean firstScroll = false;
	/** 当前手势类型*/
	protected int gestureFlag = 0;  
	/**最大音量*/
	public int maxVolume;
	/**视频当前播放位置*/
	protected int playerCurrentPosition = 0;
	/**视频总时长*/
	protected int playerDuration = 0;
	/**是否可以拖到*/
	protected boolean canSeekTo = true;
	/**当前音量*/
	protected int currentVolume;
	/**手势滑动时，显示播放时间与总时长*/
	public TextView tvProgressShow;
	
	/**分享是否点击过*/
	public boolean isSharing = false; 



	public AbstractBaseVideoActivity(){
		// Handlers, order Runnables and listeners are built here, each given this activity, so
		// they exist before onCreate runs; the media thread is only created here and is started in
		// onCreate.
		counterHandler = new VideoCounterHandler(this);
		// The timestamp suffix gives each activity instance's thread a distinct name.
		mMediaThread = new HandlerThread("mediaThread-" + System.currentTimeMillis());
		// Handler() binds to the Looper of the thread that constructs the activity.
		uiHandler = new Handler();
		startOrder = new PlayOrderRunnable(this);
		pauseOrder = new PauseOrderRunnable(this);
		stopOrder = new StopOrderRunnable(this);
		releaseOrder = new ReleaseOrderRunnable(this);
		destroyOrder = new DestroyOrderRunnable(this);
		bufferingUpdateListener = new BufferingUpdateListener(this);
		seekCompleteListener = new SeekCompleteListener(this);
		sharePopwindowsHandler = new ShareHandler(this);
		screenWithControllerBackHandler = new VideoBackHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		mActivity = this;
		// The layout must be set before bindViews, since every findViewById there reads from it.
		this.setContentView(getLayoutResId());
		// Started before anything can post an order, because postPlayOrder needs this thread's
		// Looper.
		mMediaThread.start();

		mApplication = (MCApplication) getApplication();
		// 在获取屏幕宽度等Application --> AppGlobal的变量时，如果AppGlobal还未初始化完毕，init
		if (AppGlobal.screenWidth == 0 || AppGlobal.screenHeight == 0 || TextUtils.isEmpty(AppGlobal.channel) || TextUtils.isEmpty(AppGlobal.versionName)) {
			AppGlobal.init(mActivity);

			// The fields were copied from AppGlobal when the activity was built, so after a late
			// init they are copied again to avoid keeping 0; if AppGlobal was already ready, the
			// constructor-time values stay.
			screenWidth = AppGlobal.screenWidth;
			screenHeight = AppGlobal.screenHeight;
		}
		SystemLog.debug("AbstractBaseVideoActivity", "onCreate 1","screenWidth =" + AppGlobal.screenWidth + "; screenHeight =" + AppGlobal.screenHeight);

		// bindViews runs first so initLocalView, initGesture and refreshNetworkViews find the
		// shared views and mMediaController already set.
		bindViews();
		initLocalView();
		initGesture();
		refreshNetworkViews();

		PushAgent.getInstance(mContext).onAppStart();
	}

	/**
	 * 根据网络刷新视图
	 */
	private void refreshNetworkViews(){
		// With a network the video area and content are shown and the no-network layout is hidden;
		// without one the video area and content are hidden and a short toast is shown.
		if(NetState.isNetworkAvailable(mContext)){
				llWithoutNet.setVisibility(View.GONE);
				flVideo.setVisibility(View.VISIBLE);
				llOther.setVisibility(View.VISIBLE);
				llContent.setVisibility(View.VISIBLE);
		}else{
			Toast.makeText(mContext, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			flVideo.setVisibility(View.GONE);

			llOther.setVisibility(View.GONE);
			llContent.setVisibility(View.GONE);
		}

	}

	/**
	 * 绑定基础控件
	 */
	private void bindViews(){
		llRoot = (LinearLayout) findViewById(R.id.ll_video_player_rootview);
		flVideo = (FrameLayout) findViewById(R.id.fl_video);
		llOther = (LinearLayout) findViewById(R.id.ll_other);
		llContent = (LinearLayout) findViewById(R.id.ll_content);
		rlMenu = (RelativeLayout) findViewById(R.id.rl_menu);
		llProgress = (LinearLayout) findViewById(R.id.ll_progress);
		llRefreshRetry = (LinearLayout) findViewById(R.id.ll_refresh_retry);
		btnRefreshRetry = (Button) findViewById(R.id.btn_refresh_retry);
		btnRefreshRetry.setOnClickListener(this);

		// mSurfaceView is static, so it is shared by every instance of this class and each
		// onCreate replaces it with the newest surface.
		mSurfaceView = (SurfaceView) findViewById(R.id.mSurfaceView);
		mSurfaceView.getHolder().setKeepScreenOn(true);
		// Surface lifecycle events reach dealSurfaceCreated, dealSurfaceDestroyed and
		// resizePlayerMask through this callback.
		mSurfaceView.getHolder().addCallback(new SurfaceHolderCallback());

		//初始化音频管理器  
		mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);  
		// Both values read the music stream; currentVolume is read once here and afterwards
		// changed only by vertical swipes in onScroll.
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  //获取最大音量 

		//音量
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);  
		// 媒体控制器
		mMediaController = new MyMediaController(mContext);
		// getIMediaPlayerControl is called here, during onCreate and before initLocalView, so a
		// subclass must be able to return its control at this point.
		mMediaController.setMediaPlayer(getIMediaPlayerControl());
		mMediaController.setAnchorView(flVideo);
		mMediaController.setBackKeyHandler(screenWithControllerBackHandler);

		rlPlayerMask = (PlayMaskLayout) findViewById(R.id.rl_player_mask);
		btnReplay = (Button) findViewById(R.id.btn_replay);
		btnReplay.setOnTouchListener(new ReplayTouchListener(this));

		// 锁屏按钮
		mLockScreen = new PlayerLockScreen(mContext);
		mLockScreen.setAnchorView(llRoot);
		// The lock screen drives the same player control as the media controller.
		mLockScreen.setMediaPlayer(getIMediaPlayerControl());

		// 进度显示
		tvProgressShow = (TextView) findViewById(R.id.tv_progress_show);
		/** 课件详情 -- Start */
		//课程名称
		tvVideoName = (TextView) findViewById(R.id.tv_video_name);

		//所属栏目
		tvVideoColumn = (TextView) findViewById(R.id.tv_column_name);

		//课件详情
		tvVideoDetail = (TextView) findViewById(R.id.tv_video_detail);

		//相关推荐
		tvVideoRecommend = (TextView) findViewById(R.id.tv_video_recommend);
		tvVideoDetail.setOnClickListener(this);
		tvVideoRecommend.setOnClickListener(this);

		//课件详情布局线
		llVideoDetailLine = (LinearLayout) findViewById(R.id.ll_video_detail_line);

		//相关推荐布局线
		llVideoRecommendLine = (LinearLayout) findViewById(R.id.ll_video_recommend_line);

		// 课件详情布局
		llVideoDetailContent = (LinearLayout) findViewById(R.id.ll_video_detail_content);
		// 相关推荐布局
		llVideoRecommendContent = (LinearLayout) findViewById(R.id.ll_video_recommend_content);
		// 相关推荐列表
		lvRecommend = (ListView) findViewById(R.id.lv_recommend);
		lvRecommend.setOnTouchListener(new RecommendTouchListener(this));

		
		tvVideoDetailDesc = (TextView) findViewById(R.id.tv_video_detail_desc);
		/** 课件详情 -- End */

		/**图片加载**/
		imageLoader = VolleyHelper.getImageLoader();
		
		//区域标题
		btnBack = (Button) findViewById(R.id.btn_back);
		btnShare = (Button) findViewById(R.id.btn_share);
		btnCollect = (Button) findViewById(R.id.btn_collect);

		btnBack.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnCollect.setOnClickListener(this);

		//无网络布局
		llWithoutNet = (LinearLayout) findViewById(R.id.rl_coommon_rootview);
		// Clicks on the no-network layout, the retry button, both tabs and the three top buttons
		// all go to this activity's onClick.
		llWithoutNet.setOnClickListener(this);
	}

	/**
	 * 获取系统当前音量
	 * @return int 当前音量
	 */
	public int getCurrentVol() {
		// Reads the live system level, unlike currentVolume, which only tracks gesture changes.
		return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	
	/**
	 * Set as the content view in onCreate; it must contain the ids that bindViews looks up and
	 * attaches listeners to.
	 */
	protected abstract int getLayoutResId() ;
	
	/**
	 * Called after bindViews, so subclasses can rely on the shared views being bound.
	 */
	protected abstract void initLocalView();

	public abstract void recommendListItemClick(int position);
	
	protected abstract Runnable getPrepareOrder() ;
	
	/**
	 * 切换内容框
	 * 0: 课件详情
	 * 1：相关推荐
	 */
	protected void contentChange(int index){
		// Index 0 highlights the detail tab in red and shows its content, 1 does the same for
		// recommendations, and the other tab is greyed and hidden; any other index changes
		// nothing.
		switch(index){
			case 0:
				// 视频简介
				tvVideoDetail.setTextColor(getResources().getColor(R.color.text_red));
				llVideoDetailLine.setBackgroundColor(getResources().getColor(R.color.text_red));
				llVideoDetailContent.setVisibility(View.VISIBLE);

				tvVideoRecommend.setTextColor(getResources().getColor(R.color.text_gary));
				// 相关推荐
				llVideoRecommendLine.setBackgroundColor(getResources().getColor(R.color.text_gary));
				llVideoRecommendContent.setVisibility(View.GONE);
				break;

			case 1:
				tvVideoDetail.setTextColor(getResources().getColor(R.color.text_gary));
				// 视频简介
				llVideoDetailLine.setBackgroundColor(getResources().getColor(R.color.text_gary));
				llVideoDetailContent.setVisibility(View.GONE);
				// 相关推荐
				tvVideoRecommend.setTextColor(getResources().getColor(R.color.text_red));
				llVideoRecommendLine.setBackgroundColor(getResources().getColor(R.color.text_red));
				llVideoRecommendContent.setVisibility(View.VISIBLE);

				break;

			default:
				break;
		}
	}
	
	
	/**
	 * 初始化surfaceView参数
	 */
	public class SurfaceHolderCallback implements SurfaceHolder.Callback{
		protected SurfaceHolderCallback(){}

		/**
		 * Each callback logs and then delegates: creation and destruction go to the subclass
		 * hooks, while size changes resize the end-of-play mask.
		 */
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
			SystemLog.debug("AbstractBaseVideoActivity", "surfaceChanged", "width = " + width + "; height = " + height);
			resizePlayerMask(holder,  format,  width,  height);
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			SystemLog.debug("AbstractBaseVideoActivity", "SurfaceHolderCallback", "----- surfaceCreated -----");
			dealSurfaceCreated(holder);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			SystemLog.debug("AbstractBaseVideoActivity", "SurfaceHolderCallback", "----- surfaceDestroyed -----");
			dealSurfaceDestroyed( holder);
		}
		
	}
	
	protected abstract void dealSurfaceDestroyed(SurfaceHolder holder) ;
	
	protected abstract void dealSurfaceCreated(SurfaceHolder holder);
	
	/**
	 * 改变播放遮罩层大小
	 */
	private void resizePlayerMask(SurfaceHolder holder, int format, int width,int height){
		// The mask is resized only while shown, to full width and the surface's new height; for
		// example a surface changed to 1080 by 608 gives the mask a height of 608.
		if(rlPlayerMask.isShown()){
			rlPlayerMask.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, height));
		}
	}
	
	/**
	 * The control returned here is what the media controller, lock screen and gesture code all
	 * drive.
	 */
	public abstract MyMediaController.IMediaPlayerControl getIMediaPlayerControl();
	
	/**
	 * 视频播放器监听
	 */
	public MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;

	public MediaPlayer.OnSeekCompleteListener seekCompleteListener ;

		/**
	 * 视频缓冲中...
	 */
	public void onVideoBuffering(){
		// The flag makes this run once per buffering stretch; onVideoPlay clears it so the next
		// stall is counted again.
		if(!isVideoBuffering){
			isVideoBuffering = true;

			// Time since startPlayTime is added to playDuration and both timestamps move to now,
			// so the next interval starts at the stall. Example: play began at 10000 ms and
			// buffering at 25000 ms adds 15000. With startPlayTime 0 nothing is added.
			if(startPlayTime>0){
				long now = System.currentTimeMillis();
				addDuration("onVideoBuffering", now - startPlayTime);
				startPlayTime = now;
				stopPlayTime = now;
			}

		}
	}

	/**
	 * 增加视频时长并记录
	 * @param from 调用方
	 * @param time 增加时长
	 */
	protected void addDuration(String from,long time){
		SystemLog.debug("AbstractBaseVideoActivity", "addDuration", "tag = " + from+ ";add = " + time);
		// Accumulates across calls; nothing in this class resets playDuration.
		playDuration += time;
	}
	
	/**
	 * 视频开始播放
	 */
	public void onVideoPlay(){
		isVideoBuffering = false;
	}
	
	/**
	 * 计算视频播放窗口大小
	 * @param videoWidth 视频原始宽
	 * @param videoHeight 视频原始高
	 * @param width 区域宽
	 * @param height 区域高
	 * @return 新的宽与高
	 */
	public int[] computeVideoSize(int videoWidth,int videoHeight,int width,int height){
		int newWidth,newHeight;

		// Compares aspect ratios by cross-multiplying: a video no wider than the area fills its
		// height, otherwise its width. Example: 640 by 480 in 1920 by 1080 gives 691200 <= 921600,
		// so 1440 by 1080; 1280 by 720 in 1080 by 1920 fits to width as 1080 by 607. A height of 0
		// takes the width branch.
		if (height != 0 && (videoWidth * height <= width * videoHeight)) {
			// re-fit to height
			newHeight = height;
			// Integer division truncates, so the computed side can be up to a pixel short of the
			// exact ratio.
			newWidth = videoWidth * newHeight / videoHeight;
		} else {
			// re-fit to width
			newWidth = width;
			newHeight = videoHeight * newWidth / videoWidth;
		}

		return new int[]{newWidth,newHeight};
	}
	
	/**
	 * 重试刷新
	 */
	protected void preRefreshRetry(){
		// Sends message 200 to the counter handler, clears the error flag and hides the retry
		// layout; INVISIBLE keeps its space in the layout.
		counterHandler.sendEmptyMessage(200);
		bPlayError = false;
		llRefreshRetry.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 向媒体处理线程发送操作指令
	 * @param order
	 */
	public void postPlayOrder(Runnable order){
		try {
			// A new Handler on the media thread's Looper is made for each call, and orders then
			// run on that thread one at a time in posting order. An exception while posting is
			// logged and swallowed, so that order does not run.
			Handler mediaHandler = new Handler(mMediaThread.getLooper());
			mediaHandler.post(order);
		} catch (Exception e) {
		SystemLog.error("AbstractBaseVideoActivity", "postPlayOrder", e.toString());
			e.printStackTrace();
		}
	}

	
	/**
	 * 播放
	 */
	public Runnable startOrder ;
	
	/**
	 * 暂停
	 */
	public Runnable pauseOrder ;
	
	/**
	 * 停止
	 */
	protected Runnable stopOrder ;
	
	/**
	 * 释放
	 */
	protected Runnable releaseOrder ;
	
	/**
	 * 销毁
	 */
	protected Runnable destroyOrder ;
	
	/**
	 * 移动视频播放进度
	 *
	 */
	public class SeekOrder implements Runnable{
		/**
		 * Target position in milliseconds for MediaPlayer.seekTo.
		 */
		int position;
		public SeekOrder(int pos){
			position = pos;
		}
		@Override
		public void run() {
			// Errors from seekTo, such as IllegalStateException in a wrong player state, are
			// logged instead of thrown, so the thread running the order continues.
			try {
				mMediaPlayer.seekTo(position);
			} catch (Exception e) {
				SystemLog.error("AbstractBaseVideoActivity", "SeekOrder", e.toString());
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 大提示框-居中
	 * @param toastText 提示内容
	 */
	public void showLargeToast(String toastText){
		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent because the view is handed to a Toast, which shows it centered
		// with no offset for the short duration.
		View layout = inflater.inflate(R.layout.toast_large_center, null);
		TextView tvToastTxt = (TextView) layout.findViewById(R.id.tv_toast_txt);
		tvToastTxt.setText(toastText);
		Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 * 手势监听初始化程序
	 */
	protected void initGesture(){
		// The same detector is also handed to the media controller through setTouchEvent, while
		// flVideo gets its own touch listener.
		mGestureDetector = new GestureDetector(this, new LocalGestureListener());
		flVideo.setOnTouchListener(new GestureTouchListener(this));
		mMediaController.setTouchEvent(mGestureDetector);
	}
	
	/**
	 * 自定义手势监听器
	 *
	 */
	public class LocalGestureListener extends GestureDetector.SimpleOnGestureListener{
		protected LocalGestureListener(){}

		@Override
		public void onShowPress(MotionEvent e) {
		}
		@Override
		public void onLongPress(MotionEvent e) {
		}
		@Override
		public boolean onDown(MotionEvent e) {
			// Marks the start of a touch sequence so the next onScroll picks the gesture type
			// afresh.
			firstScroll = true;
			return false;
		}

		/**
		 * 滑动结束后执行：快速滑动时调用多次
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
			SystemLog.debug("VideoOnDemandActivity", "MyGestureListener", "----- onFling -----");
			return false;
		}

		/**
		 * 滑动时执行，首次调用时根据滑动方向确定手势类型
		 * distanceX:x轴滑动距离
		 * distanceY:y轴滑动距离
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
			// firstScroll is set in onDown, so the gesture type is fixed once per touch sequence,
			// by the first scroll event, and kept until the finger lifts. A horizontal start with
			// seeking disabled leaves the previous gestureFlag in place.
			if(firstScroll){
				// 水平滑动
				if(Math.abs(distanceX) >= Math.abs(distanceY)){
				    // 设置手势标志位为修改进度，表示在本次手势滑动操作中进度条前进或者进度条后退只有可能在下面的if中产生。
					if(canSeekTo){
						gestureFlag = GESTURE_MODIFY_PROGRESS; 
						tvProgressShow.setVisibility(View.VISIBLE);
					}
				}
				// 垂直滑动
				else{ // 设置手势标志位为修改音量，表示在本次手势滑动操作中音量大小数值增加或减小只有可能在下面的if中产生。
					gestureFlag = GESTURE_MODIFY_VOLUME; 
				}
			} 
			// gestureFlag starts at 0, which matches no case, so scrolls before any type has been
			// chosen do nothing.
			switch (gestureFlag) {
				// 调整音量
				case GESTURE_MODIFY_VOLUME:
					 // 是否是纵向移动
					if(Math.abs(distanceY)>Math.abs(distanceX) ){	
						// 上滑
						if (distanceY >= DisplayUtil.dip2px(mContext, STEP_VOLUME)) { 
							// Each scroll event moves the volume by at most one step, kept between
							// 0 and maxVolume. A positive distanceY means the finger moved up,
							// since GestureDetector reports the previous point minus the current
							// one.
							if(currentVolume<maxVolume){
								currentVolume++;
							}
						}
						// 下滑
						else if (distanceY <= -DisplayUtil.dip2px(mContext, STEP_VOLUME)) { 
							if(currentVolume>0){
								currentVolume--;
							}
					    }
						// Applied on every mostly vertical event, even when neither step threshold
						// was reached and the value is unchanged.
						getIMediaPlayerControl().setVolume(currentVolume);
					}
					break;
				// Position and duration are read from the player on each event, so every 5000 ms
				// step starts from where the player is now.
				case GESTURE_MODIFY_PROGRESS:
					if(canSeekTo){
						// 记录视频播放的初始位置
						playerCurrentPosition = getIMediaPlayerControl().getCurrentPosition();
						// 记录视频播放的总时长
						playerDuration = getIMediaPlayerControl().getDuration();
						
						// 是否是横向移动
						if(Math.abs(distanceX) > Math.abs(distanceY) ){	
							// 左滑
							if (distanceX >= DisplayUtil.dip2px(mContext, STEP_PROGRESS)) { 
								// Positions at or below 5000 ms go back to 0.
								if(playerCurrentPosition > VIDEO_PROGRESS_STEP*1000){
									// 视频快退5秒播放
									playerCurrentPosition -= VIDEO_PROGRESS_STEP*1000;
								}else{
									playerCurrentPosition = 0;
								}
							}
							// 右滑
							else if (distanceX <= -DisplayUtil.dip2px(mContext, STEP_PROGRESS)) { 
								// Forward seeks add 5000 ms only while at least 16 s remain.
								// Otherwise they go to 10 s before the end, or stay where they
								// are if already past it. Example: duration 60000, position 40000
								// gives 45000, position 47000 gives 50000, and 55000 stays.
								if(playerCurrentPosition < playerDuration-16000){
									// 视频快进5秒
									playerCurrentPosition += VIDEO_PROGRESS_STEP*1000;
								}else{
									playerCurrentPosition = Math.max(playerCurrentPosition, playerDuration-(VIDEO_PROGRESS_STEP*2)*1000);
								}
						    }
						}
				
						// Shows target over total, e.g. 65000 of 3725000 ms reads 01:05/01:02:05.
						tvProgressShow.setText(convertLongTimeToStr(playerCurrentPosition) + "/" + convertLongTimeToStr(playerDuration));
						// 更新视频进度
						getIMediaPlayerControl().seekTo(playerCurrentPosition);
					}
					break;
				
				default:
					break;
			}
			// Cleared after the first event so later events in the same touch keep the chosen
			// gestureFlag.
			firstScroll = false;
			return false;
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// 控制器
			if (mMediaController != null) {
				// 控制器显示状态则隐藏
				if (mMediaController.isShowing()) {
					mMediaController.hide();
				} else {
					// 控制器隐藏状态则显示
					try {
						// The controller appears only when a player exists, no play error is set
						// and isVideoSizeChange is true; an exception from show is logged and the
						// tap otherwise has no effect.
						if(mMediaPlayer != null && !bPlayError && isVideoSizeChange){
							mMediaController.show();
						}
					} catch (Exception ex) {
						SystemLog.error("VideoOnDemandActivity", "initView", ex.toString());
					}

				}
			}
			return false;
		}

	}
	
	/**
	 * 转换长时间到字符串
	 * @param milliseconds
	 * @return
	 */
	protected String convertLongTimeToStr(long milliseconds)
    {
        // Splits the milliseconds into whole hours, minutes and seconds, dropping any leftover
        // milliseconds. Example: 3725000 gives 1 h, 2 min and 5 s.
        long hours   =  milliseconds / (1000 * 60 * 60);
        long minutes = (milliseconds - hours * (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (milliseconds - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;

        String strHours   = hours   < 10 ? "0" + hours   : "" + hours;
        String strMinutes = minutes < 10 ? "0" + minutes : "" + minutes;
        String strSeconds = seconds < 10 ? "0" + seconds : "" + seconds;

        // Each part below 10 is padded to two digits, and hours appear only when nonzero: 3725000
        // becomes 01:02:05 while 65000 becomes 01:05.
        String strTime = (hours > 0) ? strHours + ":" + strMinutes + ":" + strSeconds : strMinutes + ":" + strSeconds; 
        return strTime;
    }
	
	/**
	 * 检查用户是否已登录
	 * true-已登录
	 * false-未登录
	 */
	protected boolean checkLogin(){
		// Counts as logged in when the ucode entry in the user_info preferences is non-empty; a
		// null or empty value counts as logged out.
		return !TextUtils.isEmpty(CommonUtil.getPreference(mContext, "user_info", "ucode"));
	}

	/**
	 * 分享处理Handler
	 */
	protected Handler sharePopwindowsHandler ;

	/**
	 * 带控制栏的全屏模式返回Handler
	 */
	protected Handler screenWithControllerBackHandler ;

}
