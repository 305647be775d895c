/*
 * Plays a live video whose id comes from the intent. When the surface is created and the network
 * is up, the detail is requested from "/live.getLiveDetail.do"; a detail given to applyLiveDetail
 * then picks the SD or HD URL and whether seeking is allowed, posts the shared prepare runnable,
 * and fills the recommend list and text fields. Player work goes as orders through postPlayOrder,
 * and the lifecycle methods pause, restart, release and destroy the player that way, sharing the
 * isMediaPlayerPause, isSurfaceDestroyed and counterPause flags. Separate listener and handler
 * classes built with this activity reach its private state through the static accessors.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.bean.LiveVideoDetailBean;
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

import unnamed.VideoLiveHandler;
import unnamed.LivePlayerPreparer;
import unnamed.LiveVideoSizeListener;
import unnamed.LivePlayErrorListener;
import unnamed.LiveCompletionListener;
import unnamed.LiveMediaControl;
import unnamed.LiveDetailResponseListener;
import unnamed.LiveErrorListener;

/**
 * Layout, views and player orders come from AbstractBaseVideoActivity; this class supplies the
 * live-specific layout id, prepare runnable, media control and detail handling.
 */
public class VideoLiveActivity extends AbstractBaseVideoActivity {
    /**
     * Null until setLiveDetail stores a detail; while null, refreshNetworkViews fetches instead of
     * preparing, and the share buttons do nothing.
     */
    private LiveVideoDetailBean liveDetail;
    private Handler messageHandler = new VideoLiveHandler(this);

    /**
     * Each helper below is created once per activity and returned by its static getter, so every
     * caller gets the same instance; getPrepareOrder, onClick and the lifecycle methods all post
     * this one prepare runnable.
     */
    private Runnable prepareRunnable = new LivePlayerPreparer(this);
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new LiveVideoSizeListener(this);
    private MediaPlayer.OnErrorListener errorListener = new LivePlayErrorListener(this);
    private MediaPlayer.OnCompletionListener completionListener = new LiveCompletionListener(this);
    private MyMediaController.IMediaPlayerControl mediaControl = new LiveMediaControl(this);

    /**
     * Static accessors like this take the activity as an argument so the separate helper classes
     * can read and write its private fields.
     */
    public static LiveVideoDetailBean getLiveDetail( VideoLiveActivity obj )
    { return obj.liveDetail; }

    public static void setLiveDetail( VideoLiveActivity obj, LiveVideoDetailBean liveDetail )
    { obj.liveDetail = liveDetail; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id may be missing; loadVideo then shows a toast instead of sending a request.
        videoId= getIntent().getStringExtra("videoId");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_live;
    }

