package com.belnemex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;
import com.belnemex.mobile.activity.ControlCenterActivity;
import com.belnemex.mobile.activity.ZtWebReActivity;
import com.belnemex.mobile.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Pay from the H5 page (charge flag 1): the order, the pay centre, then the chosen method's H5 pay page. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Test
	public void payCentreOpensTheOrdersPayPage() throws Exception {
		AppDriver app = new AppDriver();
		MainActivity main = Platform.loggedIn(app, "player31", "secret31");
		Platform.pay(main, "6", "600");
		Platform.pay(main, "6", "600");
		app.idle(100);
		assertEquals("正在下单，请勿重复操作！", ShadowToast.getTextOfLatestToast());

		assertTrue(app.waitFor(() -> app.activity(ControlCenterActivity.class) != null && app.shows("6元")));
		app.text("勇者");
		app.click("确认支付"); // WeChat is the method chosen first
		app.text("您未安装微信，请安装后重试！");
		app.click("确定");

		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
		app.click("支付宝");
		app.click("确认支付");
		assertTrue(app.waitFor(() -> app.activity(ZtWebReActivity.class) != null));
		String order = ImageUtils.getStringKeyForValue(main, "belnemex_orderid");
		ZtWebReActivity page = app.activity(ZtWebReActivity.class);
		assertEquals("http://www.stats-portal.example/stub/pay?orderid=" + order + "&way=alipay",
				Shadows.shadowOf((android.webkit.WebView) page.findViewById(com.belnemex.mobile.base.BelnemexR.id.zt_web_recharge)).getLastLoadedUrl());
		assertTrue("pay centre closed", app.activity(ControlCenterActivity.class) == null);
		page.onBackPressed();
		assertTrue(page.isFinishing());

		// rotated, the pay centre is built again from its intent (the pay itself ended with the old screen)
		Platform.pay(main, "6", "600");
		assertTrue(app.waitFor(() -> app.activity(ControlCenterActivity.class) != null && app.shows("6元")));
		app.recreate(ControlCenterActivity.class);
		app.text("充值中心");
	}
}
