/*
 * Shows the order amount, game name and role name for a recharge and, when the confirm button is
 * pressed, starts a payment through the channel set by setPageType. Each channel first asks the
 * pay server for an order: the Alipay and upmp paths run an AsyncTask over ZtControlAllPay, while
 * the WeChat path uses ZtHttpUtils and branches on the returned callback_type to a WebView, a
 * payment plugin or the WeChat SDK. Outcomes return as integer messages to mHandler, through
 * onActivityResult for the H5 page (request 1111), or through onResume, which checks the
 * isWxPaying and isPaying flags set before the user leaves the app. The loading dialog, the notice
 * dialog and the WebView are fields shared by all of these paths.
 */
package com.belnemex.gamesdk.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.heepay.plugin.api.HeepayPlugin;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ulopay.android.h5_library.manager.CheckOderManager;
import com.ulopay.android.h5_library.manager.WebViewManager;
import com.belnemex.game.sdk.ZTPayParams;
import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.gamesdk.ZtPlatform;
import com.belnemex.gamesdk.activity.H5PayDemoActivity;
import com.belnemex.gamesdk.alipay.ZtPayType;
import com.belnemex.gamesdk.alipay.ZtResultChecker;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.gamesdk.dialog.ZtCommomDialog;
import com.belnemex.gamesdk.heeypay.ZtAsyncTasks;
import com.belnemex.gamesdk.net.http.StringCallback;
import com.belnemex.gamesdk.net.http.ZtHttpUtils;
import com.belnemex.sdk.net.model.AlipayOrderResult;
import com.belnemex.sdk.net.model.RechargeWebJavaBean;
import com.belnemex.gamesdk.net.service.BaseService;
import com.belnemex.gamesdk.net.service.PayService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.mobile.ZtAPI;
import com.belnemex.mobile.demo.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示充值信息和确定充值界面
 */
