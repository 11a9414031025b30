package com.belnemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.belnemex.gamesdk.deeplink.floatlink.ZtDeeplinkFloat;
import com.belnemex.mobile.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Started from a QQ-News deep link (os=1&type=1): the back-link float shows and opens its page; without QQ News it goes. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDeeplinkTest {

	@Test
	public void deeplinkFloatOpensItsPage() {
		Channel c = new Channel().start();
		c.main.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("belnemex://game?os=1&type=1")));
		ZtPlatform.getInstance().ztInitSDK(c.main);
		c.app.idle(1100);
		View button = c.app.find(v -> v.getId() == R.id.belnemex_deeplink_IB);
		PackageInfo news = new PackageInfo();
		news.packageName = "com.tencent.news";
		shadowOf(c.main.getPackageManager()).installPackage(news);
		c.app.click(button);
		c.app.waitFor(() -> !c.app.outside.isEmpty());
		assertEquals("qqnews", c.app.outside.get(0).getData().getScheme());

		shadowOf(c.main.getPackageManager()).deletePackage("com.tencent.news");
		c.app.click(button);
		assertFalse(c.app.find(v -> v.getId() == R.id.belnemex_deeplink_IB) != null);
	}
}
