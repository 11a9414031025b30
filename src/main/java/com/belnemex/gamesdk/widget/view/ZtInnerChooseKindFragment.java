/*
 * Shows the payment-method buttons (Alipay, WeChat, UnionPay) and reports the chosen method to the
 * ZtInnerChooseMoneyFragment given to the constructor. Each time the view is created, initView
 * wires the buttons and asks the server which methods to show; the response hides methods, picks a
 * default by simulating a click, and falls back to ZtPayType.maxError when none is shown. onClick
 * marks the button selected, notifies the static listener set through getInstance, and passes the
 * pay type to the money fragment. The listener and mCoinInfo are static, so every instance shares
 * them.
 */
package com.belnemex.gamesdk.widget.view;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.gamesdk.alipay.ZtPayType;
import com.belnemex.gamesdk.net.http.StringCallback;
import com.belnemex.gamesdk.net.http.ZtHttpUtils;
import com.belnemex.sdk.net.model.CoinInfo;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.utils.Constants;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.demo.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付类型界面,微信 支付宝 银联支付
 */

@SuppressLint("ValidFragment")
public class ZtInnerChooseKindFragment extends Fragment implements View.OnClickListener {

    private final String TAG = "ZtInnerChooseKindFragment";

    private View mConvertView = null; // 视图的显示
    /**
     * Receives every pay type through setPageType; it is set only by the constructor.
     */
    private ZtInnerChooseMoneyFragment moneyFragment;

    /**
     * Static and set only by getInstance. onClick calls it for any non-null view without a null
     * check, so getInstance must run before any button click, including the simulated ones from
     * the server response.
     */
    private static ZtListeners.OnClickKindChooseListener mListener;

    /**
     * Starts as upmp, but that default reaches moneyFragment only when onClick runs.
     */
    private ZtPayType mPayType = ZtPayType.upmp; // 默认是银联支付

    private TextView mAlipayButton, mWeChatButton, mUpmpButton;

    /**
     * Shared by all instances and loaded from shared preferences the first time initView finds it
     * null.
     */
    public static CoinInfo mCoinInfo = null;

    @SuppressLint("ValidFragment")
    public ZtInnerChooseKindFragment(ZtInnerChooseMoneyFragment fragment) {
        super();
        this.moneyFragment = fragment;
    }

    public static void getInstance(ZtListeners.OnClickKindChooseListener listener) {
        ZtInnerChooseKindFragment.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveBundle) {

        // The inflated view is cached across onCreateView calls. A View can have only one parent,
        // so a cached view still attached to an earlier container is detached before it is
        // returned.
        if (mConvertView == null) {
            mConvertView = inflater.inflate(R.layout.belnemex_pay_fragement_kinds, null);
        }
        ViewGroup parent = (ViewGroup) mConvertView.getParent(); // 获取其父布局
        if (parent != null) {
            parent.removeView(mConvertView);
        }

        // Runs on every onCreateView, so each recreation rebinds the listeners and repeats the
        // server request.
        initView();

        return mConvertView;
    }

