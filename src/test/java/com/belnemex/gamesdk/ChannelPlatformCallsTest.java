package com.belnemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;

import com.belnemex.gamesdk.activity.ControlCenterActivity;
import com.belnemex.mobile.BelneMexCallBackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** ZtPlatform's own calls after a channel login: the session queries, forum (200/601), web (500), register (100), the exit confirm, role data. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPlatformCallsTest {

	@Test
	public void platformCallsOpenTheirScreens() throws Exception {
		Channel c = new Channel().start();
		String[] account = c.loggedIn();
		String page = c.page();
		ZtPlatform zt = ZtPlatform.getInstance();
		assertTrue(zt.ztIsLogined(c.main));
		assertEquals(account[0], zt.ztGetAccountName(c.main));
		assertTrue(page, page.contains("uid=" + zt.ztGetUid() + "&") && page.contains("sessionid=" + zt.ztGetSessionId(c.main) + "&"));

		List<String> exits = new ArrayList<>();
		zt.ztSetOnExitPlatform(() -> exits.add("exit"));
		zt.ztEnterAppBBS(c.main);
		ControlCenterActivity forum = c.activity(ControlCenterActivity.class);
		c.app.text("游戏论坛");
		c.app.text("游戏公告");
		c.app.click(c.app.find(v -> v.getId() == com.belnemex.mobile.demo.R.id.belnemex_home_game_guide));
		c.app.waitFor(() -> Channel.webView(forum.getWindow().getDecorView()) != null);
		String url = shadowOf(Channel.webView(forum.getWindow().getDecorView())).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://bbs.example/api/sso.php?time=") && url.contains("&username=" + account[0] + "&token="));
		c.app.click("返回");
		c.app.text("兑换中心");
		c.app.click("返回");
		c.app.waitFor(forum::isFinishing);
		new Instrumentation().callActivityOnPause(forum); // as Android does next
		assertEquals("[exit]", exits.toString());

		zt.ztEnterAppWeb(c.main);
		ControlCenterActivity web = c.activity(ControlCenterActivity.class);
		c.app.waitFor(() -> Channel.webView(web.getWindow().getDecorView()) != null);
		assertEquals("http://www.stats-portal.example/kf.html", shadowOf(Channel.webView(web.getWindow().getDecorView())).getLastLoadedUrl());
		web.finish();

		List<Integer> registered = new ArrayList<>();
		zt.ztSetRegisterListener(new BelneMexCallBackListener.OnCallbackListener() {
			@Override
			public void callback(int code) {
				registered.add(code);
			}
		});
		zt.ztRegister(c.main);
		c.app.waitFor(() -> c.app.activity(ControlCenterActivity.class) != web && c.app.activity(ControlCenterActivity.class) != null);
		c.app.text("注册");
		String name = "reg" + System.nanoTime() % 1000000;
		c.app.type(c.app.field("请输入6-18位字母或数字的账号"), name);
		c.app.type(c.app.field("请输入6-18位字母和数字组合的密码"), "regpass1");
		c.button("注册");
		assertEquals("注册成功", c.toast("注册成功"));
		c.app.waitFor(() -> !registered.isEmpty());
		assertEquals("[1]", registered.toString());

		zt.ztExit(c.main, () -> exits.add("game exit"));
		c.app.click("继续游戏");
		assertFalse(c.app.shows("立即退出"));
		zt.ztExit(c.main, () -> exits.add("game exit"));
		c.app.click("立即退出");
		assertFalse(c.app.shows("继续游戏"));
		assertEquals("[exit, game exit]", exits.toString());

		zt.ztUpData(c.main, 1, "2", "s1", "一区", zt.ztGetUid(), "r1", "勇者", "10", "60");
		c.app.waitFor(() -> {
			try {
				return new String(Files.readAllBytes(Paths.get(System.getProperty("stub.log"))), "UTF-8").contains("kept role 2|");
			} catch (Exception e) {
				return false;
			}
		});
		assertTrue(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.log"))), "UTF-8").contains("roleName=勇者"));

		// rotated, the game page shows the real-name reminder again as it was
		c.app.text("实名认证提醒");
		c.app.recreate(com.belnemex.h5game.MainActivity.class);
		c.app.text("实名认证提醒");
		c.app.text("请玩家尽快实名注册");
	}
}
