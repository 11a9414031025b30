/*
 * Shows an order-confirmation panel for the current game order and starts a payment through one of
 * three buttons (tvPayAlipay, tvPayWexin, tvPayYinLian). initView reads the shared pay parameters
 * from ZtPlatform, fills in the labels, may auto-click a button named by the "pay_method"
 * argument, and asks the server which buttons to show. onClick refuses a repeated order ID, may
 * redirect to fragment 7 through layout.turnFragment, and otherwise requests an order and launches
 * the channel the server's reply selects. Results come back in two ways: ZtControlAllPay posts
 * messages to mHandler, and onResume acts on flags that were set before an outside app or page was
 * opened.
 */
package com.belnemex.gamesdk.activity.userhome.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.heepay.plugin.api.HeepayPlugin;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ulopay.android.h5_library.manager.CheckOderManager;
import com.ulopay.android.h5_library.manager.WebViewManager;
import com.belnemex.game.sdk.ZTPayParams;
import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.gamesdk.ZtPlatform;
import com.belnemex.gamesdk.activity.HomeContentLayout;
import com.belnemex.gamesdk.alipay.ZtResultChecker;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.gamesdk.net.http.StringCallback;
import com.belnemex.gamesdk.net.http.ZtHttpUtils;
import com.belnemex.sdk.net.model.AlipayOrderResult;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.gamesdk.utils.ResInstance;
import com.belnemex.gamesdk.widget.view.ZtControlAllPay;
import com.belnemex.mobile.ZtAPI;
import com.belnemex.mobile.activity.ZtWebReActivity;
import com.belnemex.sdk.UmentUtils;
import com.belnemex.gamesdk.net.service.BaseService;
import com.belnemex.statistics.entity.Constants;

import org.json.JSONException;
import org.json.JSONObject;
import com.belnemex.gamesdk.widget.view.ZtViewID;

public class PayFragment extends Fragment implements View.OnClickListener {
    private TextView tvUserName, tvQF, tvJS, tvJE, tvPayAlipay, tvPayWexin, tvPayYinLian;
    private ImageView ivClose;
    /**
     * Filled from ZtPlatform's shared mPayParams in initView, not from the arguments. Every order
     * request and the last-order check read it, so initView must run before any click is handled.
     */
    private ZTPayParams mPayPamams;
    /**
     * Host container whose closeLayout and turnFragment are the only calls used here. It is set
     * only through setLayout, never from the Bundle, so it exists only on instances built by
     * newInstance.
     */
    private HomeContentLayout layout;
    /**
     * Holds the order request for the tvPayAlipay button; its params array is built by onClick.
     */
    private AsyncTask<String, Integer, JSONObject> mAsyncTask = null;
    /**
     * Replaced on every payment click. It is cancelled by the error branches, by every mHandler
     * message and by the isPaying path in onResume.
     */
    private CustProgressDialog mProgressdialog;
    /**
     * Set once a deep_pay_url has been opened outside the app, so the next onResume closes the
     * layout.
     */
    private boolean isWxPaying = false;
    /**
     * Set for the wx_zwx_sdk reply. On return, onResume queries the order state with prepay_url
     * and prepay_id.
     */
    private boolean isPaying;
    /**
     * Set after upmpPay is launched, so the next onResume closes the layout.
     */
    private boolean isYinlianPaying = false;

    /**
     * Saved from the wx_zwx_sdk reply (pay_url and token_id) only for CheckOderManager.checkState
     * in onResume.
     */
    private String prepay_url, prepay_id;

    public void setLayout(HomeContentLayout layout){
        this.layout = layout;
    }


    /**
     * Builds the panel with an empty Bundle. getArguments() is then non-null and "pay_method"
     * reads as null, so nothing is auto-clicked and onClick may still redirect to fragment 7.
     */
    public static final PayFragment newInstance(HomeContentLayout layout)
    {
        PayFragment f = new PayFragment();
        Bundle bdl = new Bundle();
        f.setArguments(bdl);
        f.setLayout(layout);
        return f;
    }

