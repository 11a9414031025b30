package com.belnemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.belnemex.gamesdk.activity.ZtSDKUIActivity;
import com.belnemex.gamesdk.floatView.ZtFloatView;
import com.belnemex.mobile.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The float ball after a channel login: forced news, its menu (gifts, customer service), dragging, shrinking. */
@RunWith(RobolectricTestRunner.class)
public class ChannelFloatBallTest {

	@Test
	public void floatBallNewsMenuGiftsKefuDragAndShrink() throws Exception {
		Channel c = new Channel().start();
		c.register();
		c.pageWith("login_skip.php");
		// game 2's news is forced: it opens by itself once
		c.activity(ZtSDKUIActivity.class);
		c.app.text("更新公告");
		c.app.text("渠道版本已更新，请注意查看新功能。");
		// rotated, the user centre opens the news again
		c.app.recreate(ZtSDKUIActivity.class);
		c.app.text("渠道版本已更新，请注意查看新功能。");
		c.app.click("已读");
		c.app.waitFor(() -> c.app.activity(ZtSDKUIActivity.class) == null);
		assertTrue(ZtFloatView.getInstance().isShowing());

		View ball = ZtFloatView.getInstance().getContentView().findViewById(R.id.img_floatwindows);
		c.app.click(ball);
		c.app.click("礼包");
		c.activity(ZtSDKUIActivity.class);
		c.app.text("渠道礼包");
		c.app.click("领取");
		c.app.text("QD300");
		assertEquals("渠道礼包", ((android.widget.TextView) c.app.find(v -> v.getId() == R.id.belnemex_giftname_detail)).getText().toString());
		String code = ((android.widget.TextView) c.app.find(v -> v.getId() == R.id.belnemex_tv_giftcode)).getText().toString();
		c.app.click("复制");
		assertEquals("复制成功！", c.toast("复制成功！"));
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, cm.getText().toString());

		c.app.click("客服");
		c.app.text("电话：400-800-5678");
		c.app.text("QQ：800056789");
		assertTrue(c.app.texts().toString(), !c.app.shows("在线客服"));
		c.app.click(c.app.find(v -> v.getId() == R.id.ivClose));
		c.app.waitFor(() -> c.app.activity(ZtSDKUIActivity.class) == null);

		// shrunk after 3 s untouched: a touch restores the big icon
		Thread.sleep(3300);
		c.app.idle(200);
		assertEquals(R.drawable.belnemex_logo_left, shadowOf(ball.getBackground()).getCreatedFromResId());
		long t = SystemClock.uptimeMillis();
		ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 400, 0));
		ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 400, 0));
		c.app.idle(100);
		assertEquals(R.drawable.belnemex_logo_normal, shadowOf(ball.getBackground()).getCreatedFromResId());
		// dragged, it follows the finger; released, it sticks to the edge of the half it is in (the host does not
		// move windows on screen, so that is the left one here)
		ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 400, 0));
		ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 460, 0));
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getRootView().getLayoutParams();
		assertEquals(100, lp.x);
		ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 460, 0));
		c.app.idle(200);
		assertEquals(0, ((WindowManager.LayoutParams) ball.getRootView().getLayoutParams()).x);
		// and shrinks again 3 s later
		Thread.sleep(3300);
		c.app.idle(200);
		assertEquals(R.drawable.belnemex_logo_left, shadowOf(ball.getBackground()).getCreatedFromResId());
	}
}
