package cn.cymevan.app.android.chinalms.ui.fgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.activity.EventActivity;
import cn.cymevan.app.android.chinalms.ui.activity.LoginActivity;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.activity.MyCollectActivity;
import cn.cymevan.app.android.chinalms.ui.activity.SettingsActivity;

/** The mine tab: what it shows logged out and logged in, the advert gallery, its rows, logout. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMineTest {

	private final AppHost host = new AppHost();

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	/** Starts the app past the update offer and the guide, waits for the home page, opens the mine tab. */
	public static FragmentMine openMineTab(AppHost host) {
		// an earlier test's list stays in the static field
		AppGlobal.advList = null;
		MainActivity main = AppTestSupport.startAtTabs(host);
		host.runUntil(() -> AppGlobal.advList != null);
		MainActivity.getTabButtons(main).get(3).setChecked(true);
		host.step();
		return (FragmentMine) MainActivity.getCurrentFragment(main);
	}

	private static String text(FragmentMine mine, int id) {
		return ((TextView) mine.getView().findViewById(id)).getText().toString();
	}

	private static void click(FragmentMine mine, int id) {
		mine.getView().findViewById(id).performClick();
	}

	@Test
	public void loggedOutShowsTheLastPlayAndTheBookingsCount() {
		FragmentMine mine = openMineTab(host);
		String serial = ApiServer.current().serials().get(0);
		AppTestSupport.api("/user.his.do", "type", "1", "vodId", "1003", "key", serial);
		AppTestSupport.api("/live.appoint.do", "type", "1", "liveId", "805", "key", serial);
		mine.afterNotFirstShowFrgmt();
		host.runUntil(() -> text(mine, R.id.tv_bespeak_record_title).equals("已预约1个直播"));
		assertEquals("数学思维：数列", text(mine, R.id.tv_play_record_title));
		assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.btn_login).getVisibility());
		assertEquals(View.GONE, mine.getView().findViewById(R.id.ll_login).getVisibility());

		click(mine, R.id.ll_mine_collect);
		host.runUntil(() -> host.top(LoginActivity.class) != null);
	}

	@Test
	public void loggedInShowsTheAccountAndTheCountsAndLogoutResetsIt() {
		String ucode = ApiServer.current().addUser("13800000001", "secret1");
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
				.putString("type", "0").putString("ucode", ucode).putString("account", "13800000001").commit();
		FragmentMine mine = openMineTab(host);
		AppTestSupport.api("/user.collection.do", "type", "1", "vodId", "1001", "ucode", ucode);
		AppTestSupport.api("/column.sub.do", "type", "1", "colId", "2", "ucode", ucode);
		mine.afterNotFirstShowFrgmt();
		host.runUntil(() -> text(mine, R.id.tv_subscribe_title).equals("已订阅1个栏目"));
		assertEquals("已收藏1个视频", text(mine, R.id.tv_collect_title));
		assertEquals("13800000001", text(mine, R.id.tv_login_id));

		click(mine, R.id.ll_mine_collect);
		host.runUntil(() -> host.top(MyCollectActivity.class) != null);
		host.top().finish();
		host.runUntil(() -> host.top(MainActivity.class) != null);

		click(mine, R.id.btn_login_out);
		host.runUntil(() -> AppHost.dialogButton("确定") != null);
		AppHost.dialogButton("确定").performClick();
		host.step();
		assertEquals(View.GONE, mine.getView().findViewById(R.id.ll_login).getVisibility());
		assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.btn_login).getVisibility());
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).getString("ucode", null));
		assertEquals(false, MainActivity.boolLogin);
	}

	@Test
	public void anAdvertOpensItsPageAndSettingsOpens() {
		FragmentMine mine = openMineTab(host);
		Gallery gallery = (Gallery) mine.getView().findViewById(R.id.event_gallery);
		host.runUntil(() -> gallery.getAdapter() != null && gallery.getChildCount() > 0);
		gallery.performItemClick(gallery.getChildAt(0), 1, 1);
		host.runUntil(() -> host.top(EventActivity.class) != null);
		Intent intent = host.top().getIntent();
		assertEquals("每日签到领积分", intent.getStringExtra("advName"));
		assertNotNull(intent.getStringExtra("advReqAddress"));
		host.top().finish();
		host.runUntil(() -> host.top(MainActivity.class) != null);

		click(mine, R.id.btn_settings);
		host.runUntil(() -> host.top(SettingsActivity.class) != null);
	}

	@Test
	public void theAdvertsShowOnceTheHomePageHasThemThoughTheTabWasOpenedBefore() {
		AppGlobal.advList = null;
		MainActivity main = AppTestSupport.startAtTabs(host);
		FragmentHomePage home = (FragmentHomePage) MainActivity.getCurrentFragment(main);
		host.runUntil(() -> AppGlobal.advList != null);
		// as if the home page's list had not come yet when the mine tab is first shown
		AppGlobal.advList = null;
		MainActivity.getTabButtons(main).get(3).setChecked(true);
		host.step();
		FragmentMine mine = (FragmentMine) MainActivity.getCurrentFragment(main);
		assertEquals(View.GONE, mine.getView().findViewById(R.id.ll_event).getVisibility());

		MainActivity.getTabButtons(main).get(0).setChecked(true);
		home.onRefresh(null);
		host.runUntil(() -> AppGlobal.advList != null);
		MainActivity.getTabButtons(main).get(3).setChecked(true);
		host.step();
		assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.ll_event).getVisibility());
		Gallery gallery = (Gallery) mine.getView().findViewById(R.id.event_gallery);
		host.runUntil(() -> gallery.getChildCount() > 0);
	}
}
