package com.belnemex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;
import com.belnemex.mobile.activity.ControlCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Register from the login dialog (view 100): a taken name and a bad password are refused, a new account logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Test
	public void registerLogsTheNewAccountIn() throws Exception {
		AppDriver.account(1, "player11", "secret11");
		List<Integer> heard = new ArrayList<>();
		ZtAPI.getInstance().ztSetRegisterListener(new BelneMexCallBackListener.OnCallbackListener() {
			@Override
			public void callback(int what) {
				heard.add(what);
			}
		});
		AppDriver app = new AppDriver();
		MainActivity main = Platform.toLoginDialog(app);
		app.click("账号注册");
		assertTrue(app.waitFor(() -> app.activity(ControlCenterActivity.class) != null && app.shows("立即注册")));
		assertTrue("random account offered", app.waitFor(() -> app.field("账号（").getText().toString().startsWith("zt")));

		register(app, "player11", "secret11");
		assertTrue(app.waitFor(() -> "该账号已存在".equals(ShadowToast.getTextOfLatestToast())));
		register(app, "newbie11", "abc");
		assertTrue(app.waitFor(() -> "账号或密码格式错误".equals(ShadowToast.getTextOfLatestToast())));

		register(app, "newbie11", "secret11");
		assertTrue(app.waitFor(() -> Platform.url(main).contains("uname=newbie11&")));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(-260, -260, 1), heard);
		assertTrue(app.activity(ControlCenterActivity.class) == null);
	}

	private static void register(AppDriver app, String uname, String pwd) {
		app.type(app.field("账号（"), uname);
		app.type(app.field("密码（"), pwd);
		app.click("立即注册");
	}
}
