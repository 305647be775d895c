/*
 * Starts Html5DetailActivity with only an html5Id; the page fetches its detail, then loads the
 * page URL and sets the title. The share panel opens from the btn_search view. Picking the weixin
 * target fills the social service's entity with the title and a share URL built from the id. The
 * JavaScript interface registered as "test" is then called directly, as a link in the page would
 * call it.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import unnamed.Html5JavascriptBridge;

/**
 * The H5 page: its detail and web page, the page's bridge to the on-demand page, its share button (which shares
 * the page's own link).
 */
@RunWith(RobolectricTestRunner.class)
public class Html5DetailActivityTest {

	/**
	 * The host records started activities; elsewhere lists the ones not on top of the page.
	 */
	private final AppHost host = new AppHost();

	/**
	 * A JUnit rule, so it wraps every test here.
	 */
	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	@Test
	public void showsThePageOpensItsVideoAndOpensTheSharePanel() {
		// as the home banner's type-4 item starts it
		Html5DetailActivity page = (Html5DetailActivity) host.start(new Intent(RuntimeEnvironment.getApplication(),
				Html5DetailActivity.class).putExtra("html5Id", "601"));
		WebView web = (WebView) page.findViewById(R.id.wv_html5);
		// The URL is loaded only after the detail request returns, so the test waits for it.
		host.runUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals(ApiServer.BASE + "/page/h5_601.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("暑期学习活动", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

		page.findViewById(R.id.btn_search).performClick();
		// The shadow application's latest popup window is the share panel just opened.
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(panel.isShowing());
		panel.getContentView().findViewById(R.id.btn_weixin).performClick();
		// Picking a share target closes the panel.
		assertFalse(panel.isShowing());
		// The entity of the service under "com.umeng.share" holds what was last set up for
		// sharing.
		SocializeEntity posted = UMServiceFactory.getUMSocialService("com.umeng.share").getEntity();
		assertEquals("暑期学习活动", posted.getShareTitle());
		assertEquals(ApiServer.BASE + "/share.html?html5Id=601", posted.getTargetUrl());

		// what the page's link "javascript:test.openVideoInClient('1','1001','')" calls; a type with no
		// screen starts nothing
		Html5JavascriptBridge bridge = (Html5JavascriptBridge) shadowOf(web).getJavascriptInterface("test");
		// Type "4" maps to no screen; after a step the page is still on top and nothing else was
		// started.
		bridge.openVideoInClient("4", "1001", "");
		host.step();
		assertTrue(host.top() == page && host.elsewhere.isEmpty());
		bridge.openVideoInClient("1", "1001", "");
		host.runUntil(() -> host.top(VideoOnDemandActivity.class) != null);
		// The first argument becomes the int extra "page_type", and the second becomes "videoId".
		assertEquals(1, host.top().getIntent().getIntExtra("page_type", 0));
		assertEquals("1001", host.top().getIntent().getStringExtra("videoId"));
	}
}
