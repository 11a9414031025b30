package com.belnemex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;
import com.belnemex.mobile.activity.ControlCenterActivity;
import com.belnemex.mobile.floatView.ZtFloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The float button after login: dragged, it snaps to the nearer edge; its menu opens the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class FloatButtonTest {

	@Test
	public void floatButtonSnapsAndOpensThePersonalCentre() throws Exception {
		AppDriver app = new AppDriver();
		MainActivity main = Platform.loggedIn(app, "player21", "secret21");
		assertTrue(ZtFloatView.getInstance().isShowing());
		ImageButton button = (ImageButton) app.find(v -> v instanceof ImageButton);
		drag(app, button, 10, 100, 300, 200); // the button follows the finger from the second drag on (ZtFloatViewOntouch)
		drag(app, button, 10, 100, 300, 200);
		assertEquals("snapped to the right edge", 320, x(button));
		drag(app, button, 300, 200, 40, 150);
		assertTrue("snapped to the left edge", x(button) <= 0);

		app.click(button);
		app.click("消息");
		assertTrue(app.waitFor(() -> app.activity(ControlCenterActivity.class) != null && app.shows("欢迎来到赞钛H5")));
		boolean[] exited = new boolean[1];
		ZtAPI.getInstance().ztSetOnExitPlatform(() -> exited[0] = true);
		app.click("返回");
		app.settle();
		assertTrue("personal centre closed", exited[0] && app.activity(ControlCenterActivity.class) == null);

		ZtAPI.getInstance().ztEnterPersonalCenter(main, null);
		assertTrue(app.waitFor(() -> app.shows("账号管理") && app.shows("player21")));
	}

	private static int x(View button) {
		return ((WindowManager.LayoutParams) button.getRootView().getLayoutParams()).x;
	}

	private static void drag(AppDriver app, View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		app.idle(50);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
		app.idle(50);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
		app.idle(100);
	}
}
