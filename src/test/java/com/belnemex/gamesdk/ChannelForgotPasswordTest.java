package com.belnemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnemex.gamesdk.activity.ControlCenterActivity;
import com.belnemex.h5game.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot password on the channel path: the bound phone's SMS code (view 604), a new password (605), then login with it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelForgotPasswordTest {

	@Test
	public void resetPasswordWithTheBoundPhone() throws Exception {
		String name = "forgot" + System.nanoTime() % 1000000;
		String phone = "138" + String.format("%08d", System.nanoTime() % 100000000);
		AppDriver.accountWithPhone(2, name, "secret1", phone);
		Channel c = new Channel().start();
		c.app.click("已有账号");
		c.app.click("忘记密码？");
		c.activity(ControlCenterActivity.class);
		c.app.text("找回密码");
		c.button("获取验证码");
		assertEquals("用户名不能为空", c.toast("用户名不能为空"));
		c.app.type(c.app.field("请输入账号"), name);
		c.button("获取验证码");
		assertEquals("手机号不能为空", c.toast("手机号不能为空"));
		c.app.type(c.app.field("请输入绑定的手机号码"), "13000000000");
		c.button("获取验证码");
		assertEquals("输入的手机号码与绑定的手机号码不一致", c.toast("输入的手机号码与绑定的手机号码不一致"));
		c.app.type(c.app.field("请输入绑定的手机号码"), phone);
		c.button("获取验证码");
		c.toast("获取验证码成功");
		c.app.type(c.app.field("请输入验证码"), AppDriver.smsCode(phone));
		c.button("下一步");
		c.toast("验证成功");
		c.app.text("重置密码");
		c.app.type(c.app.field("请输入新密码"), "newpass1");
		c.app.type(c.app.field("请再次输入新密码"), "newpass2");
		c.button("确定");
		assertEquals("密码不一致", c.toast("密码不一致"));
		c.app.type(c.app.field("请再次输入新密码"), "newpass1");
		c.button("确定");
		c.toast("重置成功");

		c.app.waitFor(() -> c.app.activity(ControlCenterActivity.class) == null);
		c.app.settle();
		c.app.type(c.app.field("请输入账号"), name);
		c.app.type(c.app.field("请输入密码"), "newpass1");
		c.button("登录");
		String url = c.pageWith("uname=" + name);
		assertTrue(url, url.contains("login_skip.php"));
	}
}
