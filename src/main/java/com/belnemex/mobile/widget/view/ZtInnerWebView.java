/*
 * Shows a web page inside the SDK frame: ZtManageWebview builds the layout and receives the error
 * view and progress bar, and this class adds a WebView with JavaScript on plus back and forward
 * buttons that hide during a touch. On resume the address comes from transfer info 601, which is
 * removed once read. When that info is missing or its URL is empty,
 * ZtInnerBBSMenuView.DEFAULT_BBS_URL is used instead. A logged-in user's URL is URL-encoded and
 * wrapped in a single-sign-on request carrying a time, the account name and an MD5 token, while
 * anyone else gets the URL loaded as is.
 */
package com.belnemex.mobile.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnemex.mobile.ZtControlCenter;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.widget.ZtChangeCenterView;
import com.belnemex.mobile.widget.ZtFrameInnerView;
import com.belnemex.mobile.widget.ZtTransferInfo;
import com.belnemex.sdk.net.utilss.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Description: WebView control center
 */
public class ZtInnerWebView extends ZtFrameInnerView implements View.OnClickListener {
    /** Webview manager */
    private ZtManageWebview mSubHandlerView;
    
    /** Show Webview */
    private WebView mWebView;

    /** Title left button */
    private TextView mTitleLeftButton;
    
    /** Title text view */
    private TextView mTitleTextView;
    
    /** Progress bar */
    private ProgressBar mProgressBar;
    
    /** Go back */
    private Button mGoBack;
    
    /** Web error view */
    private View mErrorView;
    
    /** Go forward */
    private Button mGoForward;
    
    /** Webview control layout */
    private RelativeLayout mWebviewControlLayout;
    
    /** Layout inflater */
    private LayoutInflater mInflater; 
    
    /**
     * Constructor
     * 
     * @param context
     *            Context
     */
    public ZtInnerWebView(Context context) {
        super(context);
    }

    @Override
    protected View getBaseView(LayoutInflater layoutInf) {
        // Saved here so that initChildView can inflate the WebView with it.
        mInflater = layoutInf;
        // Created here because initChildView later calls initWebView on it and getBaseView
        // delegates the layout to it.
        mSubHandlerView = new ZtManageWebview(this);
        // return combine layout
        return mSubHandlerView.getBaseView(layoutInf);
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View v) {
        mTitleLeftButton = (TextView) v
                .findViewById(BelnemexR.id.zt_title_bar_button_left);
        mTitleLeftButton.setText(BelnemexR.string.zt_topbar_ret);
        mTitleLeftButton.setOnClickListener(this);
        mTitleTextView = (TextView) v.findViewById(BelnemexR.id.zt_title_bar_title);
        mTitleTextView.setText("游戏专区");
        LinearLayout gameLayout = (LinearLayout) findViewById(BelnemexR.id.zt_game_main);
        // The WebView is inflated on its own and added to zt_game_main below, filling that layout.
        mWebView = (WebView) mInflater.inflate(BelnemexR.layout.zt_game_content, null);
        
        // set source view
        mProgressBar = (ProgressBar) findViewById(BelnemexR.id.zt_web_load_progress);
        mErrorView = findViewById(BelnemexR.id.zt_game_error_layout);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // An all-zero ARGB value, so the page background is fully transparent.
        mWebView.setBackgroundColor(0x00000000);
        mWebView.requestFocus();
        mWebView.setVerticalScrollBarEnabled(true);
        mSubHandlerView.initWebView(mErrorView, mWebView, mProgressBar, true);

        // set content view
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        gameLayout.addView(mWebView, params);
        
        // set control layout
        mWebviewControlLayout = (RelativeLayout) findViewById(BelnemexR.id.zt_webview_control);
        // Stays hidden until the first touch is released.
        mWebviewControlLayout.setVisibility(View.GONE);
        mGoForward = (Button) findViewById(BelnemexR.id.zt_webview_goForward);
        mGoForward.setOnClickListener(this);
        mGoBack = (Button) findViewById(BelnemexR.id.zt_webview_goBack);
        mGoBack.setOnClickListener(this);
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the controls on press and shows them on release. Returning false lets the
                // WebView still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mWebviewControlLayout.setVisibility(View.GONE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mWebviewControlLayout.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    @Override
    protected void resume(boolean isFirst, int systemStatus) {
        String bbsUrl;
        // Get bbs game url
        ZtTransferInfo toTransferInfo = (ZtTransferInfo) ZtChangeCenterView
                .getTransferInfo(601);
        
        if (null != toTransferInfo) {
            bbsUrl = (String) toTransferInfo.getValueByKey("home_bbs_url");
            // Removed after reading, so a later resume with no new info falls back to the default
            // URL.
            ZtChangeCenterView.removeTransferInfo(601);
        } else {
            bbsUrl = ZtInnerBBSMenuView.DEFAULT_BBS_URL;
        }
        
        // Covers info that is present but holds no URL or an empty one.
        if (TextUtils.isEmpty(bbsUrl)) {
            bbsUrl = ZtInnerBBSMenuView.DEFAULT_BBS_URL;
        }
        
        // Logged-out users load this unencoded URL directly.
        String finalUrl = bbsUrl;
        if (ZtControlCenter.getInstance().isLogin(getContext())) {
            try {
                // Encoded because the URL travels as a query parameter value of the sign-on
                // address. If encoding fails, the raw URL is passed on.
                bbsUrl = URLEncoder.encode(bbsUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }           
            finalUrl = getFinalUrl(getContext(), bbsUrl);
        }
        
        // load web url
        mWebView.loadUrl(finalUrl);
    }

    @Override
    public void onClick(View v) {
        // Back and forward move through the WebView's own history; the title button leaves the
        // screen.
        if (v == mGoForward) {
            mWebView.goForward();
        } else if (v == mGoBack) {
            mWebView.goBack();
        } else if (v == mTitleLeftButton) {
            ZtChangeCenterView.back(getContext());
        } 
    }
    
    /**
     * Get final url
     * 
     * @param context
     *            Context
     * @param goUrl
     *            String
     * @return String
     */
    private String getFinalUrl(Context context, String goUrl) {
        String key = "YOUR_BBS_SSO_KEY";
        String url = "http://m.sso-portal.example/api/sso.php?";
        // Seconds, not milliseconds. The same value goes into the time parameter and into the
        // hashed input, so each token is tied to the time it is sent with.
        long time = System.currentTimeMillis() / 1000;
        String userName = ZtControlCenter.getInstance().getAccount(context);
        String token = MD5.getMD5String(key + time);
        // goUrl arrives already encoded from resume.
        String params = "time=" + time + "&url=" + goUrl + "&username=" + userName + "&token=" + token;
        url = url + params;
        return url;
    }
}
