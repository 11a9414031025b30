package com.belnemex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import android.view.View;
import android.widget.TextView;

import com.belnemex.h5game.AppDriver;
import com.belnemex.mobile.base.BelnemexR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The gifts tab: the game's gifts and their detail, claim a code and copy it, then find it under 已领礼包. */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest {

	@Test
	public void claimAndCopyAGiftCode() throws Exception {
		AppDriver app = new AppDriver();
		Platform.loggedIn(app, "player24", "secret24");
		Platform.personalCentre(app, "礼包");
		app.text("至尊礼包");
		app.text("剩余量:3");

		Platform.tapRow(app, 0);
		app.text("元宝x100，金币x1000");
		app.text("在游戏内设置-礼包兑换中输入礼包码");
		assertFalse(app.shows("查看礼包码"));
		app.click("返回上一页");

		View row = (View) app.text("新手礼包").getParent().getParent();
		app.click(row.findViewById(BelnemexR.id.zt_btn_getgift));
		app.text("XS10001");
		assertEquals("新手礼包", ((TextView) app.find(v -> v.getId() == BelnemexR.id.zt_giftname_detail)).getText().toString());
		app.click("复制");
		assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("XS10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		app.text("已领取");

		app.click("已领礼包");
		assertTrue(app.waitFor(() -> app.shows("新手礼包") && !app.shows("至尊礼包")));
		Platform.tapRow(app, 0);
		app.click("查看礼包码");
		app.text("XS10001");
	}
}
