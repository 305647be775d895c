/*
 * Starts DemoShare through an AppHost, taps its share button and takes the panel as the
 * application's latest popup window. A Back key sent straight to onKeyDown must dismiss the panel
 * and leave the activity running.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;

/** The share demo (nothing starts it): its button opens the share panel, Back closes it first. */
@RunWith(RobolectricTestRunner.class)
public class DemoShareTest {

	@Test
	public void theButtonOpensTheSharePanelAndBackClosesIt() {
		DemoShare demo = (DemoShare) new AppHost().start(new Intent(RuntimeEnvironment.getApplication(), DemoShare.class));
		demo.findViewById(R.id.btn_share).performClick();
		// Robolectric's shadow application keeps the last PopupWindow shown, which is how the test
		// reaches the panel.
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(panel.isShowing());

		// Calls onKeyDown directly, so only the activity's own key handling is exercised.
		demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(panel.isShowing());
		// Back closes the panel, and the activity does not finish.
		assertFalse(demo.isFinishing());
	}
}
