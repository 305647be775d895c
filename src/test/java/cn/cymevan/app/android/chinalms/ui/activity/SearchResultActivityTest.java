/*
 * Tests the search results screen started with a word. It waits for the first page and checks that
 * the adapter count includes a header and a footer around the rows. It opens a result and returns,
 * then pulls up twice with ColumnDetailActivityTest.pullUp. Counting search.searchVideo calls on
 * the server tells a fetched page from a skipped one.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;

/** Search results as the search page opens them: two per row, paged by 8 on pull-up; a result opens its video. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final AppHost host = new AppHost();

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private int calls() {
		// Counts how many times the server recorded the search call.
		return Collections.frequency(ApiServer.current().calls(), "search.searchVideo");
	}

	@Test
	public void resultsComeTwoPerRowPagedOnPullUpAndAResultOpensItsVideo() {
		// "名师" is the title of column 1: its 12 videos match
		final SearchResultActivity page = (SearchResultActivity) host.start(
				new Intent(app, SearchResultActivity.class).putExtra("word", "名师"));
		final ListView list = (ListView) page.findViewById(R.id.lv_search_result);
		// More than one child means at least one row is laid out after the header.
		host.runUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
		// header, 4 rows of 8 results, footer
		assertEquals(1 + 4 + 1, list.getAdapter().getCount());
		// The list starts at the top, so child 0 is the header and child 1 the first row.
		View row = list.getChildAt(1);
		assertEquals("数学思维入门", text(row, R.id.tv_title_left));
		assertEquals("英语口语第一课", text(row, R.id.tv_title_right));

		// The first row's right cell is the second result, 1002.
		row.findViewById(R.id.ll_right).performClick();
		host.runUntil(() -> host.top(VideoOnDemandActivity.class) != null);
		assertEquals("1002", host.top().getIntent().getStringExtra("videoId"));
		host.top().finish();
		host.runUntil(() -> host.top() == page);

		ColumnDetailActivityTest.pullUp(host, list);
		// 12 results at 8 a page means the second page adds 4 results, or 2 rows, so the list
		// holds 4 + 2 = 6 rows.
		host.runUntil(() -> list.getAdapter().getCount() == 1 + 6 + 1);
		assertEquals(2, calls());

		// that was the last page
		ColumnDetailActivityTest.pullUp(host, list);
		// The second page came back with fewer than 8 results, so this pull-up must not send
		// another request.
		host.step();
		assertEquals(2, calls());
		assertEquals(1 + 6 + 1, list.getAdapter().getCount());
	}
}
