package com.belnemex.gamesdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WeChat and QQ login on a device without either app: WeChat says so, QQ starts its login (QQ's own page never opens here). */
@RunWith(RobolectricTestRunner.class)
public class ChannelThirdPartyLoginTest {

	@Test
	public void weChatAndQqWithoutTheirApps() {
		Channel c = new Channel().start();
		c.app.click(c.app.find(v -> v.getId() == com.belnemex.mobile.demo.R.id.ivWeChatLogin));
		assertEquals("您尚未安装微信", c.toast("您尚未安装微信"));

		c.app.click(c.app.find(v -> v.getId() == com.belnemex.mobile.demo.R.id.ivQQLogin));
		c.app.text("正在登录，请稍候…");
	}
}
