/*
 * Base activity holding the state shared by video playback screens: player, volume, sizing and
 * fullscreen flags, countdown flags and layout views. onCreate starts mMediaThread. postPlayOrder
 * queues Runnables such as the start, pause, stop, release, destroy and seek orders on that
 * thread's looper, so player commands run one at a time, in posting order, off the UI thread.
 * computeVideoSize fits a video inside a display area while keeping its aspect ratio. Most state
 * is public, and the order runnables and the counter handler are built with this activity.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cymevan.app.android.chinalms.MCApplication;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.sys.MyMediaController;

import unnamed.CounterHandler;
import unnamed.StartOrderRunnable;
import unnamed.PauseOrderRunnable;
import unnamed.StopOrderRunnable;
import unnamed.ReleaseOrderRunnable;
import unnamed.DestroyOrderRunnable;

public class BaseVideoActivity extends Activity {

    protected static final int DEFINITION_STANDARD = 0;
    protected static final int DEFINITION_HIGH = 1;
    protected static final int MIN_TIME_DURATION = 5000;
    /**
     * Static, so one surface view is shared by every instance of this class and its subclasses.
     */
    public static SurfaceView mSurfaceView;

    public Context mContext;
    public Activity mActivity;
    protected MCApplication mApplication;
    public String topicId = null;
    public String videoId = null;
    public String videoUrl = null;
    public AudioManager mAudioManager;
    public int maxVolume;
    public int currentVolume;
    public MyMediaController mMediaController;
    
    /**
     * Copied from AppGlobal when the activity object is built; later changes there are not seen.
     */
    public int screenWidth = AppGlobal.screenWidth;
    public int screenHeight = AppGlobal.screenHeight;

    public int tmpVideoWidth;
    public int tmpVideoHeight;
    protected float originalWeight = 0;
    public int originalWidth;
    public int originalHeight;
    public boolean isFullScreen = false;
    public boolean isVideoSizeChange = false;
    public int mCurrentDefinition = DEFINITION_STANDARD;

    public int count = -1;// 倒数计时的数值
    public boolean counterFlag = false;//倒计时线程中的同步控制标志。
    protected boolean counterPause = false;
    public boolean bPlayError = false;
    protected int playTimeMin = 0;
    protected int playTimeMax = 0;
    protected int playTimeBeforeSeek = 0;

    //记录即将播放的目标位置的变量
    public int playTargetPosition = 0;

    //用于视频播放自动计时的handler
    public Handler counterHandler = new CounterHandler(this);

    //执行播放命令的线程
    protected HandlerThread mMediaThread =
            new HandlerThread("mediaThread-" + System.currentTimeMillis());

    public FrameLayout flVideo;
    protected RelativeLayout rlMenu;
    protected RelativeLayout rlMenuTop;

    /**
     * Created during construction, so it is bound to the looper of the thread creating the
     * activity, the main thread.
     */
    public Handler uiHandler = new Handler();
    public Runnable startOrder = new StartOrderRunnable(this);
    public Runnable pauseOrder = new PauseOrderRunnable(this);
    protected Runnable stopOrder = new StopOrderRunnable(this);
    protected Runnable releaseOrder = new ReleaseOrderRunnable(this);
    protected Runnable destoryOrder = new DestroyOrderRunnable(this);

    protected LinearLayout llOther;
    protected LinearLayout llTagContainer;
    protected LinearLayout llVideoDetailLine;
    protected LinearLayout llVideoDetailContent;
    protected LinearLayout llVideoRecommendLine;
    protected LinearLayout llVideoRecommendContent;
    protected Button btnRefreshRetry;
    public LinearLayout llRefreshRetry;
    public LinearLayout llProgress;
    public MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // The thread must be started before any postPlayOrder call. getLooper returns null for a
        // thread that is not alive, and the Handler constructor then throws, which postPlayOrder
        // only logs.
        mMediaThread.start();
        mApplication = (MCApplication) getApplication();
    }

    /**
     * Scales to the area's width when the video is relatively wider than the area, or when the
     * area height is 0, and to the area's height otherwise. For a 1920x1080 video in a 1080x1920
     * area, 1920*1920 > 1080*1080, so the result is 1080 by 1080*1080/1920 = 607 after integer
     * division. For 640x480 in 1000x500, 640*500 <= 1000*480, giving 500*640/480 = 666 by 500.
     */
    public int[] computeVideoSize(int videoWidth2, int videoHeight2, int width, int height) {

        int videoWidth = videoWidth2;
        int videoHeight = videoHeight2;

        SystemLog.debug("BaseVideoActivity", "computeVideoSize", "videoWidth = " +
                videoWidth + "; videoHeight = " + videoHeight + "; videoAreaWidth = " +
                width + "; videoAreaHeight = " + height );

        int[] videoSize = new int[2];

        // Each branch divides by a source dimension, so a source width or height of 0 reaching
        // that branch throws ArithmeticException.
        if (height == 0 || videoWidth * height > width * videoHeight) {
            videoWidth = width;
            videoHeight = width * videoHeight2 / videoWidth2;

        } else if (videoWidth * height <= width * videoHeight) {
            videoWidth = height * videoWidth2 / videoHeight2;
            videoHeight = height;
        }

        // Index 0 holds the width, index 1 the height.
        videoSize[0] = videoWidth;
        videoSize[1] = videoHeight;

        SystemLog.debug("BaseVideoActivity", "computeVideoSize 2",
                "videoWidth = " + videoWidth + "; videoHeight = " + videoHeight );

        return videoSize;
    }

    /**
     * llRefreshRetry is not assigned in this class, so a subclass must set it before this is
     * called.
     */
    public void PreRefreshRetry() {
        counterHandler.sendEmptyMessage(200);
        bPlayError = false;
        llRefreshRetry.setVisibility(View.INVISIBLE);
    }

    public void postPlayOrder(Runnable runnable) {
        try {
            // A new Handler is made on each call, but all of them post to the same looper, so
            // orders keep their posting order.
            Handler mediaHandler = new Handler(mMediaThread.getLooper());
            //将这条命令加入MediaThread的消息队列。
            mediaHandler.post(runnable);

        } catch (Exception e) {
            SystemLog.error("BaseVideoActivity", "postPlayOrder", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * The stored position goes to MediaPlayer.seekTo in milliseconds. An IllegalStateException
     * from a player in the wrong state, or a null mMediaPlayer, is caught and logged.
     */
    public class SeekOrder implements Runnable {

        int seekPosition;

        public SeekOrder(int seekPosition) {
            this.seekPosition = seekPosition;
        }

        @Override
        public void run() {
            try {
                mMediaPlayer.seekTo(seekPosition);
            } catch (Exception e) {
                SystemLog.error("BaseVideoActivity", "SeekOrder",  e.toString());
                e.printStackTrace();
            }
        }
    }
}
