package com.belnemex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;
import com.belnemex.mobile.floatView.ZtFloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account login on the platform path: the dialog's own check, a wrong password, then the game page; ZtAPI's queries. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void accountLoginOpensTheGamePage() throws Exception {
		AppDriver.account(1, "player01", "secret01");
		ZtAPI api = ZtAPI.getInstance();
		AppDriver app = new AppDriver();
		MainActivity main = Platform.toLoginDialog(app);
		assertFalse(api.ztIsLogined(main));
		assertNull(api.ztGetSessionId(main));

		Platform.login(app, "", "secret01");
		assertEquals("账号应为4–20个数字，字母或下划线", ShadowToast.getTextOfLatestToast());

		Platform.login(app, "player01", "wrong01");
		assertTrue(app.waitFor(() -> "用户名密码错误！".equals(ShadowToast.getTextOfLatestToast())));
		app.field("请输入账号");

		Platform.login(app, "player01", "secret01");
		assertTrue(app.waitFor(() -> Platform.url(main).contains("login_skip.php")));
		assertEquals("http://www.h5portal.example/h5/login_skip.php?uid=" + api.ztGetUid()
				+ "&uname=player01&appid=1&sessionid=" + api.ztGetSessionId(main) + "&logotype=1", Platform.url(main));
		assertTrue("float button shown", ZtFloatView.getInstance().isShowing());
		assertTrue("dialog gone", !app.shows("登录"));
		assertTrue(api.ztIsLogined(main));
		assertEquals("player01", api.ztGetAccountName(main));
		assertEquals("no config.ini", "0", api.ztGetAgentId(main));
		assertEquals("the manifest's channel id", "67", api.ztGetPlatformType(main));
	}
}
