/*
 * Hosts an HTML5 game in a WebView and ties it to the ZtAPI SDK. onCreate shows a splash image and
 * a local background page; two seconds later it sets up the WebView and starts SDK initialization.
 * A successful init triggers login, and a successful login loads the game page with the token's
 * user and session values. Page JavaScript calls the AndroidCallBack object, whose methods pack
 * their arguments into SDK objects and post them to mHandler, so the SDK calls run on the main
 * thread. Lifecycle callbacks are forwarded to the SDK, and isLogout and first carry login and
 * first-page-load state between callbacks.
 */
package com.belnemex.h5game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belnemex.game.sdk.ZTPayParams;
import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.game.sdk.ZTUserExtraData;
import com.belnemex.game.sdk.connect.ZtConnectSDK;
import com.belnemex.game.sdk.verify.ZTToken;
import com.belnemex.mobile.ZtAPI;
import com.belnemex.mobile.log.Log;
import com.belnemex.statistics.util.Util;

public class MainActivity extends Activity implements View.OnClickListener {
	
	private View background;
	private WebView webView;
	private FrameLayout rootView;
	
	/**
	 * Message codes for mHandler. They are compile-time constants, which is what lets the switch
	 * in handleMessage use them as case labels.
	 */
	private final int ZTPAY = 0;
	private final int ZTSUBMITEXTENDDATA = 1;
	private final int ZTLOGIN = 2;
	private final int ZTLOGOUT = 3;
	/**
	 * Starts true and stays true until a successful login. A logout with code -82 sets it back to
	 * true.
	 */
	private boolean isLogout = true; 
	/**
	 * Lets onPageFinished hide the background only once, on the first page that finishes after the
	 * WebView client is installed.
	 */
	private boolean first = true;
	
