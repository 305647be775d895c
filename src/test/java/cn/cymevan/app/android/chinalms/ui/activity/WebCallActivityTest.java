package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.example.AppHost;

/** A link into the app: the manifest's filter routes it to WebCallActivity, which opens the splash. */
@RunWith(RobolectricTestRunner.class)
public class WebCallActivityTest {

	private final AppHost host = new AppHost();

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	@Test
	public void aLinkOpensTheSplash() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cymevan://open?p1=a&p2=b"))
				.addCategory(Intent.CATEGORY_BROWSABLE);
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
		assertEquals(WebCallActivity.class.getName(), target.activityInfo.name);

		// setClassName makes the intent explicit to the resolved component, so host.start launches
		// exactly that activity with the link's data still attached.
		host.start(link.setClassName(target.activityInfo.packageName, target.activityInfo.name));
		host.runUntil(() -> host.top(WelcomeActivity.class) != null);
	}
}