    private void initView() {
        if (mCoinInfo == null) {
            mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(getActivity());
        }
        // 支付  支付宝支付
        mAlipayButton = (TextView) mConvertView.findViewById(R.id.belnemex_alipayButton);
        mWeChatButton = (TextView) mConvertView.findViewById(R.id.belnemex_weChatButton); // 微信支付
        mUpmpButton = (TextView) mConvertView.findViewById(R.id.belnemex_upmpButton); // 银联支付


        mAlipayButton.setOnClickListener(this);
        mWeChatButton.setOnClickListener(this);
        mUpmpButton.setOnClickListener(this);


        // 从服务端获取各支付方式是否显示
        ZtHttpUtils.getInstance()
                .post()
                .url("http://" + com.belnemex.statistics.entity.Constants.BASE_WWW_HOST + "/user/game_show_config.php")
                .addParams("android_version", Constants.SDK_VERSION)
                .addParams("game_id", ZtBaseInfo.gAppId)
                .build()
                .executeUnionId(new StringCallback() {
                    @Override
                    public void onResult(String result) {
                        try {
                            JSONObject jsonResult = new JSONObject(result);
                            // Only a ret of "1" changes anything; other values leave the buttons
                            // as the layout declared them. getString throws JSONException for a
                            // missing key, which is caught and printed, and any visibility changes
                            // made before that point stay in place.
                            if (jsonResult.getString("ret").equals("1")) {
                                JSONObject jsonObject = jsonResult.getJSONObject("data");
                                // Defaults follow a fixed priority: WeChat if shown, else Alipay,
                                // else UnionPay. For example, show_aa "0", show_bb "1" and show_cc
                                // "1" hide WeChat, click Alipay, and show UnionPay without
                                // clicking it.
                                if (jsonObject.getString("show_aa").equals("1")) {
                                    mWeChatButton.setVisibility(View.VISIBLE); // 如果为1 就可以执行是微信支付
                                    mWeChatButton.performClick();  // 出现点击事件
                                } else {
                                    mWeChatButton.setVisibility(View.GONE);
                                }
                                if (jsonObject.getString("show_bb").equals("1")) {
                                    // 支付宝支付
                                    mAlipayButton.setVisibility(View.VISIBLE);
                                    if (mWeChatButton.getVisibility() == View.GONE) {
                                        mAlipayButton.performClick();
                                    }
                                } else {
                                    mAlipayButton.setVisibility(View.GONE);
                                }
                                if (jsonObject.getString("show_cc").equals("1")) {
                                    // 银联支付
                                    mUpmpButton.setVisibility(View.VISIBLE);
                                    if (mAlipayButton.getVisibility() == View.GONE && mWeChatButton.getVisibility() == View.GONE) {
                                        mUpmpButton.performClick();
                                    }
                                } else {
                                    mUpmpButton.setVisibility(View.GONE);
                                }
                                // With no method shown, onClick(null) sends maxError to the money
                                // fragment without selecting any button or calling the listener.
                                if (mAlipayButton.getVisibility() == View.GONE &&
                                        mWeChatButton.getVisibility() == View.GONE &&
                                        mUpmpButton.getVisibility() == View.GONE) {
                                    onClick(null);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Selection and the listener call come first, then mPayType is updated and passed on. A
        // view other than the three buttons still notifies the listener and re-sends the previous
        // mPayType.
        if (v != null) {
            setSelect(v);
            mListener.onClickKindChooseListener(); // 点击事件
            if (v == mAlipayButton) {  // 支付宝支付
                mPayType = ZtPayType.zhifubao;
            } else if (v == mWeChatButton) { // 微信支付
                mPayType = ZtPayType.wechat;
            } else if (v == mUpmpButton) {  // 银联支付
                mPayType = ZtPayType.upmp;
            }
            moneyFragment.setPageType(mPayType); // 传递支付类型
        } else {
            mPayType = ZtPayType.maxError;
            moneyFragment.setPageType(mPayType);
        }

    }

    /**
     * 设置view的选中状态
     */
    private void setSelect(View v) {
        // Clears all three buttons first, so the previously chosen one loses its selected state.
        mAlipayButton.setSelected(false);
        mWeChatButton.setSelected(false);
        mUpmpButton.setSelected(false);
        v.setSelected(true);
    }

    /**
     * 检查数据是否符合
     */
    public boolean checkRateInfo(CoinInfo coinInfo) {
        // Returns true only for a non-null CoinInfo whose exchange rate is a non-empty string; a
        // null CoinInfo, a null rate or "" gives false.
        if (coinInfo != null
                && !TextUtils.isEmpty(coinInfo.getExchange_rate())
                && coinInfo.getExchange_rate().length() > 0) {
            return true;
        } else {
            return false;
        }
    }

}
