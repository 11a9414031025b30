/*
 * Shows a modal recharge overlay that walks the user from an order summary, through a
 * payment-method picker, to a paying state and a result panel. Coin settings come from shared
 * preferences, and the order comes from setZtTransferInfo, which must run after construction and
 * before the pay button is tapped. Confirming payment runs GetPrepayIdTask, which requests an
 * order from PayService on a worker thread. On success it loads the returned pay URL in a hidden
 * WebView, whose client sends any weixin: link to an external activity and sets isOpenWX. When
 * window focus returns, onWindowFocusChanged queries the charge result on a background thread and
 * posts either the result panel or closeLayout back to the UI thread. closeLayout removes the
 * overlay from the Activity's android.R.id.content, so the overlay is expected to live there with
 * an Activity as its context.
 */
package com.belnemex.mobile.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.dialogfragment.Ztdialogfragment;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.widget.ZtTransferInfo;
import com.belnemex.sdk.net.model.CoinInfo;
import com.belnemex.sdk.net.model.RechargeWebJavaBean;
import com.belnemex.sdk.net.service.PayService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every child view is looked up by resource name through getIdentifier, and all state sits in
 * instance fields shared by click handlers, the async task and the polling thread.
 */
public class YSDKPayLayout extends FrameLayout{


    /**
     * Cast to Activity when showing the dialog and when removing the overlay, so it must be an
     * Activity.
     */
    private Context context;
    /**
     * Loaded once in initLayout; setZtTransferInfo and the pay click read its exchange rate and
     * names without a null check.
     */
    private CoinInfo mCoinInfo;
    private int mCnt;
    private LinearLayout ll_content1; // 充值
    private LinearLayout ll_content2; // 选择支付方式
    private LinearLayout zt_ll_content3; // 支付结果
    private LinearLayout zt_ll_content1_child;
    private LinearLayout zt_ll_content3_child;
    private RelativeLayout zt_rl_type;
    private ImageView zt_iv_ysdk_close;
    private ImageView zt_iv_ysdk_back;
    private ImageView zt_iv_ysdk_load; // 初始化加载界面
    private LinearLayout zt_ll_ysdk_load; // 初始化加载界面控件
    private TextView zt_tv_coin;
    private TextView zt_tv_money;
    private View background_view;

    private ImageView zt_iv_inpay; // 点击支付后加载
    private TextView zt_tv_inpay; // 点击支付后加载
    private LinearLayout ll_tv_inpay;

    private TextView zt_tv_ysdk_payresult_money;
    private TextView zt_tv_ysdk_payresult_coin;
    private Button zt_tv_ysdk_payresult_ok;

    private TextView zt_tv_ysdk_wxpay;
    private TextView zt_tv_ysdk_qbpay;
    private TextView zt_tv_ysdk_qqpay;
    private TextView zt_tv_ysdk_qkpay;
    private TextView zt_tv_ysdk_phonepay;
    private TextView zt_ysdk_ok_pay;
    private TextView zt_ysdk_gamename;
    private WebView mWeb_Recharge;
    /**
     * Positional arguments for PayService.wechatUpload in the order area id, price, username,
     * agent id, order id; GetPrepayIdTask reads them by index 0 to 4.
     */
    private String[] mWxResultParams;

    /**
     * Set when a weixin: link is handed off, and consumed by the next focus gain so the result
     * query runs once per hand-off.
     */
    private boolean isOpenWX = false;
    /**
     * Filled by setZtTransferInfo from payDescription and used as the key for the charge-result
     * query.
     */
    private String orderId; // 微信订单
    /**
     * Frame number for the paying animation, cycling 1, 2, 3, 1 to pick the zt_ysdk_pay_load1 to
     * zt_ysdk_pay_load3 drawables.
     */
    private int loadIndex = 1;
    /**
     * All three constructors end here, so any inflation path binds views and starts the intro
     * animations.
     */
    public YSDKPayLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    public YSDKPayLayout(Context context){
        this(context,null);
    }