	/**
	 * Created during construction on the main thread, so a no-argument Handler binds to the main
	 * looper. Posting here moves the bridge calls, which WebView runs on a background thread, onto
	 * the main thread before they reach ZtAPI.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ZTLOGIN:
				ZtAPI.getInstance().ztLogin(MainActivity.this);
				break;
			case ZTLOGOUT:
				ZtAPI.getInstance().ztLogout(MainActivity.this);
				break;
			case ZTSUBMITEXTENDDATA:
				ZTUserExtraData data = (ZTUserExtraData) msg.obj;
				ZtAPI.getInstance().ztSubmitExtendData(MainActivity.this, data);
				break;
			case ZTPAY:
				ZTPayParams payParams = (ZTPayParams) msg.obj;
				Log.i("belnemex", "pay:" + payParams);
				ZtAPI.getInstance().ztPay(MainActivity.this, payParams);
				break;
			}
		}
	};
	/**
	 * Runs inside the delayed runnable after background is assigned, because onPageFinished
	 * dereferences background.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();
		webView.setScrollBarStyle(android.webkit.WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setSavePassword(false);
		// setMediaPlaybackRequiresUserGesture exists only from API 17, so it is skipped on older
		// devices.
		if(Build.VERSION.SDK_INT >=17){
			webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Exposes WebViewJsInterface to page scripts as window.AndroidCallBack; only its
		// @JavascriptInterface methods are callable.
		webView.addJavascriptInterface(new WebViewJsInterface(), "AndroidCallBack");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if(first){
					background.setVisibility(View.GONE);
					first = false;
				}
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancels the load of any page whose certificate check fails, instead of
				// proceeding.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		webView.setWebChromeClient(new WebChromeClient());
	}
	
	/**
	 * SDK提供的回调，务必在Activity的此方法内添加SDK所需的回调代码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ZtAPI.getInstance().ztOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		
		// Does not call super, so Back never closes the activity directly; the user must confirm
		// in this dialog.
		AlertDialog.Builder builder  = new AlertDialog.Builder(this);
		builder.setTitle("退出确认");
		builder.setMessage("主人，现在还早，要不要再玩一会？？");
		// Confirming tells the SDK to exit before finishing the activity.
		builder.setPositiveButton("一会再玩", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ZtAPI.getInstance().ztExit(MainActivity.this);
				MainActivity.this.finish();
			}
		});
		
		// Cancelling only closes the dialog; the game keeps running.
		builder.setNegativeButton("再玩一会", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.background:
			if (Util.isdoubleclick(1)) {// 判断是否连续点击
				return;
			}
			// Login is requested here only while isLogout is false.
			if(!isLogout){
				ZtAPI.getInstance().ztLogin(this);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ZtAPI.getInstance().ztOnConfigurationChanged(newConfig);
	}

	/**
	 * ztOnCreate runs synchronously at the end of this method, so the SDK receives it before
	 * ztInitSDK, which is called two seconds later from the posted runnable.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zt_home);
		ZTSDK.getInstance().setContext(this);
		final ImageView splashIv = new ImageView(this);
		splashIv.setImageResource(R.drawable.zt_splash);
		splashIv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		splashIv.setScaleType(ImageView.ScaleType.FIT_XY);
		// The splash goes into the window's content frame, above rootView, so it covers everything
		// until it is removed.
		final FrameLayout contentLayout = (FrameLayout) findViewById(android.R.id.content);
		rootView = (FrameLayout) findViewById(R.id.rootView);
		webView = new WebView(this);
		// Index 0 places the WebView beneath rootView's other children, letting the background
		// view overlay it.
		rootView.addView(webView,0);
		
		webView.loadUrl("file:///android_asset/background.html");
		
		contentLayout.addView(splashIv);	
		// After 2 * 1000 = 2000 ms the splash is removed and the WebView and SDK setup begins;
		// nothing below runs before then.
		contentLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.isDebug(true);
				contentLayout.removeView(splashIv);
				ZtAPI.getInstance().ztSetScreenOrientation(0);
				
				background = findViewById(R.id.background);
				background.setVisibility(View.VISIBLE);
				background.setOnClickListener(MainActivity.this);
				initWebView();
				ZtAPI.getInstance().ztPrintVersion();
				ZtAPI.getInstance().ztInitSDK(MainActivity.this, new ZtConnectSDK.ZtSDKCallBack() {
					
					@Override
					public void onLogoutResult(int code) {
						Log.i("belnemex", "logout success");
						// Every logout result is logged, but only code -82 resets the screen,
						// reloads the local page and asks for login again.
						if(code==-82){
							isLogout = true;
							background.setVisibility(View.VISIBLE);
							webView.loadUrl("file:///android_asset/background.html");
							ZtAPI.getInstance().ztLogin(MainActivity.this);
						}
					}
					
					@Override
					public void onLoginResult(ZTToken token) {
						Log.i("belnemex", "get token success");
						
						// A failed token changes nothing, so the background stays visible and
						// isLogout keeps its value.
						if (token.isSuc()) {
							Log.i("belnemex", "userid : " +token.getUserID());
							background.setVisibility(View.GONE);
							// The game page receives the user ID, user name, the BELNEMEX_GAME_ID
							// manifest metadata value, the session token and a fixed logotype=1 as
							// query parameters.
							webView.loadUrl("http://www.h5portal.example/h5/login_skip.php?uid="+token.getUserID()+"&uname="+token.getUsername()+"&appid="+
									Util.getIntFromMateData(MainActivity.this, "BELNEMEX_GAME_ID")+
									"&sessionid="+token.getToken()+"&logotype=1");
							isLogout = false;
						}
					}
					
					@Override
					public void onInitResult(int result) {
						// 0 is treated as success; after it, login is posted with a 100 ms delay.
						// Any other value is only logged.
						if(result == 0){
							Log.i("belnemex", "init success");
							new Handler().postDelayed(new Runnable() {
								public void run() {
									ZtAPI.getInstance().ztLogin(MainActivity.this);
								}
							}, 100);
						}else{
							Log.i("belnemex", "init fail");
						}
					}

					@Override
					public void onExit() {
						// Finishes the activity and then ends the whole process with exit status
						// 0.
						MainActivity.this.finish();
						System.exit(0);
					}
				});
				background.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ZtAPI.getInstance().ztLogin(MainActivity.this);
					}
				});
				
			}
		}, 2*1000);
		
		ZtAPI.getInstance().ztOnCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ZtAPI.getInstance().ztOnDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ZtAPI.getInstance().ztOnNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ZtAPI.getInstance().ztOnPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		ZtAPI.getInstance().ztOnRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZtAPI.getInstance().ztOnResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ZtAPI.getInstance().ztOnSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i("belnemex", "onstart");
		ZtAPI.getInstance().ztOnStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ZtAPI.getInstance().ztOnStop();
	}
	
	/**
	 * Bridge object for page scripts. Each method builds SDK data from string arguments and hands
	 * it to mHandler rather than calling ZtAPI directly.
	 */
	class WebViewJsInterface  {
		@JavascriptInterface
		public void pay(String buyNum, String coinNum, String extension, String price, String productId, String productName, String productDesc, String roleId, String roleLevel,String roleName, String serverId, String serverName, String vip) { 
			try {
				ZTPayParams payParams = new ZTPayParams();
				payParams.setBuyNum(Integer.valueOf(buyNum));
				// The literal text "undefined" from the page falls back to 100 coins; any other
				// value must parse as an int.
				if(coinNum.equals("undefined")){
					payParams.setCoinNum(100);
				}else{
					payParams.setCoinNum(Integer.valueOf(coinNum));
				}
				
				// Concatenating with "" turns a null argument into the text "null" instead of
				// throwing.
				payParams.setExtension(""+extension);
				payParams.setPrice(Integer.valueOf(price));
				payParams.setProductId(""+productId);
				payParams.setProductName(""+productName);
				payParams.setProductDesc(""+productDesc);
				payParams.setRoleId(""+roleId);
				payParams.setRoleLevel(Integer.valueOf(roleLevel));
				payParams.setRoleName(""+roleName);
				payParams.setServerId(""+serverId);
				payParams.setServerName(""+serverName);
				payParams.setVip(""+vip);
				
				// Sent only if every numeric field parsed. One bad number, such as price "9.9",
				// ends in the catch, and no payment is requested.
				Message msg = new Message();
				msg.what = ZTPAY;
				msg.obj = payParams;
				mHandler.sendMessage(msg);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
		}
		/**
		 * Numeric fields here are dataType, roleCreateTime (a long), power, professionId,
		 * professionRoleId, vip and guildRoleId. roleLevel stays a string, unlike in pay.
		 */
		@JavascriptInterface
		public void submitExtendData(String dataType, String serverId, String serverName, String roleName, String roleLevel,
				String roleId, String moneyNum, String roleCreateTime, String guildId, String guildName,
					 String guildLevel, String guildLeader, String power, String professionId, String profession, String gender, 
					 String professionRoleId, String professionRoleName, String vip, String guildRoleId, String guildRoleName) {
			
			ZTUserExtraData data = new ZTUserExtraData();
			try {
				// Integer.valueOf throws NumberFormatException for null as well as for non-numeric
				// text, so either case skips the whole submission.
				data.setDataType(Integer.valueOf(dataType));
				data.setServerID(""+serverId);
				data.setServerName(""+serverName);
				data.setRoleName(""+roleName);
				data.setRoleLevel(""+roleLevel);
				data.setRoleID(""+roleId);
				data.setMoneyNum(""+moneyNum);
				data.setRoleCreateTime(Long.valueOf(roleCreateTime));
				data.setGuildId(""+guildId);
				data.setGuildName(""+guildName);
				data.setGuildLevel(""+guildLevel);
				data.setGuildLeader(""+guildLeader);
				data.setPower(Integer.valueOf(power).intValue());
				data.setProfessionid(Integer.valueOf(professionId));
				data.setProfession(""+profession);
				data.setGender(""+gender);
				data.setProfessionroleid(Integer.valueOf(professionRoleId));
				data.setProfessionrolename(""+professionRoleName);
				data.setVip(Integer.valueOf(vip));
				data.setGuildroleid(Integer.valueOf(guildRoleId));
				data.setGuildrolename(""+guildRoleName);
				
				Message msg = new Message();
				msg.what = ZTSUBMITEXTENDDATA;
				msg.obj = data;
				mHandler.sendMessage(msg);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		/**
		 * Carries no data; only the message code tells mHandler to start an SDK login.
		 */
		@JavascriptInterface
		public void login(){
			Message msg = new Message();
			msg.what = ZTLOGIN;
			mHandler.sendMessage(msg);
		}
		/**
		 * Forwards to ztLogout on the main thread; the result arrives later through
		 * onLogoutResult.
		 */
		@JavascriptInterface
		public void logout(){
			Message msg = new Message();
			msg.what = ZTLOGOUT;
			mHandler.sendMessage(msg);
		}
	   
	}
}
