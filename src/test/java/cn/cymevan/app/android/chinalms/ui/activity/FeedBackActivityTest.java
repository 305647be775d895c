/*
 * Reaches the feedback page by the user's path: the mine tab, then Settings, then the feedback
 * row. It submits whitespace-only content, then a filled form. The server's feedback() list shows
 * what arrived, including the key field taken from the server's serials().
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMineTest;

/** Feedback from Settings: empty content toasts; content is sent with the device's key and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	/**
	 * The host carries the app from the mine tab through Settings to the feedback page.
	 */
	private final AppHost host = new AppHost();

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	@Test
	public void feedbackIsSentWithItsFieldsAndEmptyContentToasts() {
		FragmentMineTest.openMineTab(host).getView().findViewById(R.id.btn_settings).performClick();
		host.runUntil(() -> host.top(SettingsActivity.class) != null);
		host.top().findViewById(R.id.ll_feedback).performClick();
		host.runUntil(() -> host.top(FeedBackActivity.class) != null);
		FeedBackActivity feedback = host.top(FeedBackActivity.class);

		((EditText) feedback.findViewById(R.id.et_content)).setText("   ");
		// The content is three spaces; it counts as empty, gives the prompt toast and sends
		// nothing.
		feedback.findViewById(R.id.btn_commit).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertTrue(ApiServer.current().feedback().isEmpty());

		((EditText) feedback.findViewById(R.id.et_content)).setText("播放时偶尔卡顿");
		((EditText) feedback.findViewById(R.id.et_contact)).setText("13500000005");
		((EditText) feedback.findViewById(R.id.et_address)).setText("北京");
		((EditText) feedback.findViewById(R.id.et_operator)).setText("联通");
		feedback.findViewById(R.id.btn_commit).performClick();
		// A successful send closes the page, which returns Settings to the top.
		host.runUntil(() -> host.top(SettingsActivity.class) != null);
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// Index 0 is the only record, since the blank attempt sent none.
		Map<String, String> sent = ApiServer.current().feedback().get(0);
		assertEquals("播放时偶尔卡顿", sent.get("content"));
		assertEquals("13500000005", sent.get("contact"));
		assertEquals("北京", sent.get("address"));
		assertEquals("联通", sent.get("operator"));
		// The key field must equal the first serial the server issued.
		assertEquals(ApiServer.current().serials().get(0), sent.get("key"));
	}
}