@SuppressLint("NewApi")
public class ZtInnerChooseMoneyFragment extends Fragment implements
		View.OnClickListener, ZtListeners.OnClickKindChooseListener {
	private static final String TAG = "ZtInnerChooseMoneyFragment";

	private View mConvertView = null;
	private TextView mOrderMoney, mGameText, mAccountText;
	private Button mSureButton;
	private LinearLayout mCardLayout, mGameLayout, mAccountLayout;
	private List<String> mList;
	private int mCurrentChoice = -1;
	private int mCnt;
	/**
	 * Loading dialog shown by each pay path; it is replaced on every confirm click and dismissed
	 * through CommonFunctionUtils.cancelDialog from mHandler, the WeChat branches, the WebView
	 * client or onResume.
	 */
	private Dialog mProgressdialog = null;
	private AsyncTask<String, Integer, JSONObject> mAsyncTask = null;
	private AsyncTask<String, Integer, AlipayOrderResult> mAsyncTaskUpmp = null;
	private ScrollView mScrollView;

	/**
	 * Set when the WebView hands a weixin: URL to another app; onResume clears it and finishes the
	 * activity, so coming back from that app closes the pay screen.
	 */
	private boolean isWxPaying = false;

	private ZtPayType mPayType; // 支付类型
	private ZTPayParams mPayPamams; // 游戏传递的参数

	/**
	 * One field holds every dialog this class opens, and each click listener dismisses whatever it
	 * holds at click time, so opening a new dialog changes which one an older listener closes.
	 */
	private ZtCommomDialog ztCommomDialog;
	private TextView changeTypeText;
	/**
	 * Set by the wx_zwx_sdk branch and by GetYLPrepayIdTask before WebViewManager shows its page;
	 * while true, onResume queries the order state, and the query callback clears it.
	 */
	private boolean isPaying;
	/**
	 * Order page URL and token id saved alongside isPaying; they are the arguments
	 * CheckOderManager.checkState needs when the user returns.
	 */
	private String prepay_url;
	private String prepay_id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Pay parameters are read from the ZtPlatform singleton on each view creation and
		// dereferenced directly in initView, so they must be set there before this fragment is
		// shown.
		mPayPamams = ZtPlatform.getInstance().mPayParams;

		// The inflated view is cached across onCreateView calls; if it is still attached to a
		// parent from an earlier creation it is detached below, because a view can have only one
		// parent and the container could not add it otherwise.
		if (mConvertView == null) {
			mConvertView = inflater.inflate(
					R.layout.belnemex_pay_fragement_money, null);
		}
		ViewGroup parent = (ViewGroup) mConvertView.getParent();
		if (parent != null) {
			parent.removeView(mConvertView);
		}
		initView();
		sb = new StringBuffer();
		return mConvertView;
	}

	private void initView() {
		mOrderMoney = (TextView) mConvertView
				.findViewById(R.id.belnemex_pay_fragment_pay_money);
		mOrderMoney.setOnClickListener(this);
		// The price is shown with the yuan suffix, so a price of 6 displays as 6元.
		mOrderMoney.setText(mPayPamams.getPrice() + "元");

		mScrollView = (ScrollView) mConvertView
				.findViewById(R.id.belnemex_scrollview_pay_fragment);
		// This fragment is handed to ZtInnerChooseKindFragment.getInstance; it implements
		// OnClickKindChooseListener, whose callback below scrolls the page back to the top.
		ZtInnerChooseKindFragment
				.getInstance(this);

		changeTypeText = (TextView) mConvertView
				.findViewById(R.id.belnemex_show_exchange_rate_text);

		mGameText = (TextView) mConvertView
				.findViewById(R.id.belnemex_pay_fragment_pay_game);

		// 显示应用名称
		mGameText.setText(ImageUtils.getApplicationName(getActivity()));

		mAccountText = (TextView) mConvertView
				.findViewById(R.id.belnemex_pay_fragment_pay_account);
		mAccountText.setText(mPayPamams.getRoleName());

		mSureButton = (Button) mConvertView
				.findViewById(R.id.belnemex_sure_button);
		mSureButton.setOnClickListener(this);
		mCardLayout = (LinearLayout) mConvertView
				.findViewById(R.id.belnemex_pay_fragment_pay_card_layout);
		mGameLayout = (LinearLayout) mConvertView
				.findViewById(R.id.belnemex_pay_game_layout);
		mAccountLayout = (LinearLayout) mConvertView
				.findViewById(R.id.belnemex_pay_account_layout);

		// Each new view starts on the WeChat channel; this call must come after mSureButton and
		// mCardLayout are looked up because setPageType changes their visibility.
		setPageType(ZtPayType.wechat);
	}

	/**
	 * Stores the channel that onClick branches on and updates the label; each known channel hides
	 * the card layout and clears mList, while any other type also hides the label and the confirm
	 * button, so no payment can be started for it.
	 */
	public void setPageType(ZtPayType payType) {
		this.mPayType = payType;

		switch (mPayType) {
			case zhifubao:
				changeTypeText.setText(R.string.belnemex_pay_alipay);
				mList = null;
				mCardLayout.setVisibility(View.GONE);
				break;
			case wechat:
				changeTypeText.setText(R.string.belnemex_pay_wechat);
				mList = null;
				mCardLayout.setVisibility(View.GONE);
				break;
			case upmp:
				changeTypeText.setText(R.string.belnemex_pay_upmp);
				mList = null;
				mCardLayout.setVisibility(View.GONE);
				break;
			default:
				changeTypeText.setVisibility(View.GONE);
				mList = null;
				mCardLayout.setVisibility(View.GONE);
				mSureButton.setVisibility(View.GONE);
				break;
		}

	}

	/**
	 * 处理充值操作
	 */
	@Override
	public void onClick(View v) {
		// Tapping the amount toggles the game row and the account row independently, each flipping
		// between VISIBLE and GONE.
		if (v == mOrderMoney) {
			if (mGameLayout.getVisibility() == View.VISIBLE) {
				mGameLayout.setVisibility(View.GONE);
			} else {
				mGameLayout.setVisibility(View.VISIBLE);
			}
			if (mAccountLayout.getVisibility() == View.VISIBLE) {
				mAccountLayout.setVisibility(View.GONE);
			} else {
				mAccountLayout.setVisibility(View.VISIBLE);
			}
		} else if (v == mSureButton) {
			// 通过setEnabled防止按钮快速点击
			mSureButton.setEnabled(false);
			// A new controller is built per click and given mHandler, the same handler the failure
			// paths below send their codes to.
			final ZtControlAllPay payControl = new ZtControlAllPay(
					getActivity(), mHandler);

			// The username comes from the ZTSDK login token, which is dereferenced directly, so a
			// user must be logged in before paying.
			String userName = ZTSDK
					.getInstance().getUToken().getUsername();
			String agentId = CommonFunctionUtils.getAgentId(getActivity());
			sb.setLength(0);

			switch (mPayType) {
			case zhifubao:

				// 显示正在加载
				mProgressdialog = new CustProgressDialog(getActivity(),
						R.style.belnemex_LoginDialog, getString(R.string.belnemex_is_loading));
				mProgressdialog.show();

				// The order request runs in doInBackground on a worker thread; onPostExecute runs
				// on the main thread, re-enables the button and dispatches on the server's ret and
				// callback_type fields.
				mAsyncTask = new AsyncTask<String, Integer, JSONObject>() {

					@Override
					protected JSONObject doInBackground(String... arg0) {
						// Arguments arrive in the order built in params below: server id, price,
						// username, agent id, order id.
						JSONObject result = payControl.getAlipayId(arg0[0],
								arg0[1], arg0[2], arg0[3], arg0[4]);
						return result;
					}

					@Override
					protected void onPostExecute(JSONObject result) {
						//设置按钮为可点击
						mSureButton.setEnabled(true);
						try {
							// ret "1" means an order was created: alipay_sdk passes orderString to
							// the controller's alipay with request code 9001, while alipay_wap and
							// alipay_wap_original open orderString as a URL in H5PayDemoActivity
							// and wait for onActivityResult with 1111.
							if (result.getString("ret").equals("1")) {
								if (result.getString("callback_type").equals("alipay_sdk")) {
									payControl.alipay(9001, result.getString("orderString"));
								}else if (result.getString("callback_type").equals("alipay_wap") || result.getString("callback_type").equals("alipay_wap_original")){

									Intent intent = new Intent(
											getActivity(),
											H5PayDemoActivity.class
									);
									intent.putExtra("url",result.getString("orderString"));
									startActivityForResult(intent,1111);
								}

							} else {
								// A refusal toasts the server's msg and sends -79, which
								// handleMessage turns into -150, reporting 11 and then, through
								// dialog(), 33 to the pay listener before showing the failure
								// dialog.
								Toast.makeText(getActivity(),
										result.getString("msg"), Toast.LENGTH_SHORT).show();
								mHandler.sendEmptyMessage(-79);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(-79);
						}
						super.onPostExecute(result);
					}

				};

				// The price is turned into text by concatenating it with an empty string.
				String[] params = { mPayPamams.getServerId(),
						"" + mPayPamams.getPrice(), userName, agentId, mPayPamams.getOrderID() };
				mAsyncTask.execute(params);

				break;
			// 微信充值
				case wechat:
					
					
					// Without the WeChat app installed, a notice dialog is shown, the button is
					// re-enabled and the click ends before any request is made.
					if (!CommonFunctionUtils.isAppInstalled(getActivity(),"com.tencent.mm")){
						ztCommomDialog = new ZtCommomDialog("温馨提示", "您尚未安装微信，请安装后重试！", true, new View.OnClickListener() {
							@Override
							public void	onClick(View arg0) {
								ztCommomDialog.dismiss();
							}
						});
						ztCommomDialog.setCancelable(false);
						ztCommomDialog.show(getFragmentManager(),
								"ztCommomDialog");
						mSureButton.setEnabled(true);
						return;
					}
					
					
					// 显示正在加载
					mProgressdialog = new CustProgressDialog(getActivity(),
							R.style.belnemex_LoginDialog, getString(R.string.belnemex_is_loading));
					mProgressdialog.show();

					// WeChat order request: do=wx_android with payversion 116 plus the same
					// server, amount, user, agent and order fields as the other channels; the
					// server's callback_type then picks one of six ways to pay below.
					ZtHttpUtils.getInstance().get().url(BaseService.BASE_PAY_URL)
							.addDo("wx_android")
							.addParams("payversion",String.valueOf(116))
							.addParams("paymoney", String.valueOf(mPayPamams.getPrice()))
							.addParams("serverid", mPayPamams.getServerId())
							.addParams("username",userName)
							.addParams("agentid", agentId)
							.addParams("ext", mPayPamams.getOrderID())
							.build().executeUnionId(new StringCallback() {
								@Override
								public void onResult(final String result) {
									// An empty response leads to no further action in this
									// callback.
									if (!TextUtils.isEmpty(result)){
										try {
											final JSONObject jsonObject = new JSONObject(result);
											if (jsonObject.getInt("ret") == 1){
												// wx_wap: pay_url is loaded in mWeb_Recharge, which
												// is not added to any layout in this class, so that
												// SampleWebViewClient can catch the weixin: redirect
												// and hand it to the WeChat app.
												if (jsonObject.getString("callback_type").equals("wx_wap")){
													if (mWeb_Recharge == null) {
														mWeb_Recharge = new WebView(
																getActivity());
													}
													Map<String,String> extraHeaders = new HashMap<String, String>();
													if(jsonObject.has("referer")){
														String referer = jsonObject.getString("referer");
														// On releases 4.4.3 and 4.4.4 the referer is also
														// sent under a key with a trailing space, in
														// addition to the normal Referer header.
														if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
															extraHeaders.put("Referer ", referer);
														}
														extraHeaders.put("Referer", referer);
													}
													mWeb_Recharge.getSettings().setJavaScriptEnabled(true);
													mWeb_Recharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
													mWeb_Recharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
													mWeb_Recharge.getSettings().setDomStorageEnabled(true);
													mWeb_Recharge.loadUrl(jsonObject.getString("pay_url"), extraHeaders);
													mWeb_Recharge.addJavascriptInterface(new JavascriptInterfaces(getActivity()), "imagelistner");
													mWeb_Recharge.setWebViewClient(new SampleWebViewClient());
												}else if (jsonObject.getString("callback_type").equals("wx_wft_sdk")){

													// wx_wft_sdk: the order goes to
													// PayPlugin.unifiedH5Pay as a WAP trade, with the
													// amount as price times 100, so a price of 6 yuan is
													// sent as 600.
													CommonFunctionUtils.cancelDialog(mProgressdialog);
													// 生成微付通支付对象


													RequestMsg msg = new RequestMsg();
													msg.setMoney(mPayPamams.getPrice() * 100);
													msg.setTokenId(jsonObject.getString("token_id"));
													msg.setOutTradeNo(jsonObject.getString("orderid"));
													msg.setTradeType(MainApplication.PAY_WX_WAP);
													PayPlugin.unifiedH5Pay(getActivity(), msg);
												}else if (jsonObject.getString("callback_type").equals("wx_zwx_sdk")){
													// wx_zwx_sdk: URL and token are saved and isPaying
													// set before WebViewManager shows the page with
													// type=android appended, so onResume can query the
													// order when the user comes back.
													isPaying = true;
													prepay_url = jsonObject.getString("pay_url");
													prepay_id = jsonObject.getString("token_id");

													String url = jsonObject.getString("pay_url")+"&type=android";
													WebViewManager manager = new WebViewManager(getActivity(), false, new WebViewManager.StartPayStateListener() {
														@Override
														public void getStartPay(String s) {
															Log.e("belnemex",""+s);
														}
													});
													manager.showWeiXinView(url);
												}else if (jsonObject.getString("callback_type").equals("wx_heepay_sdk")){

													// wx_heepay_sdk: HeepayPlugin receives the token id,
													// agent id and agent bill id joined by commas,
													// followed by a fixed 30.
													Activity activity = getActivity();

													 HeepayPlugin.pay(activity,
													 		 jsonObject.getString("token_id") + ","
															 + jsonObject.getString("agent_id") + ","
															 + jsonObject.getString("agent_bill_id") + "," + 30);
												}
												else if (jsonObject.getString("callback_type").equals("wx_sdk")) {
													CommonFunctionUtils.cancelDialog(mProgressdialog);

													// wx_sdk: a PayReq is filled field by field from
													// sdk_arr and sent through the WeChat open SDK API,
													// after which the activity is finished; the outcome
													// is not received in this class.
													JSONObject sdk_arr = jsonObject.getJSONObject("sdk_arr");

													if (sdk_arr != null) {
														IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), sdk_arr.getString("appid"));
														PayReq req = new PayReq();
														req.appId = sdk_arr.getString("appid");
														req.partnerId = sdk_arr.getString("partnerid");
														req.prepayId = sdk_arr.getString("prepayid");
														req.nonceStr = sdk_arr.getString("noncestr");
														req.timeStamp = sdk_arr.getString("timestamp");
														req.packageValue = sdk_arr.getString("str_package");
														req.sign = sdk_arr.getString("sign");
														api.sendReq(req);
														getActivity().finish();
													}

												}else if (jsonObject.getString("callback_type").equals("wx_wft_applets")){
													// wx_wft_applets: the same plugin is asked for a
													// mini-program trade using the returned app id and
													// program id, with program type 0.
													RequestMsg msg = new RequestMsg();
													msg.setTokenId(jsonObject.getString("token_id"));
													msg.setAppId(jsonObject.getString("appid"));
													msg.setMiniProgramId(jsonObject.getString("applets_id"));
													msg.setMiniProgramType(0);
													msg.setTradeType(MainApplication.PAY_MINI_PROGRAM);
													PayPlugin.unifiedH5Pay(getActivity(), msg);
												}
											}else if (jsonObject.getString("msg") != null){
												getActivity().runOnUiThread(new Runnable() {
													@Override
													public void run() {
														try {
															Toast.makeText(getActivity(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
														} catch (JSONException e) {
															e.printStackTrace();
														}
													}
												});
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}

								}
							});
					
					break;

				case upmp:
					Log.e("belnemex","upmp");
					// 显示正在加载
					mProgressdialog = new CustProgressDialog(getActivity(),
							R.style.belnemex_LoginDialog, getString(R.string.belnemex_is_loading));
					mProgressdialog.show();

					// Same AsyncTask pattern as the Alipay path, but the server reply arrives as
					// an AlipayOrderResult object.
					mAsyncTaskUpmp = new AsyncTask<String, Integer, AlipayOrderResult>() {

						@Override
						protected AlipayOrderResult doInBackground(String... arg0) {
							AlipayOrderResult result = payControl
									.getUpmpOrderInfo(arg0[0], arg0[1], arg0[2],
											arg0[3], arg0[4]);
							Log.e("belnemex","upmp doInBackground result : "+result);
							if (result != null){
								System.out.println("alipay result:"+result.getOrderid());
							}
							return result;
						}

						@Override
						protected void onPostExecute(final AlipayOrderResult result) {
							mSureButton.setEnabled(true);
							// An order is accepted when it has a message and an order id and ret
							// is not -100; its order id is then stored in the controller and
							// upmpPay starts with request code 9001. Otherwise the activity is
							// finished and the server's message, or a generic resubmit notice, is
							// toasted.
							if (result != null && result.getMsg() != null   && result.getOrderid() != null && result.getRet() != -100) {
								if (!result.equals("-1")) {
									payControl.setAlipayId(result.getOrderid());
									payControl.upmpPay(getActivity(),9001);
									

								} else {
									mHandler.sendEmptyMessage(-79);
								}
								super.onPostExecute(result);
							} else {
								getActivity().finish();
								if (result != null && !TextUtils.isEmpty(result.getMsg())){
									Toast.makeText(getActivity(),result.getMsg(),Toast.LENGTH_SHORT).show();
								}else {
									Toast.makeText(getActivity(),"提交数据失败，请重新下单",Toast.LENGTH_SHORT).show();
								}
								
							}
						}

					};

					// Same argument order as the Alipay path: server id, price, username, agent
					// id, order id.
					String[] paramsUpmp_wap = { mPayPamams.getServerId(),
							"" + mPayPamams.getPrice(), userName, agentId, mPayPamams.getOrderID() };
					mAsyncTaskUpmp.execute(paramsUpmp_wap);
					break;
				default:
					break;
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 1111, from the H5PayDemoActivity opened by the Alipay WAP branch, is
		// handled here; RESULT_OK sends -80, which reports 10 and moves to the pay-pass view, and
		// any other result code finishes the activity.
		if (requestCode == 1111){
			if (resultCode == Activity.RESULT_OK) {
				ztCommomDialog = new ZtCommomDialog("支付结果", "支付成功", true, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ztCommomDialog.dismiss();
						getActivity().finish();
					}
				});
				mHandler.sendEmptyMessage(-80);
			} else {
				getActivity().finish();

			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("belnemex","onDestroy");
	}

	/**
	 * Turns message codes into a result: -81 only dismisses the loading dialog; -80 gives 1 and
	 * reports 10; -79, -78 and -77 give -150 and report 11; -76 gives -151; -74 parses an Alipay
	 * result string; any other code gives -150. The result goes to mOnPayProcessListener when one
	 * is set, then -150 shows the failure dialog and any other value switches to the pay-pass
	 * view.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			int result = 1;
			switch (msg.what) {
			case -81:
				// 结束正在加载
				CommonFunctionUtils.cancelDialog(mProgressdialog);
				return;
			case -80:
				result = 1;

				ZtAPI.getInstance().getPayResultListener().onPayResult(10);
				break;
			case -79:
			case -78:
			case -77:
				result = -150;
				ZtAPI.getInstance().getPayResultListener().onPayResult(11);
				break;
			case -76:
				result = -151;
				break;

			case -74:
				// Takes the status between "resultStatus={" and "};memo=": for
				// "resultStatus={9000};memo=..." the start is 0 + 14 = 14 and the end is 18,
				// giving 9000.
				String strRet = (String) msg.obj;
				try {
					String tradeStatus = "resultStatus={";
					int imemoStart = strRet.indexOf("resultStatus=");
					imemoStart += tradeStatus.length();
					int imemoEnd = strRet.indexOf("};memo=");
					tradeStatus = strRet.substring(imemoStart, imemoEnd);
					
					// A checkSign value of 1 makes the result -150 whatever the status; otherwise
					// only status 9000 counts as success.
					ZtResultChecker resultChecker = new ZtResultChecker(strRet);
					if (resultChecker.checkSign() == 1) {
						result = -150;
						break;
					}
					if (tradeStatus.equals("9000")) {
						result = 1;
					} else {
						result = -150;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				result = -150;
				break;
			}

			// 结束正在加载
			CommonFunctionUtils.cancelDialog(mProgressdialog);

			if (BelneMexCallBackListener.mOnPayProcessListener != null) {
				BelneMexCallBackListener.mOnPayProcessListener.sendEmptyMessage(result);
			}
			if (result == -150){
				dialog();
			}else {
				Log.i("belnemex",TAG+"result:"+result);
				ZtChangeCenterView
						.toShowNextView(ZtViewID.PAY_PASS_VIEW_ID);
			}

		}
	};

	// 显示支付失败提示
	private void dialog(){
		// Reports 33 to the pay listener first, even when the activity is gone; the dialog is
		// added only while the activity is still alive, and commitAllowingStateLoss lets it be
		// added even after the fragment state was saved, such as when a late reply arrives in the
		// background.
		ZtAPI.getInstance().getPayResultListener().onPayResult(33);
		if(getActivity() == null || getActivity().isDestroyed()){
			return;
		}
		ztCommomDialog = new ZtCommomDialog("温馨提示", getString(R.string.belnemex_alipay_fail), true, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The close button leaves the platform through ZtChangeCenterView.exitPlatform and
				// sets ZtBaseInfo.gIsPayCallback.
				ztCommomDialog.dismiss();
				ZtChangeCenterView
						.exitPlatform();
				ztCommomDialog.dismiss();
				ZtBaseInfo.gIsPayCallback = true;
			}
		});
		ztCommomDialog.setCancelable(false);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.add(ztCommomDialog,"ztCommomDialog");
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 当选择支付由此回调过来
	 */
	@Override
	public void onClickKindChooseListener() {
		// Scrolls the page back to the top when a pay kind is chosen.
		mScrollView.scrollTo(0, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("belnemex", "ZtInnerChooseMoneyFragment onResume");

		// Coming back from the WeChat app opened by a weixin: URL just closes the activity; coming
		// back from the WebViewManager page instead asks CheckOderManager for the order state.
		if (isWxPaying){
			isWxPaying = false;
			getActivity().finish();
		}else if (isPaying){
			//查询微信支付状态
			CommonFunctionUtils.cancelDialog(mProgressdialog);
			CheckOderManager checkOderManager = new CheckOderManager();
			checkOderManager.checkState(getActivity(),prepay_url, prepay_id, new CheckOderManager.QueryPayListener() {
				@Override
				public void getPayState(String payState) {
					// States are compared ignoring case: SUCCESS reports 10 and finishes the
					// activity, NOTPAY reports 33, and CLOSED, PAYERROR and any other state report
					// 11.
					String msg;
					if ("SUCCESS".equalsIgnoreCase(payState)){
						msg = "支付成功";
						ZtAPI.getInstance().getPayResultListener().onPayResult(10);
						getActivity().finish();
					}else if ("NOTPAY".equalsIgnoreCase(payState)){
						msg = "支付取消";
						ZtAPI.getInstance().getPayResultListener().onPayResult(33);
					}else if ("CLOSED".equalsIgnoreCase(payState)){
						ZtAPI.getInstance().getPayResultListener().onPayResult(11);
						msg = "已关闭";
					}else if ("PAYERROR".equalsIgnoreCase(payState)){
						msg = "支付失败";
						ZtAPI.getInstance().getPayResultListener().onPayResult(11);
					}else {
						msg = "支付失败";
						ZtAPI.getInstance().getPayResultListener().onPayResult(11);
					}
					// Cleared before the dialog appears so that a later resume does not query the
					// same order again.
					isPaying = false;
					// The message is copied into a final local so the click listener can read it;
					// only the success text finishes the activity when the dialog is closed.
					final String finalMsg = msg;
					ztCommomDialog = new ZtCommomDialog("支付结果", msg, true, new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							ztCommomDialog.dismiss();
							if (finalMsg.equalsIgnoreCase("支付成功")) {
								getActivity().finish();
							}
						}
					});
					ztCommomDialog.setCancelable(false);
					ztCommomDialog.show(getChildFragmentManager(),
							"ztCommomDialog");
				}
			});
		}
	}

	private StringBuffer sb;
	/**
	 * WebView shared by the wx_wap branch and WxH5PayTask; created when first needed, reused if
	 * present, and destroyed in onDestroyView.
	 */
	private WebView mWeb_Recharge;

	/**
	 * Lets ordinary URLs load inside the WebView and sends weixin: URLs to the system as
	 * ACTION_VIEW intents.
	 */
	private class SampleWebViewClient extends WebViewClient {

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("belnemex", "url : " + url);
			// A URL not starting with weixin: gets the default handling; a weixin: URL is opened
			// as an intent, the loading dialog dismissed and isWxPaying set, and returning true
			// stops the WebView from loading that scheme itself.
			if (!url.startsWith("weixin:")) {
				Log.i("belnemex", "wx times :" + mCnt);
				return super.shouldOverrideUrlLoading(view, url);
			} else {
				getActivity().startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				CommonFunctionUtils.cancelDialog(mProgressdialog);
				isWxPaying = true;
				return true;
			}

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any SSL error cancels the load, so a page with a certificate problem is not shown.
			handler.cancel();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// After each page finishes, openImage injects a click handler into that page.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			openImage();

		}
	}

	public class JavascriptInterfaces {

		private Context context;

		public JavascriptInterfaces(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void openImage(String img) {
		}
	}

	/**
	 * Runs a javascript: URL that sets onclick on the first a element to call
	 * window.imagelistner.openImage with the element's src; if the page has no a element the
	 * assignment throws in the page's JavaScript.
	 */
	private void openImage() {
		mWeb_Recharge
				.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"a\");objs[0].onclick=function(){window.imagelistner.openImage(this.src);  }"
						+ "})()");
	}

	/**
	 * Destroys the shared WebView and nulls the field, so the next wx_wap order or WxH5PayTask
	 * builds a new one.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mWeb_Recharge != null) {
			mWeb_Recharge.removeAllViews();
			mWeb_Recharge.destroy();
			mWeb_Recharge = null;
		}
	}

	// 微信H5支付下单回调
	private class WxH5PayTask extends
			AsyncTask<Void, Void, RechargeWebJavaBean> {
		/**
		 * Order fields in the order server id, amount, username, agent id, order id, passed by
		 * position to wechatH5Upload.
		 */
		private String[] strParmas;
		private Context context;

		public WxH5PayTask(String[] strParmas, Context context) {
			this.strParmas = strParmas;
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(RechargeWebJavaBean result) {
			Log.i("belnemex", "result : " + result);

			// An order is usable when its message and order id are present and ret is nonzero; its
			// pay_url is then loaded in mWeb_Recharge with the same settings as the wx_wap branch,
			// otherwise a resubmit notice is toasted.
			if (result != null && result.getMsg() != null 
					 && result.getOrderid() != null
					 && result.getPay_url() != "" && result.getRet() != 0) {
				if (mWeb_Recharge == null) {
					mWeb_Recharge = new WebView(getActivity());
				}
				mWeb_Recharge.getSettings().setJavaScriptEnabled(true);
				mWeb_Recharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				mWeb_Recharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
				mWeb_Recharge.getSettings().setDomStorageEnabled(true);
				mWeb_Recharge.loadUrl(result.getPay_url());
				mWeb_Recharge.addJavascriptInterface(new JavascriptInterfaces(getActivity()), "imagelistner");
				mWeb_Recharge.setWebViewClient(new SampleWebViewClient());
				super.onPostExecute(result);
			} else {
				Toast.makeText(getActivity(), "提交数据失败，请重新下单", Toast.LENGTH_SHORT).show();
				Log.i("belnemex", "wx params null , return");
			} 
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected RechargeWebJavaBean doInBackground(Void... params) {
			// Any exception from the upload leaves order null, which onPostExecute treats as a
			// failed order.
			RechargeWebJavaBean order = null;
			// App id and key come from ZtBaseInfo globals and the site id from
			// CommonFunctionUtils, in addition to the five order fields.
			String appId = ZtBaseInfo.gAppId;
			String appKey = ZtBaseInfo.gAppKey;

			PayService mPayService = new PayService();
			try {
				order = mPayService.wechatH5Upload(appId, appKey, strParmas[0], 
						strParmas[1], strParmas[2], strParmas[3], strParmas[4], 
						CommonFunctionUtils.getSiteId(context));

			} catch (Exception e) {
				Log.e("belnemex", "getAlipayId exc:" + e.toString());
				e.printStackTrace();
			}
			return order;
		}

	}

	// 通过网络获得预支付方式（0为汇付，1为微付通，2为优络，其他为微信H5）
	private class ChoosePrepayIdWay extends
			AsyncTask<Void, Void, String> {
		/**
		 * Codes from getWftPayWay: 0 starts the Heepay task from ZtAsyncTasks, 1 GetPrepayIdTask,
		 * 2 GetYLPrepayIdTask, and any other non-null value WxH5PayTask.
		 */
		private final String THIRDPAY = "0";
		private final String WEIFUTONG = "1";
		private final String YOULUOPAY = "2";
		private String[] strParmas;
		private ZtControlAllPay payControl;
		PayService mPayService = new PayService();
		
		public ChoosePrepayIdWay(String[] strParmas, ZtControlAllPay payControl){
			this.strParmas = strParmas;
			this.payControl = payControl;
		}
		
		@Override
		protected String doInBackground(Void... arg0) {
			String result;
			// The pay-way query is keyed only by the app id from ZtBaseInfo.
			result = mPayService.getWftPayWay(ZtBaseInfo.gAppId);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			mSureButton.setEnabled(true);
			// A null answer only re-enables the button, which happens before any branch.
			if (result != null) {
				if(result.equals(THIRDPAY)){
					ZtAsyncTasks tasks = new ZtAsyncTasks();
					tasks.new GetHeepayIdTask(getActivity(), strParmas, payControl).execute();
				} else if(result.equals(YOULUOPAY)){
					new GetYLPrepayIdTask(strParmas, payControl).execute();
				}else if(result.equals(WEIFUTONG)) {
					new GetPrepayIdTask(strParmas, payControl).execute();
				} else {
					// The fallback rebuilds the array with the current username instead of
					// strParmas[2], keeping the order server id, amount, username, agent id, order
					// id.
					String userName = ZTSDK
							.getInstance().getUToken().getUsername();
					String serverId = strParmas[0];
					String des = strParmas[4];
					String agentId = strParmas[3];
					String wechatPayCount = strParmas[1];
					String[] mWxResultParams = { serverId, wechatPayCount,
							userName, agentId, des };

					new WxH5PayTask(mWxResultParams,
							getActivity()).execute();
				}
			}
		}

	}
	
	// 微信支付预下单回调
	private class GetYLPrepayIdTask extends
			AsyncTask<Void, Void, AlipayOrderResult> {
		private String[] strParmas;
		private ZtControlAllPay payControl;
		public GetYLPrepayIdTask(String[] strParmas, ZtControlAllPay payControl){
			this.strParmas = strParmas;
			this.payControl = payControl;
		}
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(AlipayOrderResult result) {
			// Same handoff as the wx_zwx_sdk branch: save URL and token, set isPaying, and show
			// the WebViewManager page with type=android appended.
			isPaying = true;
			prepay_url = result.getPay_url();
			prepay_id = result.getToken_id();
			String url = result.getPay_url()+"&type=android";
			Log.e("belnemex","url:"+url);
			WebViewManager manager = new WebViewManager(getActivity(), false, new WebViewManager.StartPayStateListener() {
				@Override
				public void getStartPay(String s) {
					Log.e("belnemex",""+s);
				}
			});
			manager.showWeiXinView(url);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected AlipayOrderResult doInBackground(Void... params) {
			// Asks the controller's getWechatIdYL with the five fields in array order.
			AlipayOrderResult result = payControl.getWechatIdYL
					(strParmas[0],strParmas[1],strParmas[2],strParmas[3],strParmas[4]);
					return result;
		}

	}
	
	// 微信支付预下单回调
	private class GetPrepayIdTask extends
			AsyncTask<Void, Void, AlipayOrderResult> {
		private String[] strParmas;
		private ZtControlAllPay payControl;
		public GetPrepayIdTask(String[] strParmas, ZtControlAllPay payControl){
			this.strParmas = strParmas;
			this.payControl = payControl;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(AlipayOrderResult result) {
			// 生成微付通支付对象
			RequestMsg msg = new RequestMsg();
			// The amount is parsed from strParmas[1] and multiplied by 100, so "6" becomes 600.
			msg.setMoney(Integer.valueOf(strParmas[1]) * 100);
			msg.setTokenId(result.getToken_id());
			msg.setOutTradeNo(result.getOrderid());
			msg.setTradeType(MainApplication.PAY_WX_WAP);
			PayPlugin.unifiedH5Pay(getActivity(), msg);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected AlipayOrderResult doInBackground(Void... params) {
			// Asks the controller's getWechatId with the five fields in array order.
			AlipayOrderResult result = payControl.getWechatId
					(strParmas[0],strParmas[1],strParmas[2],strParmas[3],strParmas[4]);
					return result;
		}

	}

}
