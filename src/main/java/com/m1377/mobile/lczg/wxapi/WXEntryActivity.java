package com.m1377.mobile.lczg.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.UnifiedPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belnemex.gamesdk.utils.Constants;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, Constants.WX_APPID, false);

		api.handleIntent(getIntent(), this);
		if (MainApplication.MINI_PROGRAM_TAG) {
			finish();
			UnifiedPay.sendTag(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	private IWXAPI api;

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp baseResp) {
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if (!(baseResp instanceof SendAuth.Resp)) {
				finish();
				break;
			}
			Toast.makeText(this, "已授权微信登录", Toast.LENGTH_SHORT).show();
			String code = ((SendAuth.Resp) baseResp).code;
			Intent intent = new Intent();
			intent.putExtra("authlogin", true);
			intent.putExtra("wx_code", code);
			intent.setAction("authlogin");
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(this, "已取消微信登录", Toast.LENGTH_SHORT).show();
			intent = new Intent();
			intent.setAction("authlogin");
			sendBroadcast(intent);
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this, "微信登录被拒绝", Toast.LENGTH_SHORT).show();
			intent = new Intent();
			intent.setAction("authlogin");
			sendBroadcast(intent);
			finish();
			break;
		default:
			finish();
			break;
		}

	}
}
