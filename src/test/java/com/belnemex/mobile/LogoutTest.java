package com.belnemex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;
import com.belnemex.mobile.floatView.ZtFloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The H5 page's logout(): the session ends, the page goes back to background.html and the login shows again. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Test
	public void pageLogoutShowsTheLoginAgain() throws Exception {
		AppDriver app = new AppDriver();
		MainActivity main = Platform.loggedIn(app, "player26", "secret26");
		Platform.later();
		Platform.page(main, "logout");

		Platform.closeNotice(app);
		assertEquals("file:///android_asset/background.html", Platform.url(main));
		assertFalse(ZtAPI.getInstance().ztIsLogined(main));
		assertFalse(ZtFloatView.getInstance().isShowing());
		app.text("登录");
	}
}
