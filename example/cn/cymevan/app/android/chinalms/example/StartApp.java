/*
 * Runs the app end to end under Robolectric. It starts the ApiServer, launches the app through
 * AppHost, answers the update dialog if one appears, and goes past the guide. It then prints the
 * tab labels and the visible home texts and saves a PNG of the screen. Every wait goes through
 * runUntil, which steps the main looper and fails after 20 s. The server is stopped after the test
 * whether it passed or failed.
 */
package cn.cymevan.app.android.chinalms.example;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.activity.GuideActivity;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;

/**
 * The README's start: the API stand-in, the app started from its launcher on a first open, a tap
 * on "cancel" in the update offer and "enter" on the guide's last page as a person would, then what
 * the main screen shows, printed and saved as target/main-screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * Runs after the test even when it failed or timed out, so the next test starts without a
	 * running server.
	 */
	@After
	public void stop() {
		ApiServer.stopForApp();
	}

	@Test
	public void start() throws Exception {
		ApiServer.startForApp();
		final AppHost host = new AppHost();
		host.launch();
		// Either the update dialog or the guide can come first, so the wait accepts both; the
		// button is found by the localized cancel text.
		host.runUntil(() -> AppHost.dialogButton(host.top().getString(R.string.btn_cancel)) != null || host.top(GuideActivity.class) != null);
		Button cancel = AppHost.dialogButton(host.top().getString(R.string.btn_cancel));
		if (cancel != null) {
			System.out.println("update offered; answered: " + cancel.getText());
			cancel.performClick();
		}
		host.runUntil(() -> host.top(GuideActivity.class) != null);
		GuideActivity guide = host.top(GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vpGuide);
		// Jumps straight to the last page (index 4 for five pages), where the finish button is;
		// that button exists only once the page view is built, hence the step and the wait.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		host.step();
		host.runUntil(() -> pager.findViewById(R.id.btnFinish) != null);
		pager.findViewById(R.id.btnFinish).performClick();
		// Waiting for the homepage.getMainListV2 call as well ensures the main screen has
		// requested its list, not merely appeared.
		host.runUntil(() -> host.top(MainActivity.class) != null && ApiServer.current().calls().contains("homepage.getMainListV2"));
		// Each step idles the looper for 10 ms, so 50 steps move looper time by 500 ms, enough for
		// the list reply to be bound and laid out.
		for (int i = 0; i < 50; i++) {
			host.step();
		}
		MainActivity main = host.top(MainActivity.class);
		StringBuilder tabs = new StringBuilder("tabs:");
		for (RadioButton tab : MainActivity.getTabButtons(main)) {
			// A checked tab is printed as its text followed by *.
			tabs.append(' ').append(tab.getText()).append(tab.isChecked() ? "*" : "");
		}
		System.out.println(tabs);
		System.out.println("home page:");
		printTexts(main.findViewById(R.id.tab_content));
		System.out.println("picture: " + save(main, new File("target/main-screen.png")).getAbsolutePath());
	}

	private static void printTexts(View view) {
		// A view that is not visible is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static File save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Needs a laid-out decor view, since createBitmap throws when the width or height is 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Creates target/ if it is absent; a failure here surfaces at the FileOutputStream.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
