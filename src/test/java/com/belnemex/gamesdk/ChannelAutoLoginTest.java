package com.belnemex.gamesdk;

import static org.junit.Assert.assertTrue;

import com.belnemex.gamesdk.utils.ZtUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

/** The next start after an account login: the saved account logs in by itself. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAutoLoginTest {

	@Test
	public void savedAccountLogsInAtTheNextStart() throws Exception {
		String name = "auto" + System.nanoTime() % 1000000;
		// an account of the stand-in's game 2, and what the last session's login left on the device
		try (Scanner in = new Scanner(new URL("http://www.stats-portal.example/user/sdk_passport.php?do=reg&appid=2&uname="
				+ name + "&pwd=secret1").openStream(), "UTF-8")) {
			assertTrue(in.nextLine().contains("\"ret\":1"));
		}
		ZtLoginControl.addInfoToSharePreferences(RuntimeEnvironment.getApplication(), name, "secret1");
		ZtUtils.setSharePreferences(RuntimeEnvironment.getApplication(), "belnemex_auto_login", true);

		Channel c = new Channel();
		c.main = c.app.game(2).start();
		String url = c.pageWith("uname=" + name);
		assertTrue(url, url.contains("login_skip.php") && url.contains("sessionid="));
	}
}
