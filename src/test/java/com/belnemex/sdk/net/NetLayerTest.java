package com.belnemex.sdk.net;

import static org.junit.Assert.assertEquals;

import com.belnemex.h5game.AppDriver;
import com.belnemex.sdk.net.model.LoginReturn;
import com.belnemex.sdk.net.model.MsgFragmentJBean;
import com.belnemex.sdk.net.utilss.json.JsonUtility;
import com.belnemex.sdk.net.utilss.reflection.ReflectionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules every server call rests on: the reply fills the models, a refused call brings the server's reason. */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {

	@Test
	public void repliesFillNestedModelsListsAndNumbersGivenAsText() throws Exception {
		LoginReturn login = (LoginReturn) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(LoginReturn.class),
				"{\"ret\":\"1\",\"uid\":10001,\"uname\":\"u1\",\"is_force\":{\"login\":1,\"login_expire\":\"60\"},\"extra\":true}");
		assertEquals(1, login.getRet());
		assertEquals("10001", login.getUid());
		assertEquals(1, login.getIs_force().getLogin());
		assertEquals(60L, login.getIs_force().getLogin_expire());

		MsgFragmentJBean msgs = (MsgFragmentJBean) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(MsgFragmentJBean.class), "{\"data\":[{\"id\":7,\"read\":\"1\"},{\"id\":8,\"read\":0}]}");
		assertEquals(2, msgs.getData().size());
		assertEquals("7", msgs.getData().get(0).getId());
		assertEquals(1, msgs.getData().get(0).getRead());
		assertEquals(0, msgs.getData().get(1).getRead());
	}

	@Test
	public void aRefusedCallBringsTheServersReason() {
		AppDriver.awaitServer();
		HttpCallResult refused = new HttpUtility().callHttpRequestAndResponse(
				"http://www.stats-portal.example/pay/sdk/index.php", "UTF-8", "do=nothing", HttpUtility.HttpMethod.POST);
		assertEquals(400, refused.state);
		assertEquals("unknown do=nothing", refused.result);
	}
}
