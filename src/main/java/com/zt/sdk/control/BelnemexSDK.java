/*
 * Connects the ZTSDK layer to the Belnemex platform through a lazily created singleton. getParams
 * and init prepare the platform and report init success. Login shows the game notice and turns its
 * callback into a JSON token or a failure result. Pay maps platform codes to pay results, and
 * logout removes the float view on the UI thread. The inherited state field moves between inited
 * and logined across these calls.
 */
package com.zt.sdk.control;

import android.util.Log;

import com.belnemex.game.sdk.ZTPayParams;
import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.game.sdk.ZTSDKParams;
import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.gamesdk.ZtPlatform;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.gamesdk.floatView.ZtFloatView;
import com.belnemex.gamesdk.gamenotice.ZtShowGameNotice;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.statistics.util.Util;
import com.zt.sdk.BaseSDK;

import org.json.JSONObject;

public class BelnemexSDK extends BaseSDK {

	/**
	 * Created on the first getInstance call and reused afterwards; the private constructor forces
	 * all access through getInstance.
	 */
	private static BelnemexSDK mInstance;

	private int mScreen_orientation;
	private int mChannelId;
	private String mAgentId;
	private String mSiteId;
	private String mDeviceId;

	private BelnemexSDK() {

	}

	public static BelnemexSDK getInstance() {
		if (mInstance == null) {
			mInstance = new BelnemexSDK();
		}
		return mInstance;
	}

	@Override
	protected void getParams(ZTSDKParams sdkParams) {

		Log.i("belnemex", "s get params");
		mScreen_orientation = Util.getIntFromMateData(ZTSDK.getInstance()
				.getContext(), "SCREEN_ORIENTATION");
		mChannelId = Util.getIntFromMateData(ZTSDK.getInstance()
				.getContext(), "belnemex_CHANNELID");
		
		// These reads from sdkParams come after the metadata reads, so the sdkParams values are
		// the ones kept.
		mScreen_orientation = sdkParams.getInt("SCREEN_ORIENTATION");
		mChannelId = sdkParams.getInt("BELNEMEX_CHANNELID");
		
		Log.i("belnemex", "mScreen_orientation : " + mScreen_orientation);

	}

	@Override
	protected void init() {
		Log.i("belnemex", "s init sdk");
		ZtPlatform.getInstance().ztSetScreenOrientation(1);// 竖屏

		ZtPlatform.getInstance().ztInitSDK(ZTSDK.getInstance().getContext());

		this.state = SDKState.StateInited;
		ZTSDK.getInstance().onResult(1, "init success");
	}

	@Override
	protected void getTokenSuccess() {
		// Called once a login token has been obtained, closing the progress dialog on the current
		// context.
		hideProgressDialog(ZTSDK.getInstance().getContext());
	}

	@Override
	protected void login() {
		Log.i("belnemex", "s login sdk");
		// Agent, site and device ids are captured before the notice is shown so the login callback
		// can put them into the token.
		mAgentId = CommonFunctionUtils.getAgentId(ZTSDK.getInstance()
				.getContext());
		mSiteId = CommonFunctionUtils
				.getSiteId(ZTSDK.getInstance().getContext());
		mDeviceId = Util.getDeviceParams(ZTSDK.getInstance().getContext());
		ZtShowGameNotice.getInstance().show(
				ZTSDK.getInstance().getContext(),
				new BelneMexCallBackListener.OnLoginProcessListener() {

					@Override
					public void finishLoginProcess(int code) {
						switch (code) {
						// Code -100 returns state to inited and reports result 5; any code other
						// than -100 or 1 is ignored.
						case -100:
							state = SDKState.StateInited;
							ZTSDK.getInstance().onResult(
									5, "login failed");
							break;
						case 1:
							state = SDKState.StateLogined;

							// Builds the token from the session user name and id plus the ids
							// captured above; for example, channel id 7 becomes the string "7"
							// through + "".
							String ztToken = getBelnemexLoginParam(
									ZtBaseInfo.gSessionObj.getUname(),
									ZtBaseInfo.gSessionObj.getSessionid(),
									mDeviceId,
									mAgentId,
									mSiteId,
									mChannelId
											+ "");

							Log.i("belnemex", "gettoken string built");

							ZTSDK.getInstance().onLoginResult(ztToken,
									ZTSDK.getInstance().getContext());

							break;

						default:
							break;
						}
					}

					@Override
					public void finishLogoutProcess(int code) {
						// A logout from the notice flow notifies ZTSDK directly, without
						// destroying the float view.
						ZTSDK.getInstance().onLogout();
					}
				});

	}

	@Override
	protected void pay(ZTPayParams payParams) {
		Log.i("belnemex", "s pay");
		ZtPlatform.getInstance().ztPay(payParams,
				new BelneMexCallBackListener.OnPayProcessListener() {

					@Override
					public void finishPayProcess(int code) {
						// Code 1 reports result 10; codes -150 and -152 both report 11 with
						// different messages; other codes produce no result.
						switch (code) {
						case 1:
							ZTSDK.getInstance().onResult(10,
									"pay success");
							break;
						case -150:
							ZTSDK.getInstance().onResult(11,
									"pay failed. error:");
							break;
						case -152:
							ZTSDK.getInstance().onResult(11,
									"pay canceled");
							break;
						default:
							break;
						}

					}
				});

	}
	

	private String getBelnemexLoginParam(String userName,
			String sessionId, String deviceid, String u_id, String s_id,
			String belnemexFlag) {
		// Serializes the six login fields under fixed keys; if a put throws, the exception is
		// printed and the fields added so far are still returned.
		JSONObject json = new JSONObject();

		try {
			json.put("openid", userName);
			json.put("sessionid", sessionId);
			json.put("uuid", deviceid);
			json.put("agent_id", u_id);
			json.put("site_id", s_id);
			json.put("platflag", belnemexFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	protected void logout() {
		Log.i("belnemex", "s logout sdk");
		// Runs on the activity's UI thread, removing the float view before ZTSDK is told of the
		// logout.
		ZTSDK.getInstance().getContext().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				ZtFloatView.getInstance().onDestroyFloatView();
				ZTSDK.getInstance().onLogout();
			}
		});
	}

}