    @Override
    protected void initLocalView() {
        tvVideoSource = (TextView) findViewById(R.id.tv_source);
        // INVISIBLE rather than GONE hides the collect button but keeps its space in the layout.
        btnCollect.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void dealSurfaceCreated(SurfaceHolder sh) {
        // Playback starts from here: the network check either requests the detail or posts the
        // prepare runnable, and only once a surface exists.
        isSurfaceDestroyed= false;
        refreshNetworkViews();
    }

    @Override
    protected void dealSurfaceDestroyed(SurfaceHolder sh)
    { isSurfaceDestroyed = true; }

    @Override
    protected Runnable getPrepareOrder()
    { return prepareRunnable; }

    @Override
    public MyMediaController.IMediaPlayerControl getIMediaPlayerControl()
    { return mediaControl; }

    /**
     * With no network, the video, other and content panes are hidden. Otherwise they are shown,
     * and either the detail is fetched or, if it is already held, playback is prepared without a
     * new request. Offline, the no-network view shows in their place, and a tap on it retries.
     */
    private void refreshNetworkViews() {
        if (!NetState.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            llWithoutNet.setVisibility(View.VISIBLE);
            flVideo.setVisibility(View.GONE);
            llOther.setVisibility(View.GONE);
            llContent.setVisibility(View.GONE);
        } else {
            llWithoutNet.setVisibility(View.GONE);
            flVideo.setVisibility(View.VISIBLE);
            llOther.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
            if(liveDetail==null){
                loadVideo(videoId);
            }else{
                postPlayOrder(prepareRunnable);
            }
        }
    }

    @Override
    public void recommendListItemClick(int position) {
        SystemLog.error("VideoLiveActivity", "recommendListItemClick", "position = " + position);
        // Out-of-range taps return early; with three items, positions -1 and 3 are rejected and 0
        // to 2 are loaded.
        if(position<0|| position>=recommendDatalist.size()){
            return;
        }
        preRefreshRetry();
        loadVideo(recommendDatalist.get(position).getId());
    }

    private void loadVideo(String id){
        // A null or empty id stops here, before the progress dialog is shown.
        if(TextUtils.isEmpty(id)){
            Toast.makeText(mContext, "video id is null", Toast.LENGTH_LONG).show();
            return;
        }
        SysProgress.show(mContext, getResources().getString(R.string.progress_loading));
        // The intent's "videoId" extra is overwritten with the id being loaded, so a later
        // getIntent read sees the recommend item picked rather than the first id.
        getIntent().putExtra("videoId",id);
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("liveId", id);
        params.put("key",AppGlobal.getRequestKey(mContext));
        // The server gets liveId and the request key; success and failure go to listener objects
        // built with this activity.
        new NetWorkApi().doReqHttpGet("/live.getLiveDetail.do", params, new LiveDetailResponseListener(
			this), new LiveErrorListener(this));
    }

    public static Handler getMessageHandler( VideoLiveActivity obj )
    { return obj.messageHandler; }

    /**
     * Shows the given detail without storing it; liveDetail is set only through setLiveDetail.
     */
    public static void applyLiveDetail( VideoLiveActivity obj, LiveVideoDetailBean bean )
    { obj.showLiveDetail(bean); }

    private void showLiveDetail(LiveVideoDetailBean bean){
        // A null detail changes nothing: no URL, no prepare order and no list update.
        if(bean!=null){
            String definition= CommonUtil.getPreference(mContext, "user_info", "model");
            // The "model" preference in "user_info" picks quality: empty or "0" gives the SD URL,
            // any other value such as "1" gives the HD URL.
            if(TextUtils.isEmpty(definition) || "0".equals(definition)){
                mCurrentDefinition=DEFINITION_STANDARD;
                videoUrl=bean.getSdUrl();
            }else{
                mCurrentDefinition=DEFINITION_HIGH;
                videoUrl=bean.getHdUrl();
            }
            mMediaController.setDefinitionBtn(mCurrentDefinition);
            // Only live status "3" allows seeking and shows the progress bar. For every other
            // status it is hidden.
            if(!bean.getLiveStatus().equals("3")){
                // getLiveStatus() must not be null, since equals is called on it.
                mMediaController.hideVideoProgress();
                canSeekTo=false;
            }else{
                mMediaController.showVideoProgress();
                canSeekTo=true;
            }
            // videoUrl and canSeekTo are set before the prepare order is posted.
            postPlayOrder(prepareRunnable);
            showRecommendList(bean.getTopList());
            showDetailInfo(bean);
        }
    }

    public static Runnable getPrepareRunnable( VideoLiveActivity obj )
    { return obj.prepareRunnable; }

    public static MediaPlayer.OnVideoSizeChangedListener getVideoSizeListener( VideoLiveActivity obj )
    { return obj.videoSizeListener; }

    public static MediaPlayer.OnErrorListener getErrorListener( VideoLiveActivity obj )
    { return obj.errorListener; }

    public static MediaPlayer.OnCompletionListener getCompletionListener( VideoLiveActivity obj )
    { return obj.completionListener; }

    private void showRecommendList(ArrayList<VideoDetailBean> list){
        // A null or empty list becomes a new empty list, so the adapter and the bounds check in
        // recommendListItemClick get a list; a non-empty list is kept as the same reference.
        if (list== null || list.size() == 0)
        { recommendDatalist = new ArrayList<VideoDetailBean>(); }
        else
        { recommendDatalist = list; }
        RecommendAdapter adapter = new RecommendAdapter(VideoLiveActivity.this, recommendDatalist);
        lvRecommend.setAdapter(adapter);
    }

    private void showDetailInfo(LiveVideoDetailBean bean){
        // The title goes to both the controller's top bar and the name view; the source is
        // inserted into the viedo_src format string.
        mMediaController.setTitleTop(bean.getLiveTitle());
        tvVideoName.setText(bean.getLiveTitle());
        tvVideoColumn.setText(bean.getLiveType());
        tvVideoSource.setText(String.format(getResources().getString(R.string.viedo_src), bean.getLiveSrc()));
        tvVideoDetailDesc.setText(bean.getLiveCnt());
    }

    @Override
    public void onClick(View v) {
        // A tap on the root view rechecks the network, so it works as the retry from the
        // no-network view; the retry button posts the prepare runnable again without fetching a
        // new detail.
        switch (v.getId()) {
            case R.id.rl_coommon_rootview:
                refreshNetworkViews();
                break;
            case R.id.btn_refresh_retry:
                preRefreshRetry();
                postPlayOrder(prepareRunnable);
                break;
            case R.id.tv_video_detail:
                contentChange(0);
                break;
            case R.id.tv_video_recommend:
                contentChange(1);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_top_share:
            case R.id.btn_share:
                // Both share buttons need a stored detail; before setLiveDetail has run, the tap
                // does nothing.
                if(liveDetail!=null){
                    popChooseShareView=new PopChooseShareView(mContext, mActivity, findViewById(R.id.ll_video_player_rootview),liveDetail.getLiveTitle(),liveDetail.getLiveCnt(),liveDetail.getLiveImage(),
                        liveDetail.getId(),0, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Backed directly by the list it is given; the item id is the row position.
     */
    class RecommendAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<VideoDetailBean> items;

        public RecommendAdapter(Context context, ArrayList<VideoDetailBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when there is no view to reuse; its child views are found
            // once and kept as the tag, so recycled rows skip findViewById.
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

            // Every field is set on each bind, since a recycled row still shows the previous
            // item's values; the thumbnail loads through the shared imageLoader.
            viewHolder.thumbView.setImageUrl(items.get(position).getVodImage(), imageLoader);
            viewHolder.nameView.setText(items.get(position).getVodTitle());
            viewHolder.playTimeView.setText(String.format(getResources().getString(R.string.play_time),
                items.get(position).getPlayNum()));
            viewHolder.durationView.setText(String.format(getResources().getString(R.string.video_duration),
                items.get(position).getVodTimeLen()));
            viewHolder.publishTimeView.setText(String.format(getResources().getString(R.string.publish_time),
                CommonUtil.formatDate(items.get(position).getReleaseTime())));
            return convertView;
        }

    }

    class ViewHolder {
        private NetworkImageView thumbView;
        private TextView nameView;
        private TextView playTimeView;
        private TextView durationView;
        private TextView publishTimeView;

        private ViewHolder() {}
    }

    /**
     * 视频准备完成后重启计时并开始播放
     */
    public class PreparedListener implements MediaPlayer.OnPreparedListener {
        int startPosition = 0;

        public PreparedListener(int startPosition) {
            this.startPosition = startPosition;
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            //视频准备成功后即可开始播放
            counterHandler.removeMessages(100);
            // With pending 100 messages just removed, 250 and then 100 are queued fresh; onResume
            // sends the same pair but delays 100 by one second.
            counterHandler.sendEmptyMessage(250);
            counterHandler.sendEmptyMessage(100);

            mMediaPlayer.start();
            SystemLog.debug("VideoLiveActivity", "PreparedListener", "Duration = " + mMediaPlayer.getDuration() + "; CurrentPosition = " + mMediaPlayer.getCurrentPosition());
        }

    }

    public static void setOtherVisibility( VideoLiveActivity obj, boolean bVisible )
    { obj.applyOtherVisibility(bVisible); }

    private void applyOtherVisibility(boolean bVisible) {
        if(bVisible){
            llOther.setVisibility(View.VISIBLE);
        }else{
            llOther.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share popup, then leaves full screen through the media
        // control, and only then falls through to the default back handling.
        if(popChooseShareView!=null&&popChooseShareView.isshowing()){
            popChooseShareView.closemenu(false);
        }else{
            if(isFullScreen)mediaControl.doFullScreen();
            else super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VideoLiveActivity"); //统计页面
        MobclickAgent.onResume(this);
        SystemLog.debug("VideoLiveActivity", "onResume", "----- onResume -----");
        // Resumes only what onPause paused: an existing player gets the start order, and with no
        // player the prepare runnable is posted only while the surface exists; otherwise
        // dealSurfaceCreated starts it later through refreshNetworkViews.
        if(isMediaPlayerPause){
            isMediaPlayerPause=false;
            if(mMediaPlayer!=null)postPlayOrder(startOrder);
            else if(!isSurfaceDestroyed)postPlayOrder(prepareRunnable);
        }
        // The counter restarts with 250 at once and 100 after 1000 ms.
        if(counterPause){
            counterPause=false;
            counterHandler.sendEmptyMessage(250);
            counterHandler.sendEmptyMessageDelayed(100,1000);
        }
    }

    @Override
    protected void onPause() {
        SystemLog.debug("VideoLiveActivity", "onPause", "----- onPause -----");
        if (mMediaPlayer != null) {
            boolean isPlaying = false;
            // MediaPlayer.isPlaying can throw IllegalStateException in some player states; the
            // exception is logged and the player is treated as not playing.
            try {
                isPlaying = mMediaPlayer.isPlaying();
            } catch (Exception e) {
                SystemLog.error("VideoLiveActivity", "onPause", e.toString());
            }
            // Only a playing video is marked paused, so onResume does not start one that was not
            // playing.
            if (isPlaying) {
                postPlayOrder(pauseOrder);
                isMediaPlayerPause = true;
            }
        }
        //set the pause flag
        counterPause=true;
        //stop timer
        counterHandler.removeMessages(100);
        super.onPause();
        MobclickAgent.onPageEnd("VideoLiveActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SystemLog.debug("VideoLiveActivity", "onStop", "----- onStop -----");
        // The flags are cleared on every stop, while the release order is posted only when a
        // player exists.
        isVideoSizeChange = false;
        bPlayError = false;
        if (mMediaPlayer != null) {
            postPlayOrder(releaseOrder);
            counterHandler.removeMessages(100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SystemLog.debug("VideoLiveActivity", "onDestroy", "----- onDestroy -----");
        postPlayOrder(destroyOrder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the SSO handler registered for this request code, if there is one,
        // so its authorization can complete.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null)
        { ssoHandler.authorizeCallBack(requestCode, resultCode, data); }
    }
}
