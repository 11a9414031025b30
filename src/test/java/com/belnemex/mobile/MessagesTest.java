package com.belnemex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnemex.h5game.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The messages tab: unread notices in orange; opening one marks it read on the stand-in and greys it. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private static final int UNREAD = 0xFFFF9A17;
	private static final int READ = 0xFF616161;

	@Test
	public void detailMarksTheNoticeRead() throws Exception {
		AppDriver app = new AppDriver();
		Platform.loggedIn(app, "player23", "secret23");
		Platform.personalCentre(app, "消息");
		assertEquals(UNREAD, app.text("欢迎来到赞钛H5").getCurrentTextColor());
		assertEquals(UNREAD, app.text("本周末登录即送元宝").getCurrentTextColor());

		Platform.tapRow(app, 0);
		app.text("亲爱的Zantai用户player23:");
		app.text("2024-05-01 10:00");
		app.click("返回上一页");
		assertTrue(app.waitFor(() -> app.shows("欢迎来到赞钛H5") && app.text("欢迎来到赞钛H5").getCurrentTextColor() == READ));
		assertEquals(UNREAD, app.text("本周末登录即送元宝").getCurrentTextColor());
	}
}
