/*
 * Tests the search page. It waits for the hot words and hot videos to load from the server, then
 * checks that an empty search only shows a toast and stays on the page. opens() taps a view and
 * captures the intent of the screen that comes on top. It then finishes that screen and waits for
 * the same page to return, so each tap is checked by its target class and extra.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;

/** The search page as the column page's search button opens it: hot words and videos, searching, a hot video. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final AppHost host = new AppHost();
	/**
	 * Set when the test starts the page. text() and opens() both read it.
	 */
	private SearchActivity page;

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Taps the view and returns the page it opened, then goes back. */
	private Intent opens(int id) {
		page.findViewById(id).performClick();
		// Compares by identity, so any new screen on top ends the wait.
		host.runUntil(() -> host.top() != page);
		Intent intent = host.top().getIntent();
		host.top().finish();
		host.runUntil(() -> host.top() == page);
		return intent;
	}

	@Test
	public void searchPageShowsHotWordsAndVideosAndOpensResultsOrAVideo() {
		page = (SearchActivity) host.start(new Intent(app, SearchActivity.class));
		// The first hot word being filled marks that the page's data has loaded.
		host.runUntil(() -> !text(R.id.tv_hot1).isEmpty());
		assertEquals("数学", text(R.id.tv_hot1));
		assertEquals("写作", text(R.id.tv_hot6));
		assertEquals("数学思维入门", text(R.id.tv_title_left1));
		assertEquals("1520", text(R.id.tv_number_left1));
		assertEquals("12:30", text(R.id.tv_time_left1));
		assertEquals("健康饮食指南", text(R.id.tv_title_right2));

		page.findViewById(R.id.btn_search).performClick();
		// One step lets the toast post. The assertSame below shows nothing new was started.
		host.step();
		assertEquals(app.getString(R.string.empty_search), ShadowToast.getTextOfLatestToast());
		assertSame(page, host.top());

		((EditText) page.findViewById(R.id.et_word)).setText(" 名师 ");
		// The word typed has spaces at both ends, and the results intent must carry it trimmed.
		Intent results = opens(R.id.btn_search);
		assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("名师", results.getStringExtra("word"));

		Intent hotWord = opens(R.id.tv_hot2);
		assertEquals(SearchResultActivity.class.getName(), hotWord.getComponent().getClassName());
		assertEquals("英语", hotWord.getStringExtra("word"));

		// A hot video cell opens the player, not the results, with its videoId.
		Intent video = opens(R.id.ll_right2);
		assertEquals(VideoOnDemandActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("3001", video.getStringExtra("videoId"));
	}
}
