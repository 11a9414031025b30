package com.belnemex.gamesdk;

import static org.junit.Assert.assertTrue;

import android.telephony.SmsManager;

import com.belnemex.h5game.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSmsManager;

/** One-key login on a phone with a SIM card: the app sends an SMS, the stand-in receives it, the phone is logged in. */
@RunWith(RobolectricTestRunner.class)
public class ChannelOneKeyLoginTest {

	@Test
	public void oneKeySmsLogin() throws Exception {
		Channel c = new Channel().start();
		c.app.click("手机登录");
		c.app.text("点击下方按钮，发送短信即可一键登录");
		c.app.click(c.app.find(v -> v.getId() == com.belnemex.mobile.demo.R.id.belnemex_img_entermoment));
		ShadowSmsManager.TextSmsParams sms = Shadows.shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
		AppDriver.stub("sms_in?phone=" + phone + "&msg=" + sms.getText());

		String url = c.pageWith("uname=" + phone);
		assertTrue(sms.getDestinationAddress() + " " + url, "10690000".equals(sms.getDestinationAddress()) && url.contains("login_skip.php"));
	}
}
