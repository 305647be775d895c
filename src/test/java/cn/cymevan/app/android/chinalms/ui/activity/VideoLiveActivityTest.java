/*
 * Opens VideoLiveActivity from the status button of the first live row on the home page, then
 * checks playback through Robolectric's ShadowMediaPlayer. The running live plays with its
 * progress bar invisible and a swipe shows no seek display. A replay chosen from the recommend
 * list shows the progress bar and jumps ahead on a swipe. A stream whose data source throws shows
 * the retry panel. On a mobile network a dialog must be confirmed before any player exists, and
 * with the network gone the no-network view shows. The ApiServer is started before each test and
 * stopped after it.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivityTest.MEDIA;
import static cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivityTest.playing;
import static cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;

/** The live page, opened from the running live on the home page (the stand-in's 804). */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveActivityTest {

	/**
	 * Each test assigns this after any network setup; openRunningLive reads it.
	 */
	private AppHost host;

	@Before
	public void startServer() throws Exception {
		ApiServer.startForApp();
		// Both lives are registered as 600000 ms media before any page opens: 804 for the running
		// live the first row opens, 801 for the replay picked from the recommend list.
		AppTestSupport.video(MEDIA + "live_804_sd.mp4", 600000);
		AppTestSupport.video(MEDIA + "live_801_sd.mp4", 600000);
	}

	@After
	public void stopServer() {
		ApiServer.stopForApp();
	}

	/**
	 * Reaches the home page through the on-demand test's startApp and taps the first live row's
	 * button. Once VideoLiveActivity is on top, it fires surfaceCreated on the page's SurfaceView
	 * so the page's surface callback runs.
	 */
	private VideoLiveActivity openRunningLive() {
		FragmentHomePage home = VideoOnDemandActivityTest.startApp(host);
		LinearLayout lives = (LinearLayout) home.getView().findViewById(R.id.ll_live_container);
		lives.getChildAt(0).findViewById(R.id.btn_live_status).performClick();
		host.runUntil(() -> host.top(VideoLiveActivity.class) != null);
		VideoLiveActivity live = host.top(VideoLiveActivity.class);
		AppTestSupport.surfaceCreated((SurfaceView) live.findViewById(R.id.mSurfaceView));
		return live;
	}

	/** A finger put on the video and moved 100 px to the right; says whether the seek display showed. */
	private static boolean swipeRight(VideoLiveActivity live) {
		long t = SystemClock.uptimeMillis();
		boolean shown = false;
		// The finger goes down at x 50, moves to 150 and lifts there, all at y 60, with events 20
		// ms apart on one down time. Visibility is read after each event, so a seek display that
		// shows only during the move still counts.
		float[] xs = {50, 150, 150};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 3; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], xs[i], 60, 0);
			live.flVideo.dispatchTouchEvent(e);
			// obtain takes events from Android's pool, so each one is handed back with recycle
			// after it is dispatched.
			e.recycle();
			shown |= live.tvProgressShow.getVisibility() == View.VISIBLE;
		}
		return shown;
	}

	@Test
	public void aRunningLivePlaysWithoutSeekingAndAReplayFromItsRecommendListCanSeek() {
		AppTestSupport.wifi();
		host = new AppHost();
		final VideoLiveActivity live = openRunningLive();
		host.runUntil(() -> playing(live, MEDIA + "live_804_sd.mp4"));
		View root = live.getWindow().getDecorView();
		assertEquals("英语口语直播课", text(root, R.id.tv_video_name));
		assertEquals(live.getString(R.string.viedo_src, "课程中心"), text(root, R.id.tv_source));
		assertEquals("外教带你练口语。", text(root, R.id.tv_video_detail_desc));
		View progress = live.mMediaController.findViewById(R.id.mediacontroller_progress);
		// For the running live the controller's progress bar is INVISIBLE, and the swipe must not
		// show the seek display.
		assertEquals(View.INVISIBLE, progress.getVisibility());
		assertTrue(!swipeRight(live));

		live.findViewById(R.id.tv_video_recommend).performClick();
		host.runUntil(() -> live.lvRecommend.getChildCount() > 0);
		View row = live.lvRecommend.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// a drag over a row scrolls and opens nothing; a tap opens it
		String held = live.getIntent().getStringExtra("videoId");
		int[][] touches = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_UP, 60},
				{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_UP, 10}};
		for (int[] touch : touches) {
			assertEquals(held, live.getIntent().getStringExtra("videoId"));
			MotionEvent e = MotionEvent.obtain(t, t, touch[0], row.getLeft() + 10, row.getTop() + touch[1], 0);
			live.lvRecommend.dispatchTouchEvent(e);
			e.recycle();
		}
		// A position above 0 means playback has begun. The check below it, a position under 5000,
		// shows the replay starts near the beginning.
		host.runUntil(() -> playing(live, MEDIA + "live_801_sd.mp4") && live.mMediaPlayer.getCurrentPosition() > 0);
		assertEquals("数学公开课直播", text(root, R.id.tv_video_name));
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertTrue(live.mMediaPlayer.getCurrentPosition() < 5000);
		// The clock is read before the swipe so the time taken to reach 5000 ms of position can be
		// measured.
		long swiped = SystemClock.uptimeMillis();
		assertTrue(swipeRight(live));
		AppTestSupport.idleUntil(() -> live.mMediaPlayer.getCurrentPosition() >= 5000);
		assertTrue(SystemClock.uptimeMillis() - swiped < 5000); // the seek, not playing, got it there
	}

	@Test
	public void aStreamThatCannotBeOpenedShowsTheRetryPanel() {
		// The exception is registered before the page exists, so the first attempt to open the 804
		// URL throws an IOException.
		ShadowMediaPlayer.addException(DataSource.toDataSource(MEDIA + "live_804_sd.mp4"), new IOException("unreachable"));
		AppTestSupport.wifi();
		host = new AppHost();
		final VideoLiveActivity live = openRunningLive();
		host.runUntil(() -> live.llRefreshRetry.getVisibility() == View.VISIBLE);
		// The failure is expected in both places: the retry panel is visible and bPlayError is
		// set.
		assertTrue(live.bPlayError);
	}

	@Test
	public void onAMobileNetworkContinuePlaysTheHeldDetailAndOfflineTheRetryViewShows() {
		host = new AppHost(); // Robolectric's network is a mobile one
		final VideoLiveActivity live = openRunningLive();
		final String play = live.getString(R.string.btn_continue_play);
		// The dialog button is found by its label, the btn_continue_play string. A null
		// mMediaPlayer before the click shows that no player is made until the user agrees.
		host.runUntil(() -> AppHost.dialogButton(play) != null);
		assertNull(live.mMediaPlayer);
		AppHost.dialogButton(play).performClick();
		host.runUntil(() -> playing(live, MEDIA + "live_804_sd.mp4"));
		assertEquals("英语口语直播课", text(live.getWindow().getDecorView(), R.id.tv_video_name));

		// the network is gone when the surface comes again: the no-network view offers a retry
		AppTestSupport.setOnline(false);
		AppTestSupport.surfaceCreated((SurfaceView) live.findViewById(R.id.mSurfaceView));
		// rl_coommon_rootview is the same no-network view that FragmentHomePageTest checks on the
		// home tab.
		assertEquals(View.VISIBLE, live.findViewById(R.id.rl_coommon_rootview).getVisibility());
	}
}
