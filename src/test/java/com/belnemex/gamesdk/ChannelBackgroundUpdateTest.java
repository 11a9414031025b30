package com.belnemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The version check's type 1 (beside ChannelUpdateTest's forced update, in a JVM of its own as each test class):
 * game 3 downloads its newer version quietly and installs it through the FileProvider at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelBackgroundUpdateTest {

	@Test
	public void backgroundUpdateIsInstalledAtTheNextStart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.1";
		File apk = new File(Environment.getExternalStorageDirectory(), "download/game3-1.2.2.apk");
		Channel c = new Channel();
		c.main = c.app.game(3).start();
		c.app.text("快速注册");
		assertTrue(c.app.waitFor(apk::exists));

		Thread.sleep(1600); // a later start: ZtAPI.ztLogin ignores a call within 1.5 s (real time) of the last one
		c.main = c.app.start();
		c.app.text("游戏有新版本，安装包已经准备好了，请安装？");
		c.app.click("确定");
		c.app.waitFor(() -> !c.app.outside.isEmpty());
		Intent install = c.app.outside.get(0);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("content://com.belnemex.h5game.belnemex.fileProvider/download/game3-1.2.2.apk", install.getData().toString());
	}
}
