package com.belnemex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's queries through ZtAPI answer from the logged-in session. */
@RunWith(RobolectricTestRunner.class)
public class ZtApiQueriesTest {

	@Test
	public void queriesAnswerFromTheSession() throws Exception {
		ZtAPI api = ZtAPI.getInstance();
		AppDriver app = new AppDriver();
		MainActivity main = Platform.toLoginDialog(app);
		assertFalse(api.ztIsLogined(main));
		assertNull(api.ztGetUid());
		assertNull(api.ztGetSessionId(main));

		Platform.account("player03", "secret03");
		Platform.login(app, "player03", "secret03");
		assertTrue(app.waitFor(() -> Platform.url(main).contains("login_skip.php")));
		String url = Platform.url(main);
		assertTrue(api.ztIsLogined(main));
		assertTrue(url.contains("uid=" + api.ztGetUid() + "&"));
		assertTrue(url.contains("sessionid=" + api.ztGetSessionId(main) + "&"));
		assertEquals("player03", api.ztGetAccountName(main));
		assertEquals("player03", api.ztGetAccount(main));
		assertEquals("0", api.ztGetAgentId(main));
		assertEquals("67", api.ztGetPlatformType(main));
	}
}
