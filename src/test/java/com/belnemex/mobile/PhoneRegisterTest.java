package com.belnemex.mobile;

import static org.junit.Assert.assertTrue;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;
import com.belnemex.mobile.activity.ControlCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register by phone from the login dialog (view 101): SMS code, a wrong code refused, then the phone logs in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterTest {

	@Test
	public void phoneRegisterThenLogin() throws Exception {
		String phone = "13800000012";
		AppDriver app = new AppDriver();
		MainActivity main = Platform.toLoginDialog(app);
		app.click("手机注册");
		app.type(app.field("请输入手机号码"), phone);
		app.click("获取验证码");
		assertTrue(app.waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast())));

		app.type(app.field("请输入验证码"), "000000".equals(AppDriver.smsCode(phone)) ? "111111" : "000000");
		app.type(app.field("请设置密码"), "secret12");
		app.click("注册");
		assertTrue(app.waitFor(() -> "手机验证码输入错误".equals(ShadowToast.getTextOfLatestToast())));

		app.type(app.field("请输入验证码"), AppDriver.smsCode(phone));
		app.click("注册");
		assertTrue(app.waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(app.waitFor(() -> app.activity(ControlCenterActivity.class) == null));

		Platform.login(app, phone, "secret12");
		assertTrue(app.waitFor(() -> Platform.url(main).contains("uname=" + phone + "&")));
	}
}
