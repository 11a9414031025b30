package com.belnemex.mobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;
import com.belnemex.mobile.activity.YSDKPayLayout;
import com.belnemex.mobile.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

/**
 * The WeChat pay overlay (the stand-in's game 12, charge flag 2): without WeChat the code's own message; with it,
 * back from WeChat the overlay asks the stand-in and shows the result only for an order marked paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatOverlayTest {

	@Test
	public void overlayShowsPaidOnlyForAPaidOrder() throws Exception {
		AppDriver app = new AppDriver().game(12);
		MainActivity main = Platform.loggedIn(app, "player33", "secret33");
		YSDKPayLayout overlay = order(app, main);
		app.click("确认支付");
		app.text("您未安装微信，请安装后重试！");
		app.click("确定");

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		backFromWeChat(app, overlay);
		assertTrue("unpaid: overlay closed", app.waitFor(() -> overlay.getParent() == null));

		YSDKPayLayout paid = order(app, main);
		AppDriver.stub("mark_paid?orderid=" + ImageUtils.getStringKeyForValue(main, "belnemex_orderid"));
		backFromWeChat(app, paid);
		assertTrue(app.waitFor(() -> app.shows("支付成功")));
		app.text("元宝 x 600");
		assertFalse(app.shows("确认支付"));
	}

	/** The page's pay(): the overlay shows the order's price and coins. */
	private static YSDKPayLayout order(AppDriver app, MainActivity main) throws Exception {
		Platform.pay(main, "6", "600");
		assertTrue(app.waitFor(() -> app.shows("￥6元") && app.shows("确认支付")));
		app.text("元宝 x 600");
		return (YSDKPayLayout) app.find(v -> v instanceof YSDKPayLayout);
	}

	/** 确认支付 loads the WeChat pay page, which hands over to WeChat (weixin:); then the game's window is back. */
	private static void backFromWeChat(AppDriver app, YSDKPayLayout overlay) throws Exception {
		app.click("确认支付");
		Field field = YSDKPayLayout.class.getDeclaredField("mWeb_Recharge");
		field.setAccessible(true);
		assertTrue(app.waitFor(() -> {
			try {
				return field.get(overlay) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}));
		WebView page = (WebView) field.get(overlay);
		assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().contains("way=wap_xw"));
		Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=1");
		overlay.onWindowFocusChanged(true);
		app.idle(500);
	}
}
