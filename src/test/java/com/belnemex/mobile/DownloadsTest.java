package com.belnemex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belnemex.h5game.AppDriver;
import com.belnemex.mobile.base.BelnemexR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The games tab: the game list, a game's intro, then the download with its notification and the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

	@Test
	public void downloadAGameAndOfferToInstallIt() throws Exception {
		AppDriver app = new AppDriver();
		Platform.loggedIn(app, "player25", "secret25");
		Platform.personalCentre(app, "游戏");
		app.text("赞钛渠道版");

		Platform.tapRow(app, 0);
		app.text("渠道插件接入的同款游戏");
		app.click(app.find(v -> v.getId() == BelnemexR.id.zt_img_detail_back));
		assertFalse(app.shows("\t\t\t渠道插件接入的同款游戏"));

		app.click("下载");
		app.click("开始下载");
		assertEquals("赞钛渠道版已经开始下载", ShadowToast.getTextOfLatestToast());
		app.startServices();
		assertTrue("installer offered", app.waitFor(() -> !app.outside.isEmpty()));
		Intent install = app.outside.get(0);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("game2.apk", apk.getName());
		assertTrue(apk.length() > 0);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, Shadows.shadowOf(nm).size());
	}
}
