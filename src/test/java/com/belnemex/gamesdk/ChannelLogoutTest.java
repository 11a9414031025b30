package com.belnemex.gamesdk;

import static org.junit.Assert.assertFalse;

import com.belnemex.gamesdk.floatView.ZtFloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logout from the account page: the float ball goes, the game page reloads and the login screen shows again. */
@RunWith(RobolectricTestRunner.class)
public class ChannelLogoutTest {

	@Test
	public void logoutFromTheAccountPage() throws Exception {
		Channel c = new Channel().start();
		c.loggedIn();
		Thread.sleep(1600); // ZtAPI.ztLogin ignores a call within 1.5 s of the last one

		c.menu("账号");
		c.app.click("退出登录");
		c.pageWith("background.html");
		assertFalse(ZtFloatView.getInstance().isShowing());
		c.app.text("快速注册");
		c.app.text("注册并登录");
	}
}
