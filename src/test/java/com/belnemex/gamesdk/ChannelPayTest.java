package com.belnemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belnemex.game.sdk.ZTInitResult;
import com.belnemex.game.sdk.ZTPayResult;
import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.game.sdk.ZTSDKListener;
import com.belnemex.game.sdk.verify.ZTToken;
import com.belnemex.gamesdk.activity.ControlCenterActivity;
import com.belnemex.gamesdk.activity.H5PayDemoActivity;
import com.belnemex.h5game.AppDriver;
import com.belnemex.mobile.ZtAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Channel pay from the game page: the pay centre (view 9001), the order's pay page, unpaid until the stand-in marks it paid. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPayTest {

	@Test
	public void payCentreOrderAndResult() throws Exception {
		Channel c = new Channel().start();
		c.loggedIn();
		List<Integer> heard = new ArrayList<>(), sdk = new ArrayList<>();
		ZtAPI.getInstance().setPayResultListener(heard::add);
		ZTSDK.getInstance().setSDKListener(new ZTSDKListener() {
			public void onResult(int code, String msg) { sdk.add(code); }
			public void onLoginResult(String result) { }
			public void onAuthResult(ZTToken token) { }
			public void onLogout() { }
			public void onInitResult(ZTInitResult result) { }
			public void onPayResult(ZTPayResult result) { }
		});

		ControlCenterActivity centre = pay(c);
		c.app.text("6元");
		c.app.text("勇者");
		assertFalse("game 2 offers no UnionPay", c.app.shows("银联支付"));
		c.app.click("确认支付");
		c.app.text("您尚未安装微信，请安装后重试！");
		c.app.click("确定");

		// Alipay's pay page; left without paying, the order stays unpaid and the pay centre closes
		H5PayDemoActivity page = alipay(c);
		back(c, page, centre);
		c.app.waitFor(centre::isFinishing);
		c.app.settle();
		assertFalse(c.app.shows("支付成功"));
		assertEquals("the game hears: not paid", List.of(11), sdk);

		centre = pay(c);
		page = alipay(c);
		String url = shadowOf(Channel.webView(page.getWindow().getDecorView())).getLastLoadedUrl();
		String order = url.replaceAll(".*orderid=(\\d+).*", "$1");
		AppDriver.stub("mark_paid?orderid=" + order);
		back(c, page, centre);
		c.app.text("支付成功");
		assertEquals("the game hears: paid", List.of(11, 10), sdk);
		assertEquals(List.of(10), heard);
		c.app.click("返回游戏");
		c.app.waitFor(centre::isFinishing);
		c.app.settle();
		assertEquals("no second answer when the pay centre closes", List.of(11, 10), sdk);
	}

	/** The game page's pay(...) of 6 yuan: the pay centre opens. */
	private static ControlCenterActivity pay(Channel c) throws Exception {
		c.js("pay", "1", "60", "ext1", "6", "p1", "钻石", "60钻石", "r1", "10", "勇者", "s1", "一区", "0");
		c.app.waitFor(() -> c.app.activity(ControlCenterActivity.class) != null && c.app.shows("确认支付"));
		return c.app.activity(ControlCenterActivity.class);
	}

	private static H5PayDemoActivity alipay(Channel c) {
		c.app.click("支付宝支付");
		c.app.click("确认支付");
		return c.activity(H5PayDemoActivity.class);
	}

	/** Back on the pay page: it asks the server, finishes with its result, which Android hands to the pay centre. */
	private static void back(Channel c, Activity page, Activity centre) {
		page.onBackPressed();
		c.app.waitFor(page::isFinishing);
		shadowOf(centre).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		c.app.idle(200);
	}
}
