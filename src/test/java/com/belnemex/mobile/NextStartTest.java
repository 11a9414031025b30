package com.belnemex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a login, the next start offers the saved account (and the device's accounts in the drop-down). */
@RunWith(RobolectricTestRunner.class)
public class NextStartTest {

	@Test
	public void nextStartOffersTheSavedAccount() throws Exception {
		// a phone of its own: the stand-in lists the accounts used on the device (the other tests share theirs)
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "next-start-phone");
		AppDriver app = new AppDriver();
		Platform.loggedIn(app, "player02", "secret02").finish();
		Platform.later();

		MainActivity again = Platform.toLoginDialog(app);
		assertEquals("player02", app.field("请输入账号").getText().toString());
		assertEquals("secret02", app.field("请输入密码").getText().toString());
		app.click(app.find(v -> v.getId() == com.belnemex.mobile.base.BelnemexR.id.zt_account_login_more));
		assertTrue("history drop-down", app.waitFor(() -> app.texts().contains("player02")
				&& app.texts().indexOf("player02") != app.texts().lastIndexOf("player02")));

		app.click("登录");
		assertTrue(app.waitFor(() -> Platform.url(again).contains("uname=player02")));
	}
}
