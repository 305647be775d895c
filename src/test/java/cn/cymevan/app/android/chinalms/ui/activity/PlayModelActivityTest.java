/*
 * Checks that the play mode picked on the play mode screen is stored and then used by both the
 * on-demand and the live player. The test opens settings and picks the high choice, then checks
 * the stored model preference. It reopens the mode screen to check which mark is shown. Finally it
 * starts each player and waits until it plays its hd media file. MEDIA and playing() come from
 * VideoOnDemandActivityTest.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivityTest.MEDIA;
import static cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivityTest.playing;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.utils.CommonUtil;

/** The play mode screen, from the settings' row; both players follow its choice. */
@RunWith(RobolectricTestRunner.class)
public class PlayModelActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	@Test
	public void highDefinitionChosenInSettingsIsWhatBothPlayersPlay() {
		AppTestSupport.wifi();
		// Both hd files are registered before any player starts, so they exist when the players
		// open them.
		AppTestSupport.video(MEDIA + "vod_1001_hd.mp4", 600000);
		AppTestSupport.video(MEDIA + "live_804_hd.mp4", 600000);
		final AppHost host = new AppHost();
		final SettingsActivity settings = (SettingsActivity) host.start(new Intent(app, SettingsActivity.class));
		settings.findViewById(R.id.ll_play_choose).performClick();
		host.runUntil(() -> host.top(PlayModelActivity.class) != null);
		PlayModelActivity mode = host.top(PlayModelActivity.class);
		// Before any choice the flow mark is shown, so flow is the starting mode.
		assertEquals(View.VISIBLE, mode.findViewById(R.id.iv_check_flow).getVisibility());
		mode.findViewById(R.id.ll_play_high).performClick();
		// Choosing a mode closes the mode screen and returns to the same settings instance.
		host.runUntil(() -> host.top() == settings);
		assertEquals("1", CommonUtil.getPreference(app, "user_info", "model"));
		settings.findViewById(R.id.ll_play_choose).performClick();
		host.runUntil(() -> host.top(PlayModelActivity.class) != null);
		// After reopening, only the high mark shows, so the screen reads the stored choice back.
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.iv_check_high).getVisibility());
		assertEquals(View.GONE, host.top().findViewById(R.id.iv_check_flow).getVisibility());

		// opened as the home page's video and live rows open them
		final VideoOnDemandActivity vod = (VideoOnDemandActivity) host
				.start(new Intent(app, VideoOnDemandActivity.class).putExtra("videoId", "1001"));
		// The player needs a surface before it plays, so the surface creation is signalled by
		// hand.
		AppTestSupport.surfaceCreated((SurfaceView) vod.findViewById(R.id.mSurfaceView));
		host.runUntil(() -> playing(vod, MEDIA + "vod_1001_hd.mp4"));
		final VideoLiveActivity live = (VideoLiveActivity) host
				.start(new Intent(app, VideoLiveActivity.class).putExtra("videoId", "804"));
		AppTestSupport.surfaceCreated((SurfaceView) live.findViewById(R.id.mSurfaceView));
		host.runUntil(() -> playing(live, MEDIA + "live_804_hd.mp4"));
	}
}
