package com.belnemex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;
import com.belnemex.mobile.floatView.ZtFloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account login on the platform path: the dialog's own check, a wrong password, then the game page. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void accountLoginOpensTheGamePage() throws Exception {
		Platform.account("player01", "secret01");
		AppDriver app = new AppDriver();
		MainActivity main = Platform.toLoginDialog(app);

		Platform.login(app, "", "secret01");
		assertEquals("账号应为4–20个数字，字母或下划线", ShadowToast.getTextOfLatestToast());

		Platform.login(app, "player01", "wrong01");
		assertTrue(app.waitFor(() -> "用户名密码错误！".equals(ShadowToast.getTextOfLatestToast())));
		app.field("请输入账号");

		Platform.login(app, "player01", "secret01");
		assertTrue(app.waitFor(() -> Platform.url(main).contains("login_skip.php")));
		String sid = ZtBaseInfo().getSessionid();
		assertEquals("http://www.h5portal.example/h5/login_skip.php?uid=" + ZtBaseInfo().getUid()
				+ "&uname=player01&appid=1&sessionid=" + sid + "&logotype=1", Platform.url(main));
		assertTrue("float button shown", ZtFloatView.getInstance().isShowing());
		assertTrue("dialog gone", !app.shows("登录"));
	}

	private static com.belnemex.sdk.net.model.LoginReturn ZtBaseInfo() {
		return com.belnemex.mobile.status.ZtBaseInfo.gSessionObj;
	}
}
