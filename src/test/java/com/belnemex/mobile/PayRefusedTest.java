package com.belnemex.mobile;

import static org.junit.Assert.assertTrue;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Pays doPay refuses: a price over 10000, and any pay of a test version (the stand-in's game 14, charge flag 4). */
@RunWith(RobolectricTestRunner.class)
public class PayRefusedTest {

	@Test
	public void overTheMaximumAndTestVersionAreRefused() throws Exception {
		AppDriver app = new AppDriver().game(14);
		MainActivity main = Platform.loggedIn(app, "player32", "secret32");
		Platform.pay(main, "10001", "1000100");
		assertTrue(app.waitFor(() -> "充值金额过大，请重新选择".equals(ShadowToast.getTextOfLatestToast())));
		Platform.pay(main, "6", "600");
		assertTrue(app.waitFor(() -> "测试版本不支持付费".equals(ShadowToast.getTextOfLatestToast())));
	}
}
