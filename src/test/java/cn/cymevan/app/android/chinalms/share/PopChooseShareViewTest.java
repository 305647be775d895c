/*
 * Opens VideoOnDemandActivity for video 1001 against the ApiServer, with both its sd and hd media
 * registered, and then works the share panel the page pops up. The setup recreates what the app's
 * start and a login would leave: a known user's ucode in user_info, boolLogin set, and the
 * sharePath preference. Cancelling the panel must leave isSharing false. Choosing the btn_weixin
 * target must close the panel, set isSharing and give the share service the video's title and a
 * link built from sharePath. Afterwards the server records the share report and awards 5 points,
 * announced by a toast.
 */
package cn.cymevan.app.android.chinalms.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.SurfaceView;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;
import cn.cymevan.app.android.utils.CommonUtil;

/**
 * The share panel as the on-demand page opens it: closed unused it tells the page; a share posts the video's
 * title and link, earns a logged-in user points and is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class PopChooseShareViewTest {

	private final AppHost host = new AppHost();

	@Before
	public void startServer() throws Exception {
		// The server is started here rather than through the ApiStandIn rule. Wi-Fi and the two
		// ten-minute media entries are set after it, and stopServer also resets the static
		// boolLogin.
		ApiServer.startForApp();
		AppTestSupport.wifi();
		AppTestSupport.video(ApiServer.BASE + "/media/vod_1001_sd.mp4", 600000);
		AppTestSupport.video(ApiServer.BASE + "/media/vod_1001_hd.mp4", 600000);
	}

	@After
	public void stopServer() {
		ApiServer.stopForApp();
		MainActivity.boolLogin = false;
	}

	private static PopupWindow openPanel(VideoOnDemandActivity page) {
		page.findViewById(R.id.btn_share).performClick();
		// Robolectric tracks the most recent PopupWindow shown, which is the panel the share
		// button just opened.
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(panel.isShowing());
		return panel;
	}

	@Test
	public void aSharedVideoEarnsTheUserPointsAndIsReported() {
		String ucode = ApiServer.current().addUser("13800000003", "secret1");
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("ucode", ucode).commit();
		MainActivity.boolLogin = true;
		// what the start's update check keeps of the stand-in's answer
		CommonUtil.setPreference(RuntimeEnvironment.getApplication(), "sharePath", ApiServer.BASE + "/share.html");
		VideoOnDemandActivity page = (VideoOnDemandActivity) host.start(new Intent(RuntimeEnvironment.getApplication(),
				VideoOnDemandActivity.class).putExtra("page_type", 1).putExtra("videoId", "1001"));
		// Robolectric never creates the surface by itself, so the callback is fired by hand before
		// waiting for the video detail to arrive.
		AppTestSupport.surfaceCreated((SurfaceView) page.findViewById(R.id.mSurfaceView));
		host.runUntil(() -> VideoOnDemandActivity.getVideoDetail(page) != null);

		openPanel(page).getContentView().findViewById(R.id.btn_cancel).performClick();
		host.step();
		assertFalse(page.isSharing);

		PopupWindow panel = openPanel(page);
		panel.getContentView().findViewById(R.id.btn_weixin).performClick();
		assertFalse(panel.isShowing());
		assertTrue(page.isSharing);
		SocializeEntity posted = UMServiceFactory.getUMSocialService("com.umeng.share").getEntity();
		assertEquals("数学思维入门", posted.getShareTitle());
		// type=1 and id=1001 match the page_type and videoId extras the page was started with.
		assertEquals(ApiServer.BASE + "/share.html?type=1&id=1001", posted.getTargetUrl());

		host.runUntil(() -> !ApiServer.current().shares().isEmpty()
				&& "恭喜您获得5积分".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, ApiServer.current().points("13800000003"));
		Map<String, String> report = ApiServer.current().shares().get(0);
		assertEquals(ucode, report.get("ucode"));
		assertEquals("1001", report.get("id"));
	}
}
