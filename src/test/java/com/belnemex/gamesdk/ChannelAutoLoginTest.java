package com.belnemex.gamesdk;

import static org.junit.Assert.assertTrue;

import com.belnemex.gamesdk.utils.ZtUtils;
import com.belnemex.h5game.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The next start after an account login: the saved account logs in by itself. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAutoLoginTest {

	@Test
	public void savedAccountLogsInAtTheNextStart() throws Exception {
		String name = "auto" + System.nanoTime() % 1000000;
		// an account of the stand-in's game 2, and what the last session's login left on the device
		AppDriver.account(2, name, "secret1");
		ZtLoginControl.addInfoToSharePreferences(RuntimeEnvironment.getApplication(), name, "secret1");
		ZtUtils.setSharePreferences(RuntimeEnvironment.getApplication(), "belnemex_auto_login", true);

		Channel c = new Channel();
		c.main = c.app.game(2).start();
		String url = c.pageWith("uname=" + name);
		assertTrue(url, url.contains("login_skip.php") && url.contains("sessionid="));
	}
}