    public YSDKPayLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Views must be bound before initView and InitListener run, because both dereference these
     * fields immediately.
     */
    private void initLayout(Context ctx) {

        context = ctx;

        // Inflates into this FrameLayout, so the findViewById calls below search the freshly added
        // children.
        inflate(getContext(), BelnemexR.layout.zt_ysdk_pay_fragment, this);

        ll_content1 = (LinearLayout) findViewById(
                getResources().getIdentifier("zt_ll_content1", "id", ctx.getPackageName()));
        zt_ll_content1_child = (LinearLayout) findViewById(getResources().getIdentifier("zt_ll_content1_child", "id", ctx.getPackageName()));
        ll_content2 = (LinearLayout) findViewById(getResources().getIdentifier("zt_ll_content2", "id", ctx.getPackageName()));

        zt_ll_content3 = (LinearLayout) findViewById(getResources().getIdentifier("zt_ll_content3", "id", ctx.getPackageName()));
        zt_ll_content3_child = (LinearLayout) findViewById(getResources().getIdentifier("zt_ll_content3_child", "id", ctx.getPackageName()));

        zt_ll_ysdk_load = (LinearLayout) findViewById(getResources().getIdentifier("zt_ll_ysdk_load", "id", ctx.getPackageName()));
        zt_iv_ysdk_load = (ImageView) findViewById(getResources().getIdentifier("zt_iv_ysdk_load", "id", ctx.getPackageName()));

        zt_rl_type = (RelativeLayout) findViewById(getResources().getIdentifier("zt_rl_type", "id", ctx.getPackageName()));

        zt_iv_ysdk_close = (ImageView)findViewById(getResources().getIdentifier("zt_iv_ysdk_close", "id", ctx.getPackageName()));
        zt_iv_ysdk_back = (ImageView)findViewById(getResources().getIdentifier("zt_iv_ysdk_back", "id", ctx.getPackageName()));
        zt_tv_coin = (TextView) findViewById(getResources().getIdentifier("zt_tv_coin", "id", ctx.getPackageName()));
        zt_tv_money = (TextView) findViewById(getResources().getIdentifier("zt_tv_money", "id", ctx.getPackageName()));

        zt_ysdk_gamename = (TextView) findViewById(getResources().getIdentifier("zt_ysdk_gamename", "id", ctx.getPackageName()));

        background_view = (View)findViewById(getResources().getIdentifier("background_view", "id", ctx.getPackageName()));


        zt_tv_ysdk_wxpay = (TextView) findViewById(getResources().getIdentifier("zt_tv_ysdk_wxpay", "id", ctx.getPackageName()));
        zt_tv_ysdk_qbpay = (TextView) findViewById(getResources().getIdentifier("zt_tv_ysdk_qbpay", "id", ctx.getPackageName()));
        zt_tv_ysdk_qqpay = (TextView) findViewById(getResources().getIdentifier("zt_tv_ysdk_qqpay", "id", ctx.getPackageName()));
        zt_tv_ysdk_qkpay = (TextView) findViewById(getResources().getIdentifier("zt_tv_ysdk_qkpay", "id", ctx.getPackageName()));
        zt_tv_ysdk_phonepay = (TextView) findViewById(getResources().getIdentifier("zt_tv_ysdk_phonepay", "id", ctx.getPackageName()));

        ll_tv_inpay = (LinearLayout)findViewById(getResources().getIdentifier("ll_tv_inpay", "id", ctx.getPackageName()));
        zt_ysdk_ok_pay = (TextView)findViewById(getResources().getIdentifier("zt_ysdk_ok_pay", "id", ctx.getPackageName()));

        zt_iv_inpay = (ImageView)findViewById(getResources().getIdentifier("zt_iv_inpay", "id", ctx.getPackageName()));
        zt_tv_inpay = (TextView) findViewById(getResources().getIdentifier("zt_tv_inpay", "id", ctx.getPackageName()));
        zt_tv_ysdk_payresult_ok = (Button)findViewById(getResources().getIdentifier("zt_tv_ysdk_payresult_ok", "id", ctx.getPackageName()));

        zt_tv_ysdk_payresult_money = (TextView) findViewById(getResources().getIdentifier("zt_tv_ysdk_payresult_money", "id", ctx.getPackageName()));
        zt_tv_ysdk_payresult_coin = (TextView)findViewById(getResources().getIdentifier("zt_tv_ysdk_payresult_coin", "id", ctx.getPackageName()));

        initView();
        InitListener();

        // With no stored coin info the overlay shows a toast and starts closing straight away,
        // which removes it after the 300 ms shrink animation.
        mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(ctx);
        if (mCoinInfo == null) {
            Toast.makeText(ctx, "获取数据失败，请重试！", Toast.LENGTH_SHORT).show();
            closeLayout();
        } else {
            zt_ysdk_gamename.setText(mCoinInfo.getName());
        }
    }