    /**
     * pay_method takes the same strings ("alipay", "weixin", "yinlian") that onClick passes to
     * layout.turnFragment(7, ...). A non-empty value makes initView click that button, and it
     * skips both the expired-order check and the redirect in onClick.
     */
    public static final PayFragment newInstance(HomeContentLayout layout,String pay_method)
    {
        PayFragment f = new PayFragment();
        Bundle bdl = new Bundle();
        bdl.putString("pay_method", pay_method);
        f.setArguments(bdl);
        f.setLayout(layout);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is looked up by name through ResInstance and inflated without a parent, so no
        // container layout params are applied.
        View view = inflater.inflate(ResInstance.getInstance().getLayout("belnemex_pay_fragment"), null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because it needs getView(), which is set only
        // after onCreateView returns.
        initView(getView());
    }

    /**
     * Binds the views, fills the labels, performs any requested auto-click and then fetches the
     * button visibility config. The click handling in onClick depends on the view fields and
     * mPayPamams assigned here.
     */
    private void initView(View view) {
        ivClose = (ImageView) view.findViewById(ResInstance.getInstance().getId("ivClose"));
        tvPayAlipay = (TextView) view.findViewById(ResInstance.getInstance().getId("tvPayAlipay"));
        tvPayWexin = (TextView) view.findViewById(ResInstance.getInstance().getId("tvPayWexin"));
        tvPayYinLian = (TextView) view.findViewById(ResInstance.getInstance().getId("tvPayYinLian"));

        tvQF = (TextView) view.findViewById(ResInstance.getInstance().getId("tvQF"));
        tvJS = (TextView) view.findViewById(ResInstance.getInstance().getId("tvJS"));
        tvJE = (TextView) view.findViewById(ResInstance.getInstance().getId("tvJE"));
        tvUserName = (TextView) view.findViewById(ResInstance.getInstance().getId("tvUserName"));

        ivClose.setOnClickListener(this);
        tvPayAlipay.setOnClickListener(this);
        tvPayWexin.setOnClickListener(this);
        tvPayYinLian.setOnClickListener(this);
        // Every request built in onClick reads this object, so a null mPayParams on ZtPlatform
        // fails on the next line.
        mPayPamams = ZtPlatform.getInstance().mPayParams;




        tvQF.setText("区服："+"【"+mPayPamams.getServerName()+"】");
        tvJS.setText("角色："+mPayPamams.getRoleName());
        tvJE.setText(mPayPamams.getPrice()+"元");
        tvUserName.setText("确认订单");
        Log.e("belnemex",""+mPayPamams.toString());
        // performClick calls onClick at once, before the config request below has answered. The
        // requested channel therefore starts even if the config later hides its button.
        String pay_method = getArguments().getString("pay_method");
        if(!TextUtils.isEmpty(pay_method))
        {
            if(pay_method.equals("alipay"))
            {
                tvPayAlipay.performClick();
            }
            else if(pay_method.equals("weixin"))
            {
                tvPayWexin.performClick();
            } else if(pay_method.equals("yinlian"))
            {
                tvPayYinLian.performClick();
            }
        }
        // The config reply only takes effect when "ret" is "1". Then show_aa controls tvPayWexin,
        // show_bb controls tvPayAlipay and show_cc controls tvPayYinLian: a value of "1" shows the
        // button and any other value hides it. A missing key throws a JSONException that is only
        // printed, and any flags not yet applied keep their previous visibility.
        ZtHttpUtils.getInstance().post().url("https://" + Constants.MAIN_DOMAIN+"/user/game_show_config.php")
                .addParams("android_version", Constants.SDK_VERSION)
                .addParams("game_id", ZtBaseInfo.gAppId)
                .build().executeUnionId(new StringCallback() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("ret").equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if(data.getString("show_aa").equals("1"))
                        {
                            tvPayWexin.setVisibility(View.VISIBLE);
                        }else{
                            tvPayWexin.setVisibility(View.GONE);
                        }
                        if(data.getString("show_bb").equals("1"))
                        {
                            tvPayAlipay.setVisibility(View.VISIBLE);
                        }else{
                            tvPayAlipay.setVisibility(View.GONE);
                        }
                        if(data.getString("show_cc").equals("1"))
                        {
                            tvPayYinLian.setVisibility(View.VISIBLE);
                        }else{
                            tvPayYinLian.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The close button closes the layout. Every other button first passes the last-order check,
     * records the order ID, and then runs the branch for its own view. Each of the three payment
     * branches either redirects to fragment 7 or shows a progress dialog and requests an order
     * built from mPayPamams, the token's username and the agent ID.
     */
    public void onClick(View v) {
        if (v == ivClose) {
            layout.closeLayout();
        } else {
            // The guard compares the order ID saved by the previous click with the current one.
            // For example, clicking with order A stores A, and opening the panel again for A
            // without pay_method shows the expiry toast and closes. When pay_method is set, as on
            // an auto-click after a redirect, the check is skipped; otherwise the ID stored just
            // before the redirect would block it.
            String last_order_id = ImageUtils.getStringKeyForValue(getActivity(), "last_order_id");
            if (last_order_id != null && last_order_id.equals(mPayPamams.getOrderID()) && TextUtils.isEmpty(getArguments().getString("pay_method"))) {
                Toast.makeText(getActivity(), last_order_id + "订单已过期，请重新点击充值" + mPayPamams.getOrderID(), Toast.LENGTH_LONG).show();
                layout.closeLayout();
            } else {
                // The ID is stored before any branch runs, including the turnFragment redirect and
                // the WeChat-not-installed toast.
                ImageUtils.setSharePreferences(getActivity(), "last_order_id", mPayPamams.getOrderID());
                if (v == tvPayAlipay) {
                    // When the age level is 0, the session's is_force pay flag is 1 and no
                    // pay_method was given, the flow moves to fragment 7 with "alipay" and no
                    // order is requested here.
                    if (Constants.ageLevel == 0 && ZtBaseInfo.gSessionObj.getIs_force().getPay() == 1 && TextUtils.isEmpty(getArguments().getString("pay_method"))) {
                        layout.turnFragment(7, "alipay");
                    } else {
                        // ZtControlAllPay receives mHandler, so outcomes such as the
                        // payControl.alipay call report back as mHandler messages.
                        final ZtControlAllPay payControl = new ZtControlAllPay(getActivity(), mHandler);
                        final String userName = ZTSDK.getInstance().getUToken().getUsername();
                        final String agentId = CommonFunctionUtils.getAgentId(getActivity());
                        mProgressdialog = new CustProgressDialog(getActivity(),
                                ResInstance.getInstance().getStyle("belnemex_LoginDialog"), getString(ResInstance.getInstance().getString("belnemex_is_loading")));
                        mProgressdialog.show();

                        // doInBackground passes the five strings to getAlipayId in the order of
                        // the params array below: server ID, price, username, agent ID and order
                        // ID.
                        mAsyncTask = new AsyncTask<String, Integer, JSONObject>() {

                            @Override
                            protected JSONObject doInBackground(String... arg0) {

                                JSONObject result = payControl.getAlipayId(arg0[0], arg0[1], arg0[2], arg0[3], arg0[4]);
                                return result;
                            }

                            @Override
                            protected void onPostExecute(JSONObject result) {
                                tvPayAlipay.setEnabled(true);
                                try {
                                    // Any "ret" other than "0" counts as an order. "alipay_sdk"
                                    // hands orderString to payControl.alipay with 9001.
                                    // "alipay_wap" opens ZtWebReActivity with the pay_url on the
                                    // host activity with request code 11111, so the result goes to
                                    // the activity rather than this fragment. Other types launch
                                    // nothing, but the event is still uploaded. The dialog is left
                                    // for mHandler to cancel.
                                    if (!result.getString("ret").equals("0")) {
                                        if (result.getString("callback_type").equals("alipay_sdk")) {
                                            payControl.alipay(9001, result.getString("orderString"));
                                        } else if (result.getString("callback_type").equals("alipay_wap")) {
                                            Intent intent = new Intent(getActivity(), ZtWebReActivity.class);
                                            intent.putExtra("bg", "alipay");
                                            intent.putExtra("pay_url", result.getString("pay_url"));
                                            getActivity().startActivityForResult(intent, 11111);
                                        }
                                        UmentUtils.upload33PayPsptypeOkEvent(getActivity(), result.getString("callback_type"));
                                    } else {
                                        CommonFunctionUtils.cancelDialog(mProgressdialog);
                                        Toast.makeText(getActivity(), result.getString("msg"), Toast.LENGTH_SHORT).show();
                                        mHandler.sendEmptyMessage(-79);
                                    }
                                } catch (JSONException e) {
                                    // A reply missing any key read above takes the same -79 path.
                                    e.printStackTrace();
                                    mHandler.sendEmptyMessage(-79);
                                }
                                super.onPostExecute(result);
                            }

                        };
                        // The order must match getAlipayId's parameters. The price becomes a
                        // string by concatenation, so 6 becomes "6".
                        String[] params = {mPayPamams.getServerId(), mPayPamams.getPrice() + "", userName, agentId,mPayPamams.getOrderID()};
                        mAsyncTask.execute(params);
                    }

                }
                if (v == tvPayWexin) {//微信
                    // The check looks for the com.tencent.mm package. If it is absent, only a
                    // toast is shown and no request is made.
                    if(!CommonFunctionUtils.isAppInstalled(getActivity(),"com.tencent.mm")) {
                        Toast.makeText(getActivity(), "您尚未安装微信，请安装后重试！", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Same redirect rule as the tvPayAlipay branch, passing "weixin".
                        if (Constants.ageLevel == 0 && ZtBaseInfo.gSessionObj.getIs_force().getPay() == 1 && TextUtils.isEmpty(getArguments().getString("pay_method"))) {
                            layout.turnFragment(7, "weixin");
                        } else {
                            final String userName = ZTSDK.getInstance().getUToken().getUsername();
                            final String agentId = CommonFunctionUtils.getAgentId(getActivity());
                            // Disabled to block a second request while this one is pending.
                            tvPayWexin.setEnabled(false);
                            mProgressdialog = new CustProgressDialog(getActivity(),
                                    ResInstance.getInstance().getStyle("belnemex_LoginDialog"), getString(ResInstance.getInstance().getString("belnemex_is_loading")));
                            mProgressdialog.show();

                            // A GET to BASE_PAY_URL with action "wx_android" and a fixed
                            // payversion of 144. The game's order ID travels as "ext", and
                            // paymoney is the same price shown in tvJE.
                            ZtHttpUtils.getInstance().get().url(BaseService.BASE_PAY_URL)
                                    .addDo("wx_android")
                                    .addParams("payversion", String.valueOf(144))
                                    .addParams("paymoney", String.valueOf(mPayPamams.getPrice()))
                                    .addParams("serverid", mPayPamams.getServerId())
                                    .addParams("username", userName)
                                    .addParams("agentid", agentId)
                                    .addParams("ageLevel", String.valueOf(Constants.ageLevel))
                                    .addParams("sdkVersion", Constants.SDK_VERSION)
                                    .addParams("ext", mPayPamams.getOrderID())
                                    .build()
                                    .executeUnionId(new StringCallback() {
                                        @Override
                                        public void onResult(String result) {
                                            // An empty reply is ignored, and the progress dialog
                                            // stays up.
                                            if (!TextUtils.isEmpty(result)) {
                                                try {
                                                    final JSONObject jsonObject = new JSONObject(result);
                                                    // When "ret" is 1, the event is uploaded and
                                                    // callback_type chooses the launch method. A
                                                    // callback_type not matched below does nothing more.
                                                    if (jsonObject.getInt("ret") == 1) {
                                                        UmentUtils.upload33PayPsptypeOkEvent(getActivity(), jsonObject.getString("callback_type"));
                                                        // "wx_wap" opens a deep_pay_url, when present, in an
                                                        // outside app and sets isWxPaying so that returning
                                                        // closes the panel. Without it, ZtWebReActivity
                                                        // loads pay_url, with a "Referer" extra only if the
                                                        // reply has one, and returns its result to the
                                                        // activity under 11111.
                                                        if (jsonObject.getString("callback_type").equals("wx_wap")) {

                                                            if (!TextUtils.isEmpty(jsonObject.optString("deep_pay_url"))) {
                                                                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jsonObject.optString("deep_pay_url"))));

                                                                CommonFunctionUtils.cancelDialog(mProgressdialog);

                                                                isWxPaying = true;
                                                            } else {
                                                                Intent intent = new Intent(getActivity(), ZtWebReActivity.class);
                                                                intent.putExtra("bg", "wx");
                                                                if (jsonObject.has("referer")) {
                                                                    String referer = jsonObject.getString("referer");
                                                                    intent.putExtra("Referer", referer);
                                                                }
                                                                intent.putExtra("pay_url", jsonObject.getString("pay_url"));
                                                                getActivity().startActivityForResult(intent, 11111);
                                                            }
                                                        } else if (jsonObject.getString("callback_type").equals("wx_wft_sdk")) {//新微付通
                                                            CommonFunctionUtils.cancelDialog(mProgressdialog);
                                                            RequestMsg msg = new RequestMsg();
                                                            msg.setMoney(mPayPamams.getPrice() * 100);
                                                            msg.setTokenId(jsonObject.getString("token_id"));
                                                            msg.setOutTradeNo(jsonObject.getString("orderid"));
                                                            msg.setTradeType(MainApplication.PAY_WX_WAP);

                                                            PayPlugin.unifiedH5Pay(getActivity(), msg);
                                                        } else if (jsonObject.getString("callback_type").equals("wx_zwx_sdk")) {
                                                            // Only this branch sets isPaying. pay_url and
                                                            // token_id are kept so onResume can query the order
                                                            // once the user comes back from the page opened
                                                            // here.
                                                            isPaying = true;
                                                            prepay_url = jsonObject.getString("pay_url");
                                                            prepay_id = jsonObject.getString("token_id");

                                                            String url = jsonObject.getString("pay_url") + "&type=android";
                                                            // The start-pay callback only logs its string; the
                                                            // outcome is read later in onResume.
                                                            WebViewManager webViewManager = new WebViewManager(getActivity(), false, new WebViewManager.StartPayStateListener() {
                                                                @Override
                                                                public void getStartPay(String s) {
                                                                    Log.e("belnemex", "" + s);
                                                                }
                                                            });
                                                            webViewManager.showWeiXinView(url);

                                                        } else if (jsonObject.getString("callback_type").equals("wx_heepay_sdk")) {//wx_heepay_sdk
                                                            Activity act = getActivity();
                                                            HeepayPlugin.pay(act, jsonObject.getString("token_id") + "," + jsonObject.getString("agent_id") + "," + jsonObject.getString("agent_bill_id") + "," + "30");
                                                        } else if (jsonObject.getString("callback_type").equals("wx_sdk")) {
                                                            CommonFunctionUtils.cancelDialog(mProgressdialog);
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
                                                        } else if (jsonObject.getString("callback_type").equals("wx_wft_applets")) {
                                                            RequestMsg msg = new RequestMsg();
                                                            msg.setTokenId(jsonObject.getString("token_id"));
                                                            msg.setAppId(jsonObject.getString("appid"));
                                                            msg.setMiniProgramId(jsonObject.getString("applets_id"));
                                                            msg.setMiniProgramType(0);
                                                            msg.setTradeType(MainApplication.PAY_MINI_PROGRAM);
                                                            PayPlugin.unifiedH5Pay(getActivity(), msg);
                                                        } else if (jsonObject.getString("callback_type").equals("wx_mhjf_applets")) {
                                                            // This Constants is the one in the gamesdk.utils
                                                            // package, not the statistics Constants imported
                                                            // above.
                                                            String appId = com.belnemex.gamesdk.utils.Constants.WX_APPID; // 应用AppId
                                                            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);
                                                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                                            req.userName = jsonObject.getString("jsAppId"); // 小程序原始id
                                                            req.path = jsonObject.getString("pay_url");// 拉起小程序页面的可带参路径
                                                            req.miniprogramType = 0;// 小程序版本类型
                                                            Log.e("demo", "WX_APPID:" + com.belnemex.gamesdk.utils.Constants.WX_APPID);
                                                            Log.e("demo", "userName:" + req.userName);
                                                            Log.e("demo", "path:" + req.path);
                                                            api.sendReq(req);
                                                        }
                                                    } else if (jsonObject.getString("msg") != null) {
                                                        getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                CommonFunctionUtils.cancelDialog(mProgressdialog);
                                                                try {
                                                                    layout.closeLayout();
                                                                    Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
                        }
                    }
                }
                if (v == tvPayYinLian) {
                    Log.e("belnemex", "upmp");
                    // Same redirect rule as the other two buttons, passing "yinlian".
                    if (Constants.ageLevel == 0 && ZtBaseInfo.gSessionObj.getIs_force().getPay() == 1 && TextUtils.isEmpty(getArguments().getString("pay_method"))) {
                        layout.turnFragment(7, "yinlian");
                    } else {
                        final String userName = ZTSDK.getInstance().getUToken().getUsername();
                        final String agentId = CommonFunctionUtils.getAgentId(getActivity());
                        final ZtControlAllPay payControl = new ZtControlAllPay(getActivity(), mHandler);
                        mProgressdialog = new CustProgressDialog(getActivity(),
                                ResInstance.getInstance().getStyle("belnemex_LoginDialog"), getString(ResInstance.getInstance().getString("belnemex_is_loading")));
                        mProgressdialog.show();

                        // Disabled while the order request runs; onPostExecute enables it again.
                        tvPayYinLian.setEnabled(false);
                        // doInBackground calls getUpmpOrderInfo with the same five-string order as
                        // the tvPayAlipay request and may return null.
                        mAsyncTaskUpmp = new AsyncTask<String, Integer, AlipayOrderResult>() {

                            @Override
                            protected AlipayOrderResult doInBackground(String... arg0) {

                                AlipayOrderResult result = payControl.getUpmpOrderInfo(arg0[0], arg0[1], arg0[2], arg0[3], arg0[4]);
                                Log.e("belnemex", "upmp doInBackground result : " + result);
                                if (result != null) {
                                    System.out.println("alipay result:" + result.getOrderid());
                                }
                                return result;
                            }

                            @Override
                            protected void onPostExecute(AlipayOrderResult result) {
                                tvPayYinLian.setEnabled(true);

                                // An order counts only if the result, its msg and its orderid are
                                // all non-null and ret is not -100. The order ID is then handed to
                                // payControl before upmpPay launches, and isYinlianPaying makes
                                // the next onResume close the panel.
                                if (result != null && result.getMsg() != null && result.getOrderid() != null && result.getRet() != -100) {
                                    if (!result.equals("-1")) {
                                        UmentUtils.upload33PayPsptypeOkEvent(getActivity(), "upmpPay");
                                        payControl.setAlipayId(result.getOrderid());
                                        payControl.upmpPay(getActivity(), ZtViewID.PAY_FOR_COIN_VIEW_ID);
                                        isYinlianPaying = true;
                                    } else {
                                        mHandler.sendEmptyMessage(-79);
                                    }
                                    super.onPostExecute(result);
                                } else {
                                    // The host activity is finished first. Then either the
                                    // server's msg is shown and the layout closed, or, when there
                                    // is no result or no msg, the dialog is cancelled and a
                                    // generic resubmit toast is shown.
                                    getActivity().finish();
                                    if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                                        layout.closeLayout();
                                        Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();

                                    } else {
                                        CommonFunctionUtils.cancelDialog(mProgressdialog);
                                        Toast.makeText(getActivity(), "提交数据失败，请重新下单", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }

                        };
                        String[] params = {mPayPamams.getServerId(), mPayPamams.getPrice() + "", userName, agentId,mPayPamams.getOrderID()};
                        mAsyncTaskUpmp.execute(params);
                    }
                }
            }
        }
    }

    /**
     * Holds the order request for the tvPayYinLian button. It is declared here but used only in
     * onClick.
     */
    private AsyncTask<String, Integer, AlipayOrderResult> mAsyncTaskUpmp = null;
    /**
     * Each message code becomes a result code, starting from 1. The dialog is then cancelled, the
     * code is forwarded to mOnPayProcessListener when that listener is set, and -150 also closes
     * the layout. Only -81 returns before the forwarding.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int result = 1;
            switch (msg.what) {

                case -74:
                    // Alipay SDK result string: extract resultStatus and verify the signature
                    String strRet = (String) msg.obj;
                    // The status sits between "resultStatus={" and "};memo=". For
                    // "resultStatus={9000};memo={}", the start index plus 14 lands on "9" and the
                    // substring is "9000". If a marker is missing, or the string is null, the
                    // exception is printed and result keeps its initial 1.
                    String keyValue = "resultStatus={";
                    try {
                        int imemoStart = strRet.indexOf("resultStatus=");
                        imemoStart += keyValue.length();
                        int imemoEnd = strRet.indexOf("};memo=");
                        keyValue = strRet.substring(imemoStart, imemoEnd);
                        ZtResultChecker resultChecker = new ZtResultChecker(strRet);
                        int retVal = resultChecker.checkSign();
                        // If checkSign returns 1, the result is -150 whatever the status.
                        // Otherwise only "9000" gives 1.
                        if (retVal == 1) {
                            result = -150;
                        } else {
                            if (keyValue.equals("9000")) {
                                result = 1;
                            } else {
                                result = -150;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reports 10 to the pay result listener and closes the layout directly, since
                // result 1 would not close it below.
                case -80:
                    result = 1;
                    ZtAPI.getInstance().getPayResultListener().onPayResult(10);

                    layout.closeLayout();

                    break;
                // Sends -151 forward without calling the pay result listener; the layout stays
                // open because only -150 closes it.
                case -76:
                    result = -151;
                    break;
                case -79:
                    result = -150;
                    ZtAPI.getInstance().getPayResultListener().onPayResult(11);
                    break;
                // Both codes share the -79 handling: -150 is forwarded and 11 is reported.
                case -78:
                case -77:
                    result = -150;
                    ZtAPI.getInstance().getPayResultListener().onPayResult(11);

                    break;
                // Only dismisses the dialog. Nothing is forwarded and the layout stays open.
                case -81:
                    CommonFunctionUtils.cancelDialog(mProgressdialog);
                    return;
                // Unknown codes close the layout through the -150 path but do not call the pay
                // result listener.
                default:
                    result = -150;
                    break;
            }
            CommonFunctionUtils.cancelDialog(mProgressdialog);
            if (BelneMexCallBackListener.mOnPayProcessListener != null) {
                BelneMexCallBackListener.mOnPayProcessListener.sendEmptyMessage(result);
            }
            if (result == -150) {
                layout.closeLayout();
                Log.i("belnemex", "支付宝支付失败");
            }
        }
    };

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    /**
     * The flags are checked in a fixed order (isWxPaying, then isYinlianPaying, then isPaying), so
     * one resume handles at most one of them. The first two are cleared before closing the layout,
     * while isPaying is cleared only when the order query answers. A resume before that answer
     * therefore queries again.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("belnemex","pay onResume");
        if(isWxPaying)
        {
            isWxPaying =false;
            layout.closeLayout();

        }else
        if(isYinlianPaying)
        {
            isYinlianPaying = false;
            layout.closeLayout();

        }else if(isPaying)
        {
            CommonFunctionUtils.cancelDialog(mProgressdialog);
            final CheckOderManager ckOderManager = new CheckOderManager();
            // The states map as follows: SUCCESS reports 10 and finishes the host activity; NOTPAY
            // reports 33; CLOSED, PAYERROR and any other state report 11. Only success closes the
            // layout.
            ckOderManager.checkState(getActivity(), prepay_url, prepay_id, new CheckOderManager.QueryPayListener() {
                @Override
                public void getPayState(String payState) {
                    String msg;
                    if ("SUCCESS".equalsIgnoreCase(payState)) {
                        msg = "支付成功";
                        ZtAPI.getInstance().getPayResultListener().onPayResult(10);
                        getActivity().finish();
                    } else if ("NOTPAY".equalsIgnoreCase(payState)) {
                        msg = "支付取消";
                        ZtAPI.getInstance().getPayResultListener().onPayResult(33);
                    } else if ("CLOSED".equalsIgnoreCase(payState)) {
                        ZtAPI.getInstance().getPayResultListener().onPayResult(11);
                        msg = "已关闭";
                    } else if ("PAYERROR".equalsIgnoreCase(payState)) {
                        msg = "支付失败";
                        ZtAPI.getInstance().getPayResultListener().onPayResult(11);

                    } else {
                        msg = "支付失败";
                        ZtAPI.getInstance().getPayResultListener().onPayResult(11);
                    }
                    isPaying = false;
                    final String finalMsg = msg;
                    Toast.makeText(getActivity(), finalMsg, Toast.LENGTH_SHORT).show();
                    // Success is detected by comparing the message text, so changing the success
                    // string above also changes this check.
                    if (finalMsg.equalsIgnoreCase("支付成功")) {
                        layout.closeLayout();
                    }
                }
            });

        }


    }

    @Override
    public void onStop() {


        super.onStop();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        Log.i("belnemex","pay onDestroy");
    }

}
