package com.belnemex.mobile;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The personal centre's home tab: change password, bind a phone, log out; the new password then logs in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	@Test
	public void changePasswordBindPhoneAndLogOut() throws Exception {
		AppDriver app = new AppDriver();
		MainActivity main = Platform.loggedIn(app, "player22", "secret22");
		Platform.personalCentre(app, "账号");
		app.text("未绑定");

		app.click((View) app.text("修改密码").getParent());
		app.type(app.field("请输入原密码"), "wrong22");
		app.type(app.field("请输入新密码"), "renewed22");
		app.type(app.field("请再次输入新密码"), "renewed22");
		app.click("确认修改");
		assertTrue(app.waitFor(() -> "修改密码失败".equals(ShadowToast.getTextOfLatestToast())));
		app.type(app.field("请输入原密码"), "secret22");
		app.click("确认修改");
		assertTrue(app.waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast())));

		app.click((View) app.text("绑定手机").getParent());
		app.text("你好,player22,绑定手机号码保障账号安全");
		app.type(app.field("请输入手机号码"), "13800000022");
		app.click("获取验证码");
		assertTrue(app.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
		app.type(app.field("请输入验证码"), AppDriver.smsCode("13800000022"));
		app.click("立即绑定");
		assertTrue(app.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
		app.text("已绑定");

		Platform.later();
		app.click("注销账号");
		Platform.closeNotice(app);
		assertTrue(Platform.url(main).endsWith("background.html"));
		Platform.login(app, "player22", "renewed22");
		assertTrue(app.waitFor(() -> Platform.url(main).contains("uname=player22&")));
	}
}
