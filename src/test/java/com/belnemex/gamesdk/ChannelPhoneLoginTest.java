package com.belnemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnemex.h5game.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone number and SMS code login on the channel path (a device without SIM card gets the code form). */
@RunWith(RobolectricTestRunner.class)
public class ChannelPhoneLoginTest {

	@Test
	public void phoneAndSmsCodeLogin() throws Exception {
		Channel c = new Channel().noSim().start();
		c.app.click("手机登录");
		c.button("登录");
		assertEquals("请先获取验证码", c.toast("请先获取验证码"));

		String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
		c.app.type(c.app.field("请输入手机号码"), phone);
		c.button("获取验证码");
		assertEquals("验证码已发送，请注意查收", c.toast("验证码已发送，请注意查收"));
		c.app.type(c.app.field("请输入验证码"), "000000".equals(AppDriver.smsCode(phone)) ? "111111" : "000000");
		c.button("登录");
		assertEquals("手机验证码输入错误", c.toast("手机验证码输入错误"));

		c.app.type(c.app.field("请输入验证码"), AppDriver.smsCode(phone));
		c.button("登录");
		String url = c.pageWith("uname=" + phone);
		assertTrue(url, url.contains("login_skip.php") && url.contains("sessionid="));
	}
}
