package com.belnemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account login on the channel path: the saved account, a wrong password, the history list. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAccountLoginTest {

	@Test
	public void accountLoginWithHistory() throws Exception {
		Channel c = new Channel().start();
		String[] account = c.register();
		c.pageWith("login_skip.php");
		c.logout();

		c.app.text("已有账号");
		assertEquals(account[0], c.app.field("请输入账号").getText().toString());
		c.app.type(c.app.field("请输入密码"), "wrong1");
		c.button("登录");
		assertEquals("用户名或密码错误", c.toast("用户名或密码错误"));
		c.app.type(c.app.field("请输入密码"), "");
		c.button("登录");
		assertEquals("用户名或密码格式错误", c.toast("用户名或密码格式错误"));

		c.app.type(c.app.field("请输入账号"), "");
		c.app.click(c.app.find(v -> v.getId() == com.belnemex.mobile.demo.R.id.belnemex_account_login_more));
		c.app.click(c.app.text(account[0]));
		assertEquals(account[0], c.app.field("请输入账号").getText().toString());
		c.app.type(c.app.field("请输入密码"), account[1]);
		c.button("登录");
		String url = c.pageWith("uname=" + account[0]);
		assertTrue(url, url.contains("login_skip.php") && url.contains("sessionid="));
	}
}
