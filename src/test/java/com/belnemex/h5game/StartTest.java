package com.belnemex.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.belnemex.mobile.activity.ZtGameNotifyActivity;
import com.belnemex.mobile.defineview.RoundCornerImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start on the platform login path (game 1): splash, the login notice with its image, then the login dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheNoticeThenTheLoginDialog() {
		AppDriver app = new AppDriver();
		long activations = count("tongji.php");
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
		assertEquals("the install is activated", activations + 1, count("tongji.php"));

		// the next start on a device that refuses the phone state (as current Android versions do)
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setReadPhoneStatePermission(false);
		long states = count("state.php");
		Robolectric.buildActivity(MainActivity.class).setup();
		app.idle(2100);
		assertTrue(app.waitFor(() -> count("state.php") > states));
		assertEquals("the next start activates nothing", activations + 1, count("tongji.php"));
	}

	/** How many requests to this page the stand-in has logged. */
	private static long count(String page) {
		try {
			return Files.readAllLines(new File(System.getProperty("stub.log")).toPath(), StandardCharsets.UTF_8).stream()
				.filter(l -> l.contains(page)).count();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
