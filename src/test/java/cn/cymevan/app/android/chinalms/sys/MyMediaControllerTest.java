/*
 * Plays the first banner's on-demand video through VideoOnDemandActivityTest.playFirstBanner, with
 * a media entry of LENGTH ms registered before each test. It then works each control in turn:
 * pause and resume, a seek by tapping the middle of the progress bar, a horizontal swipe that
 * jumps ahead, a vertical swipe that raises the volume, full screen with its volume bar, the
 * screen lock, and back. Controls are clicked only after tapVideo has them showing and attached.
 * Each check waits on the player's or the page's state with runUntil or idleUntil rather than on
 * elapsed time.
 */
package cn.cymevan.app.android.chinalms.sys;

import static cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivityTest.MEDIA;
import static cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivityTest.player;
import static cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivityTest.playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivityTest;

/** The player's controls over a playing on-demand video, and the gestures on the video. */
@RunWith(RobolectricTestRunner.class)
public class MyMediaControllerTest {

	private AppHost host;

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	/** Ten minutes and 1 ms: as with most videos, a bar step (per mille) is no whole number of ms. */
	private static final int LENGTH = 600001;

	@Before
	public void video() {
		AppTestSupport.video(MEDIA + "vod_1001_sd.mp4", LENGTH);
	}

	/** A finger put down at (x0, y0), moved to (x1, y1) and lifted. */
	private static void touch(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 3; i++) {
			// The down event uses the start point, and the move and up events use the end point,
			// so a tap is the same point passed twice.
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], i == 0 ? x0 : x1, i == 0 ? y0 : y1, 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** Taps the video until the controls show (a tap while they show hides them). */
	private void tapVideo(final VideoOnDemandActivity page) {
		// When the controls already show, this first tap hides them, so the next tap brings them
		// up again.
		if (page.mMediaController.isShowing()) {
			touch(page.flVideo, 100, 60, 100, 60);
		}
		touch(page.flVideo, 100, 60, 100, 60);
		// The wait covers both showing and attachment, since clicks on the controller's views
		// follow straight after.
		host.runUntil(() -> page.mMediaController.isShowing() && page.mMediaController.isAttachedToWindow());
	}

	@Test
	public void controlsPauseSeekGoFullScreenSetTheVolumeLockAndBackLeavesFullScreenFirst() {
		host = new AppHost();
		final VideoOnDemandActivity page = VideoOnDemandActivityTest.playFirstBanner(host);
		host.runUntil(() -> page.isVideoSizeChange);
		final MyMediaController controller = page.mMediaController;

		tapVideo(page);
		controller.findViewById(R.id.pause).performClick();
		host.runUntil(() -> player(page).getState() == State.PAUSED);
		tapVideo(page);
		controller.findViewById(R.id.pause).performClick();
		host.runUntil(() -> player(page).getState() == State.STARTED);

		// the clock all but stands still in idleUntil: only a seek moves the position this far
		tapVideo(page);
		final View bar = controller.findViewById(R.id.mediacontroller_progress);
		host.runUntil(() -> bar.getWidth() > 0);
		touch(bar, bar.getWidth() / 2, bar.getHeight() / 2, bar.getWidth() / 2, bar.getHeight() / 2);
		// Tapping mid-bar asks for about half of LENGTH, near 300000 ms. Passing 200000 shows the
		// seek happened, because playback alone moves far less while idleUntil runs.
		AppTestSupport.idleUntil(() -> page.mMediaPlayer.getCurrentPosition() > 200000);
		final int at = page.mMediaPlayer.getCurrentPosition();
		long swiped = SystemClock.uptimeMillis();
		touch(page.flVideo, 50, 60, 150, 60);
		AppTestSupport.idleUntil(() -> page.mMediaPlayer.getCurrentPosition() >= at + 5000);
		// The 100 px swipe to the right must move the position at least 5000 ms ahead within less
		// than 5000 ms of uptime, so it is a seek and not playback.
		assertTrue(SystemClock.uptimeMillis() - swiped < 5000);
		// the bar's seek landed just short of its step; the bar still follows the player afterwards
		tapVideo(page);
		// For example, if at were 300000, then at + 5000 is 305000, and 1000 * 305000 / 600001
		// gives 508 in long division, the lowest progress the bar may show.
		host.runUntil(() -> ((SeekBar) bar).getProgress() >= 1000L * (at + 5000) / LENGTH);
		AudioManager audio = (AudioManager) page.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Moving the finger 100 px up over the video raises the music stream by exactly one step.
		touch(page.flVideo, 100, 150, 100, 50);
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		tapVideo(page);
		controller.findViewById(R.id.zoom).performClick();
		assertTrue(page.isFullScreen);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
		tapVideo(page);
		final View volumeBar = controller.findViewById(R.id.mediacontroller_audio_progress);
		assertEquals(View.VISIBLE, volumeBar.getVisibility());
		host.runUntil(() -> volumeBar.getWidth() > 0);
		// Touching the last pixel column of the volume bar must set the music stream to its
		// maximum.
		int right = volumeBar.getWidth() - 1;
		touch(volumeBar, right, volumeBar.getHeight() / 2, right, volumeBar.getHeight() / 2);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		controller.findViewById(R.id.btn_lock).performClick();
		host.runUntil(() -> page.mLockScreen.isAttachedToWindow());
		assertEquals(page.getString(R.string.screen_lock),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_txt)).getText().toString());
		page.mLockScreen.findViewById(R.id.btn_unlock).performClick();
		host.runUntil(() -> !page.mLockScreen.isAttachedToWindow());

		// In full screen, the first back only leaves full screen and returns to portrait; the
		// second back finishes the page.
		page.onBackPressed();
		assertFalse(page.isFullScreen);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
		assertFalse(page.isFinishing());
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}
}