    /**
     * True when the screen is wider than tall; set by initView.
     */
    private boolean isHorize = false;

    /**
     * Sizes the three panels and starts the intro animations. In portrait a panel is 90% of the
     * width, so a 1080x1920 screen gives 972. In landscape it is two thirds of the larger side, so
     * 1920x1080 gives 1280. Height always wraps content.
     */
    private void initView() {

        int screenWidth = (int) ImageUtils.getScreenWidth(context);
        int screenHeight = (int) ImageUtils.getScreenHeight(context);
        int w;
        int h;
        if (screenWidth < screenHeight) { // 竖排
            w= screenWidth * 9/10;
            h = ViewGroup.LayoutParams.WRAP_CONTENT;
            isHorize = false;
        } else {
            isHorize = true;
            int maxValue = Math.max(screenWidth,screenHeight);
            w =  maxValue * 2 / 3;
            h = ViewGroup.LayoutParams.WRAP_CONTENT;

        }

        RelativeLayout.LayoutParams params_content1 = new RelativeLayout.LayoutParams(w, h);
        RelativeLayout.LayoutParams params_content2 = new RelativeLayout.LayoutParams(w, h);
        RelativeLayout.LayoutParams params_content3 = new RelativeLayout.LayoutParams(w, h);

        params_content1.addRule(RelativeLayout.CENTER_IN_PARENT);
        params_content2.addRule(RelativeLayout.CENTER_IN_PARENT);
        params_content3.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_content1.setLayoutParams(params_content1);
        ll_content2.setLayoutParams(params_content2);
        // Reuses the content2 params object, which carries the same width, height and centering
        // rule.
        zt_ll_content3.setLayoutParams(params_content2);

        // 动画效果
        AnimationDrawable anima = (AnimationDrawable) getResources().getDrawable(getResources().getIdentifier("zt_drawable_ysdk_load", "drawable", context.getPackageName()));
        // The frame-by-frame spinner only animates after start() is called on the drawable.
        zt_iv_ysdk_load.setImageDrawable(anima);
        anima.start();

        // After 2400 ms the spinner is hidden and the summary panel grows from its centre over 300
        // ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                zt_ll_ysdk_load.setVisibility(View.GONE);
                ll_content1.setVisibility(View.VISIBLE);
                ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(300);
                ll_content1.startAnimation(animation);
            }
        },300*8);

        // Fades the backdrop from transparent to alpha 85 of 255 (about one third black) in step
        // with the intro.
        ValueAnimator va = ValueAnimator.ofInt(0, 85);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                background_view.setBackgroundColor(Color.argb(currentValue,0,0,0));
            }
        });
        va.start();
    }


    /**
     * Each method button except WeChat shows a toast and falls back to the summary, so the flow
     * can only continue with WeChat.
     */
    private void InitListener(){

        // 拦截
        background_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Tapping the payment-type row swaps the summary for the method picker; the back arrow
        // swaps them back.
        zt_rl_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content1.setVisibility(GONE);
                ll_content2.setVisibility(VISIBLE);
            }
        });

        zt_iv_ysdk_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content1.setVisibility(VISIBLE);
                ll_content2.setVisibility(GONE);
            }
        });



        // Selecting WeChat only returns to the summary, because it is the method the pay button
        // always uses.
        zt_tv_ysdk_wxpay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content1.setVisibility(VISIBLE);
                ll_content2.setVisibility(GONE);
            }
        });

        zt_tv_ysdk_qbpay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "该游戏暂只支持使用支持微信支付", Toast.LENGTH_SHORT).show();
                ll_content1.setVisibility(VISIBLE);
                ll_content2.setVisibility(GONE);
            }
        });

        zt_tv_ysdk_qkpay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "该游戏暂只支持使用支持微信支付", Toast.LENGTH_SHORT).show();
                ll_content1.setVisibility(VISIBLE);
                ll_content2.setVisibility(GONE);
            }
        });

        zt_tv_ysdk_qqpay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "该游戏暂只支持使用支持微信支付", Toast.LENGTH_SHORT).show();
                ll_content1.setVisibility(VISIBLE);
                ll_content2.setVisibility(GONE);
            }
        });

        zt_tv_ysdk_phonepay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "该游戏暂只支持使用支持微信支付", Toast.LENGTH_SHORT).show();
                ll_content1.setVisibility(VISIBLE);
                ll_content2.setVisibility(GONE);
            }
        });

        zt_iv_ysdk_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeLayout();
            }
        });


        // The pay button checks preconditions, switches the summary to the paying animation,
        // builds the upload parameters and starts GetPrepayIdTask.
        zt_ysdk_ok_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops with a dialog when package com.tencent.mm is not installed, since the
                // payment is completed in that app.
                if (!CommonFunctionUtils.isAppInstalled(context,"com.tencent.mm")){
                    Activity activity = (Activity)context;
                    dialog(activity, "您未安装微信，请安装后重试！");
                    return;
                }

                // Without a prior setZtTransferInfo call there is no order to pay, so the tap is
                // only logged.
                if (mToBuyInfo == null) {
                    Log.i("belnemex", "toPay wechat WdToBuyInfo is null");
                    return;
                }
                    // The paying panel and the result panel take the summary child's current
                    // height, so swapping between them does not resize the dialog.
                    LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, zt_ll_content1_child.getHeight());
                    ll_tv_inpay.setLayoutParams(tv_params);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, zt_ll_content1_child.getHeight());
                    zt_ll_content3_child.setLayoutParams(params);

                    ll_tv_inpay.setVisibility(VISIBLE);
                    zt_ll_content1_child.setVisibility(GONE);

                    // Frames advance every 300 ms. The loop stops reposting once closeLayout sets
                    // zt_iv_inpay to null.
                    loadIndex = 1;
                    zt_iv_inpay.setImageResource(getResources().getIdentifier("zt_ysdk_pay_load"+loadIndex, "drawable", context.getPackageName()));
                    zt_iv_inpay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadIndex++;

                            if (loadIndex > 3) loadIndex = 1;
                            if (zt_iv_inpay != null) {
                                zt_iv_inpay.setImageResource(getResources().getIdentifier("zt_ysdk_pay_load"+loadIndex, "drawable", context.getPackageName()));
                                zt_iv_inpay.postDelayed(this, 300);
                            }
                        }
                    },300);

                    String txt_wechat = ZTSDK.getInstance().getUToken().getUsername(); // 账号
                    String areaId = (String)mToBuyInfo.getValueByKey("payServerId"); // 区服
                    // This local shadows the orderId field, although both are read from the same
                    // payDescription key.
                    String orderId = (String)mToBuyInfo.getValueByKey("payDescription"); // 订单Id

                    String agentId = CommonFunctionUtils.getAgentId(context);


                    // The value under productCount must be an Integer, or the cast throws
                    // ClassCastException.
                    int coinCount = (Integer)mToBuyInfo.getValueByKey("productCount"); // 虚拟币数量

                    // The division is between ints before widening, so 650 coins at rate 10 gives
                    // 65 and the string "65.0". A non-numeric rate throws NumberFormatException,
                    // and a rate of 0 throws ArithmeticException.
                    float price = coinCount / Integer.parseInt(mCoinInfo.getExchange_rate()); // 价格
                    mWxResultParams = new String[]{areaId, String.valueOf(price), txt_wechat, agentId, orderId};

                    new GetPrepayIdTask(mWxResultParams).execute();

            }
        });


        // Acknowledging the result panel closes the overlay.
        zt_tv_ysdk_payresult_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeLayout();
            }
        });
    }

    /**
     * Tears the overlay down: destroys any WebView, stops the paying animation, shrinks the
     * summary, fades the backdrop, and only detaches the view once the shrink animation ends.
     */
    public void closeLayout() {

        if (mWeb_Recharge != null) {
            mWeb_Recharge.removeAllViews();
            mWeb_Recharge.destroy();
            mWeb_Recharge = null;
        }

        // Nulling the icon is what ends the self-reposting frame runnable started by the pay
        // button.
        zt_iv_inpay =null;

        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        ll_content1.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_content1.setVisibility(GONE);

                // Assumes the overlay was added directly to the Activity's content FrameLayout;
                // the cast fails for any other context.
                FrameLayout contentLayout = (FrameLayout) ((Activity) context).findViewById(android.R.id.content);
                contentLayout.removeView(YSDKPayLayout.this);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Mirror of the intro fade, from alpha 85 back to 0 over the same 300 ms as the shrink.
        ValueAnimator va = ValueAnimator.ofInt(85, 0);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                background_view.setBackgroundColor(Color.argb(currentValue,0,0,0));
            }
        });
        va.start();
    }

    private ZtTransferInfo mToBuyInfo;

    /**
     * Stores the order and fills the price and coin labels on the summary and result panels. It
     * needs mCoinInfo to be loaded. The price is whole yuan from int division, so productCount 600
     * at rate 10 shows ￥60元. The coin label uses the separate KEY_PRICE_NUM value.
     */
    public void setZtTransferInfo(ZtTransferInfo toBuyInfo) {
        mToBuyInfo = toBuyInfo;
        orderId = (String)mToBuyInfo.getValueByKey("payDescription"); // 订单Id

        Log.e("belnemex","mToBuyInfo.getValueByKey(ZtViewID.KEY_COIN_COUNT):" + mToBuyInfo.getValueByKey("productCount"));
        // Parsing the rate here means a non-numeric rate throws before any label is set.
        Log.e("belnemex","Integer.parseInt(mCoinInfo.getExchange_rate():" + Integer.parseInt(mCoinInfo.getExchange_rate()));
        int coinCount = (Integer)mToBuyInfo.getValueByKey("productCount"); // 虚拟币数量
        int price = (int)(coinCount / Integer.parseInt(mCoinInfo.getExchange_rate())); // 价格
       int coinNumber = (Integer)mToBuyInfo.getValueByKey("KEY_PRICE_NUM"); // 虚拟币数量

        zt_tv_money.setText("￥" + price + "元");
        zt_tv_ysdk_payresult_money.setText("￥" + price + "元");

        zt_tv_coin.setText(mCoinInfo.getB_name() + " x " + coinNumber);
        zt_tv_ysdk_payresult_coin.setText(mCoinInfo.getB_name() + " x " + coinNumber);

    }



    /**
     * Shows the message in a Ztdialogfragment with an empty tag on the Activity's fragment
     * manager.
     */
    private void dialog(Activity ctx, String str) {
        Ztdialogfragment grdialogfragment = new Ztdialogfragment(str);
        grdialogfragment.show(ctx.getFragmentManager(), "");
    }


    /**
     * Bridge object exposed to page script as imagelistner; its openImage callback has an empty
     * body.
     */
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
     * Client for the hidden pay WebView that intercepts the WeChat hand-off and cancels the load
     * on any SSL error.
     */
    private class SampleWebViewClient extends WebViewClient {

        SampleWebViewClient() {
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("belnemex","url : " + url);
            boolean returnValue =true;
            if (!url.startsWith("weixin:")) {
                Log.i("belnemex", "wx times :" + mCnt);
                returnValue = super.shouldOverrideUrlLoading(view, url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                isOpenWX = true;
            }
            return returnValue;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request, so the pay page never loads over a failed
            // TLS check.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Re-enables JavaScript before injecting the script in openImage, which needs it to
            // run.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            openImage();
        }
    }

    /**
     * Injects script that sets the onclick of only the first anchor on the page to pass its src to
     * the imagelistner bridge.
     */
    private void openImage() {
        mWeb_Recharge.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"a\");" +
                "objs[0]" + ".onclick=function(){" +
                "window.imagelistner.openImage(this.src);  " +
                "}" +
                "})()");
    }
    /**
     * Requests the pay URL on a worker thread in doInBackground and builds the WebView on the UI
     * thread in onPostExecute.
     */
    private class GetPrepayIdTask extends AsyncTask<Void, Void, RechargeWebJavaBean> {

        private String[] strParmas;

        public GetPrepayIdTask(String[] strParmas) {
            this.strParmas = strParmas;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(RechargeWebJavaBean result) {
            Log.i("belnemex","result : " + result);
            // A null result, a null message or order id, an empty pay URL, or ret 0 is treated as
            // a failed order: the overlay shows a toast and closes.
            if (result == null || result.getMsg() == null || result.getOrderid() == null || "".equals(result.getPay_url()) || result.getRet() == 0) {
                Toast.makeText(context, "提交数据失败，请重新下单", Toast.LENGTH_SHORT).show();
                closeLayout();
                Log.i("belnemex", "wx params null , return");
                return;
            }


            // The WebView is never added to the layout. It only loads the pay page so that the
            // client can catch the redirect to weixin:.
            mWeb_Recharge = new WebView(context);
            mWeb_Recharge.getSettings().setJavaScriptEnabled(true);
            mWeb_Recharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWeb_Recharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            mWeb_Recharge.getSettings().setDomStorageEnabled(true);
            mWeb_Recharge.loadUrl(result.getPay_url());
            mWeb_Recharge.addJavascriptInterface(new JavascriptInterfaces(context), "imagelistner");
            mWeb_Recharge.setWebViewClient(new SampleWebViewClient());

            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Any exception from the upload is logged and yields null, which onPostExecute reports as
         * a failed order.
         */
        @Override
        protected RechargeWebJavaBean doInBackground(Void... params) {

            RechargeWebJavaBean order = null;
            String appId = ZtBaseInfo.gAppId;
            String appkey = ZtBaseInfo.gAppKey;
            PayService mPayService = new PayService();
            try {

                order = mPayService.wechatUpload(appId, appkey, strParmas[0], strParmas[1], strParmas[2], strParmas[3],
                        strParmas[4], CommonFunctionUtils.getSiteId(context));

            } catch (Exception e) {
                Log.e("belnemex" ,"getAlipayId exc:" + e.toString());
                e.printStackTrace();
            }

            return order;
        }
    }

    /**
     * Focus comes back to the window after the user returns from WeChat. Clearing isOpenWX first
     * makes the query run once, and hiding the close button keeps the user in the overlay while it
     * runs.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isOpenWX) {
            if (hasFocus) {
                isOpenWX = false;
                zt_tv_inpay.setText("正在查询支付结果");
                zt_iv_ysdk_close.setVisibility(GONE);
                // 从微信返回后查询支付结果
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Waits 200 ms, then calls getChargeResult synchronously on this
                            // thread, off the UI thread.
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        PayService payService = new PayService();

                        String result = payService.getChargeResult(orderId);
                        Log.e("belnemex", "result:" + result);

                        // An empty response closes the overlay. Every UI change is posted through
                        // a view so it runs on the UI thread.
                        if (TextUtils.isEmpty(result)) {
                            zt_iv_ysdk_close.post(new Runnable() {
                                @Override
                                public void run() {
                                    closeLayout();
                                }
                            });
                        } else {

                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // ret is read with getString and compared to "1", so only that
                                // value shows the result panel and any other ret closes the
                                // overlay. A missing ret or malformed JSON is only printed, so
                                // nothing is posted and the paying panel stays on screen.
                                String ret = jsonObject.getString("ret");
                                if (ret.equals("1")) {
                                    zt_iv_ysdk_close.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            zt_ll_content3.setVisibility(VISIBLE);
                                            ll_content1.setVisibility(GONE);
                                        }
                                    });
                                } else {
                                    zt_iv_ysdk_close.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            closeLayout();
                                        }
                                    });

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }).start();

            }
        }
    }
}
