package com.belnemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.m1377.mobile.gjyp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WXEntryActivity, started the way WeChat calls back: a login response hands its code to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ChannelWeChatCallbackTest {

	@Test
	public void loginResponseReachesTheLoginScreen() {
		Channel c = new Channel().start();
		SendAuth.Resp login = new SendAuth.Resp();
		login.errCode = BaseResp.ErrCode.ERR_OK;
		login.code = "wxcode123";
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(1, login)).setup().get();
		assertEquals("已授权微信登录", c.toast("已授权微信登录"));
		assertTrue(entry.isFinishing());
		Intent sent = authlogin();
		assertTrue(sent.getBooleanExtra("authlogin", false));
		assertEquals("wxcode123", sent.getStringExtra("wx_code"));
		// the login screen received it and asks WeChat for the token (a server the stand-in cannot be)
		c.app.text("正在登录，请稍候…");

		// a cancelled pay response: the code reports it with its own (login) message, without a code
		PayResp pay = new PayResp();
		pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(5, pay)).setup();
		assertEquals("已取消微信登录", c.toast("已取消微信登录"));
		assertNull(authlogin().getStringExtra("wx_code"));
	}

	/** The Intent WeChat sends to <package>.wxapi.WXEntryActivity with a response. */
	private static Intent fromWeChat(int command, BaseResp resp) {
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		String content = "weixin://sendresp?appid=YOUR_WX_APPID";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
				.putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_wxapi_command_type", command)
				.putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x28000000)
				.putExtra("_mmessage_appPackage", "com.tencent.mm")
				.putExtra("_mmessage_checksum", b.a(content, 0x28000000, "com.tencent.mm"));
		return intent;
	}

	private static Intent authlogin() {
		java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent last = null;
		for (Intent i : sent) {
			if ("authlogin".equals(i.getAction())) {
				last = i;
			}
		}
		return last;
	}
}
