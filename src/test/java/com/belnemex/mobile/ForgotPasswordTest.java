package com.belnemex.mobile;

import static org.junit.Assert.assertTrue;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;
import com.belnemex.mobile.activity.ControlCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forgot password (604 -> 605): the bound phone's code resets the password; the old one then fails. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

	@Test
	public void resetByPhoneCode() throws Exception {
		AppDriver.accountWithPhone(1, "player13", "secret13", "13800000013");
		AppDriver app = new AppDriver();
		MainActivity main = Platform.toLoginDialog(app);
		app.click("忘记密码");
		app.type(app.field("请输入要找回的账号"), "player13");
		app.type(app.field("请输入绑定的手机号码"), "13800000013");
		app.click("获取验证码");
		assertTrue(app.waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast())));
		app.type(app.field("请输入验证码"), AppDriver.smsCode("13800000013"));
		app.click("下一步");
		assertTrue(app.waitFor(() -> "验证成功".equals(ShadowToast.getTextOfLatestToast())));

		app.type(app.field("请输入新密码"), "renewed13");
		app.type(app.field("请再次输入新密码"), "renewed13");
		app.click("确定");
		assertTrue(app.waitFor(() -> "重置成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(app.waitFor(() -> app.activity(ControlCenterActivity.class) == null));

		Platform.login(app, "player13", "secret13");
		assertTrue(app.waitFor(() -> "用户名密码错误！".equals(ShadowToast.getTextOfLatestToast())));
		Platform.login(app, "player13", "renewed13");
		assertTrue(app.waitFor(() -> Platform.url(main).contains("uname=player13&")));
	}
}
