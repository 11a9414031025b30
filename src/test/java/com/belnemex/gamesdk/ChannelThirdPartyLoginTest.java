package com.belnemex.gamesdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WeChat and QQ login on a device without either app: WeChat says so, QQ opens nothing and logs nobody in. */
@RunWith(RobolectricTestRunner.class)
public class ChannelThirdPartyLoginTest {

	@Test
	public void weChatAndQqWithoutTheirApps() {
		Channel c = new Channel().start();
		c.app.click(c.app.find(v -> v.getId() == com.belnemex.mobile.demo.R.id.ivWeChatLogin));
		assertEquals("您尚未安装微信", c.toast("您尚未安装微信"));

		c.app.click(c.app.find(v -> v.getId() == com.belnemex.mobile.demo.R.id.ivQQLogin));
		c.app.text("正在登录，请稍候…");
		c.app.idle(2000);
		assertEquals("background.html", c.page().substring(c.page().lastIndexOf('/') + 1));
	}
}
