package com.belnemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The version check before login: game 2 forces its newer version on an older app, which must download and install it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelUpdateTest {

	@Test
	public void forcedUpdateIsDownloadedAndInstalled() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.1";
		Channel c = new Channel();
		c.main = c.app.game(2).start();
		c.app.text("游戏有重要更新，请更新后再进入游戏");
		c.app.click("立即更新");
		c.app.waitFor(() -> !c.app.outside.isEmpty());
		Intent install = c.app.outside.get(0);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath(), install.getData().getPath().endsWith("game2-1.2.2.apk"));
		// forced: the dialog comes back until the new version is installed
		c.app.text("游戏有重要更新，请更新后再进入游戏");
	}
}
