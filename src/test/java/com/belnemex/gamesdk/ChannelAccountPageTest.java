package com.belnemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belnemex.gamesdk.activity.ZtSDKUIActivity;
import com.belnemex.h5game.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The account page of the user centre: real-name after login, change password, bind phone, official site. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAccountPageTest {

	@Test
	public void realNameChangePasswordBindPhoneAndSite() throws Exception {
		Channel c = new Channel().start();
		String[] account = c.loggedIn();
		// a new account has no real name: the reminder leads to the real-name form
		c.app.text("实名认证提醒");
		c.app.click("确定");
		c.activity(ZtSDKUIActivity.class);
		c.app.text("实名认证");
		c.app.type(c.app.field("请输入真实姓名"), "张三");
		c.app.type(c.app.field("请输入18位身份证号码"), "11010119900101123");
		c.button("提交");
		assertEquals("请输入18位身份证号码", c.toast("请输入18位身份证号码"));
		c.app.type(c.app.field("请输入18位身份证号码"), "110101199001011234");
		c.button("提交");
		assertEquals("实名认证成功", c.toast("实名认证成功"));
		// the forced form closes once done
		assertTrue(c.app.waitFor(() -> c.app.activity(ZtSDKUIActivity.class) == null));

		c.menu("账号");
		c.app.text("用户名：" + account[0]);
		c.app.text("UID：");
		c.app.click("修改密码");
		c.app.type(c.app.field("请输入旧密码"), "wrong1");
		c.app.type(c.app.field("请输入新密码"), "newpass1");
		c.app.type(c.app.field("请再次输入新密码"), "newpass1");
		c.app.click("确定");
		assertEquals("旧密码输入错误", c.toast("旧密码输入错误"));
		c.app.type(c.app.field("请输入旧密码"), account[1]);
		c.app.click("确定");
		assertEquals("修改密码成功", c.toast("修改密码成功"));

		c.menu("账号");
		c.app.click("绑定手机");
		c.app.text("为账号 " + account[0] + " 绑定手机");
		String phone = "136" + String.format("%08d", System.nanoTime() % 100000000);
		c.app.type(c.app.field("请输入手机号码"), phone);
		c.button("获取验证码");
		c.app.type(c.app.field("请输入验证码"), AppDriver.smsCode(phone));
		c.button("立即绑定");
		assertEquals("绑定成功", c.toast("绑定成功"));

		c.menu("账号");
		c.app.click("访问官网");
		c.app.text("即将打开浏览器访问官网");
		c.app.click("确定");
		c.app.waitFor(() -> !c.app.outside.isEmpty());
		Intent browser = c.app.outside.get(c.app.outside.size() - 1);
		assertEquals("http://h5.portal.example/", browser.getDataString());

		// the passwords and the ID card number travel in the request body, not in the URL
		String served = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.log"))), "UTF-8");
		assertTrue(served.contains("POST http://www.stats-portal.example/user/sdk_passport.php do=password -> 200"));
		assertTrue(served.contains("POST http://www.stats-portal.example/user/sdk_passport.php do=setFcm -> 200"));
		assertFalse(served.contains("GET http://www.stats-portal.example/user/sdk_passport.php do=password"));
		assertFalse(served.contains("GET http://www.stats-portal.example/user/sdk_passport.php do=setFcm"));
	}
}
