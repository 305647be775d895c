package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;

/** The advert page: its address under its name; Back walks the page's history before it closes. */
@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

	private final AppHost host = new AppHost();

	private static void back(EventActivity page) {
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void loadsTheAdvertAndBackGoesThroughItsHistoryFirst() {
		String address = ApiServer.BASE + "/page/adv_701.html";
		// the extras the mine tab's advert gallery (AdvItemClickListener) puts
		EventActivity page = (EventActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), EventActivity.class)
				.putExtra("advId", "701").putExtra("advImg", ApiServer.BASE + "/img/adv_701.png")
				.putExtra("advName", "新用户注册有礼").putExtra("advReqAddress", address));
		WebView web = (WebView) page.findViewById(R.id.webView);
		assertEquals(address, shadowOf(web).getLastLoadedUrl());
		assertEquals("新用户注册有礼", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

		// the page's history once the user has followed a link on it (the shadow keeps none of its own)
		shadowOf(web).pushEntryToHistory(address);
		shadowOf(web).pushEntryToHistory(ApiServer.BASE + "/page/adv_702.html");
		back(page);
		assertEquals(address, web.getOriginalUrl());
		assertFalse(page.isFinishing());
		back(page);
		assertTrue(page.isFinishing());
	}
}
