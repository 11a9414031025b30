package com.belnemex.h5game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.belnemex.mobile.activity.ZtGameNotifyActivity;
import com.belnemex.mobile.defineview.RoundCornerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start on the platform login path (game 1): splash, the login notice with its image, then the login dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheNoticeThenTheLoginDialog() {
		AppDriver app = new AppDriver();
		app.start();
		assertTrue("notice shown", app.waitFor(() -> app.activity(ZtGameNotifyActivity.class) != null));
		ZtGameNotifyActivity notice = app.activity(ZtGameNotifyActivity.class);
		assertTrue("notice image loaded from the stand-in", app.waitFor(() -> app.find(v -> v instanceof RoundCornerImageView
				&& !v.hasOnClickListeners() && ((ImageView) v).getDrawable() instanceof BitmapDrawable) != null));

		app.click(app.find(v -> v instanceof RoundCornerImageView && v.hasOnClickListeners()));
		assertTrue(notice.isFinishing());
		assertNotNull(app.field("请输入账号"));
		assertNotNull(app.field("请输入密码"));
		app.text("忘记密码");
		app.text("手机注册");
	}
}
