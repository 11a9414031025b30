package com.belnemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Quick register on the channel path: the stand-in's name and password, the credentials card, then the game page. */
@RunWith(RobolectricTestRunner.class)
public class ChannelRegisterTest {

	@Test
	public void quickRegisterLogsInAndShowsTheCredentials() {
		Channel c = new Channel().start();
		c.app.click("快速注册");
		String name = c.app.field("请输入账号").getText().toString();
		c.app.type(c.app.field("请输入账号"), "");
		c.button("注册并登录");
		assertEquals("未获取账号", c.toast("未获取账号"));

		c.app.type(c.app.field("请输入账号"), name);
		String password = c.app.field("请输入密码").getText().toString();
		c.button("注册并登录");
		c.app.text("注册成功，请牢记您的账号和密码");
		c.app.text(name);
		c.app.text(password);
		c.app.text("进入游戏（");
		String url = c.pageWith("login_skip.php");
		assertTrue(url, url.contains("uname=" + name) && url.contains("appid=2") && url.contains("sessionid="));
	}
}
