/*
 * Builds a payment screen that shows the order amount, game name and role name, then, on confirm,
 * requests an order for Alipay, WeChat or UnionPay and opens ZtWebReActivity with the returned pay
 * URL. initView reads coin info from shared preferences and the transfer info for id 9001, keeping
 * a clone in mToBuyInfo, which onClick later reads for server id, description and product count.
 * The host must call setPageType before the confirm button is pressed, because onClick switches on
 * mPayType. Each channel runs its network call on an AsyncTask and then finishes the host
 * activity, whether the call succeeds or fails. A ZtGetEventNotify event also finishes it.
 */
package com.belnemex.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.mobile.ZtControlCenter;
import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.mobile.activity.ZtWebReActivity;
import com.belnemex.gamesdk.alipay.ZtPayType;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.mobile.dialogfragment.Ztdialogfragment;
import com.belnemex.mobile.eventbus.ZtGetEventNotify;
import com.belnemex.gamesdk.eventbus.EventBus;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.widget.ZtChangeCenterView;
import com.belnemex.mobile.widget.ZtTransferInfo;
import com.belnemex.sdk.net.model.CoinInfo;
import com.belnemex.sdk.net.model.RechargeWebJavaBean;
import com.belnemex.sdk.net.service.SystemService;

import java.util.List;

@SuppressLint("NewApi")
public class ZtInnerChooseMoneyFragment extends Fragment implements
        View.OnClickListener, ZtListeners.OnClickKindChooseListener {
    private static final String TAG = "ZtInnerChooseMoneyFragment";
    private View mConvertView = null;

    private List<String> mList;
    private GridAdapter mAdapter;
    /**
     * Index of the grid item that GridAdapter.getView shows as checked; -1 matches no index, so
     * nothing is checked.
     */
    private int mCurrentChoice = -1;
    private TextView mOrderMoney;
    /**
     * Result of clone() on the transfer info in initView; null when none was found or cloning
     * threw, and then the confirm button returns early.
     */
    private ZtTransferInfo mToBuyInfo;
    /**
     * Source of the exchange rate; shown and submitted amounts are productCount divided by its
     * integer value, so the rate string must parse as a nonzero int.
     */
    private CoinInfo mCoinInfo;
    /**
     * Set only through setPageType; onClick switches on it, so it must be non-null before the
     * confirm button is pressed, or the switch throws NullPointerException.
     */
    private ZtPayType mPayType;

    private LinearLayout mGameLayout;
    private LinearLayout mAccountLayout;

    private TextView mGameText;
    private TextView mAccountText;

    private Button mSureButton;

    private ZtControlAllPay mPayControl;
    private WebView mWebView_Hint;
    private ScrollView mScrollView;

    /**
     * WeChat request values in the order server id, amount, user name, agent id, description.
     */
    private String[] mWxResultParams;
    private Dialog mProgressdialog = null;
    private float mRate = 1.0f;

    private StringBuffer sb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Paired with the unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBus.getDefault().register(this);
        // The inflated view is kept across view recreation; the layout is inflated only the first
        // time.
        if (mConvertView == null) {
            mConvertView = inflater.inflate(
                    BelnemexR.layout.zt_pay_fragement_money, null);
        }
        // A view can have only one parent, so the cached view is detached from its previous
        // container before being returned again.
        ViewGroup mParent = (ViewGroup) mConvertView.getParent();
        if (mParent != null) {
            mParent.removeView(mConvertView);
        }
        // Runs on every view creation, re-reading coin and transfer info and rebinding all
        // widgets.
        initView();

        sb = new StringBuffer();

        return mConvertView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initView() {
        mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(getActivity());
        mOrderMoney = (TextView) mConvertView
                .findViewById(BelnemexR.id.zt_pay_fragment_pay_money);
        mOrderMoney.setOnClickListener(this);

        ZtTransferInfo tranferInfo = ZtChangeCenterView
                .getTransferInfo(9001);

        // Without transfer info the amount text stays as laid out and mToBuyInfo is not assigned,
        // so on first creation it stays null.
        if (tranferInfo != null) {
            Log.i("info", tranferInfo.toString() + ".."
                    + tranferInfo.getValueByKey("productCount"));
            // With productCount 600 and exchange rate "10" the text becomes 60元; integer division
            // drops the remainder, so 605 also shows 60元.
            int price = (Integer) tranferInfo.getValueByKey("productCount");
            // Without coin info there is no rate, so an error text replaces the amount; the
            // duration 0 equals Toast.LENGTH_SHORT.
            if (mCoinInfo == null) {
                Toast.makeText(getActivity(), "获取数据失败，请重试！", 0).show();
                mOrderMoney.setText("获取数据失败");
            } else {
                mOrderMoney.setText(price / Integer.parseInt(mCoinInfo.getExchange_rate()) + "元");
            }
            try {
                mToBuyInfo = tranferInfo.clone();
            } catch (CloneNotSupportedException e) {
                mToBuyInfo = null;
            }
        }
        // Requests the KF info with argument "1" off the main thread; the result is not used here
        // and any exception is swallowed, so a failure does not stop the screen from building.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    SystemService.getInstance().getKFinfo("1");
                } catch (Exception e) {

                }

            }
        }).start();

        mWebView_Hint = (WebView) mConvertView
                .findViewById(BelnemexR.id.zt_webview_alipay_hint);
        mScrollView = (ScrollView) mConvertView
                .findViewById(BelnemexR.id.zt_scrollview_pay_fragment);
        // Passes this fragment, which implements OnClickKindChooseListener, to
        // ZtInnerChooseKindFragment; onClickKindChooseListener below scrolls the page to the top.
        ZtInnerChooseKindFragment.getInstance(this);
        changeTypeText = (TextView) mConvertView
                .findViewById(BelnemexR.id.zt_show_exchange_rate_text);
        mGameText = (TextView) mConvertView
                .findViewById(BelnemexR.id.zt_pay_fragment_pay_game);

        mGameText.setText(ImageUtils.getApplicationName(getActivity()));

        mAccountText = (TextView) mConvertView
                .findViewById(BelnemexR.id.zt_pay_fragment_pay_account);
        mAccountText.setText(ZtControlCenter.getInstance().getGameRoleName(
                getActivity()));

        mSureButton = (Button) mConvertView.findViewById(BelnemexR.id.zt_sure_button);
        mSureButton.setOnClickListener(this);

        mGameLayout = (LinearLayout) mConvertView.findViewById(BelnemexR.id.zt_pay_game_layout);

        mAccountLayout = (LinearLayout) mConvertView
                .findViewById(BelnemexR.id.zt_pay_account_layout);
        
    }

    // 修改支付类型后，应该update这个属性
    public void setPageType(ZtPayType type) {
        // setLayout needs changeTypeText, which exists only after initView, so calling this
        // earlier stores the type without changing the label.
        this.mPayType = type;
        setLayout();
    }

    public void setLayout() {
        if (changeTypeText != null && changeTypeText != null
                && changeTypeText != null) {
            // Each known type sets its label and clears mList; any other value leaves the label
            // unchanged.
            switch (mPayType) {
            case zhifubao:
                changeTypeText.setText("支付宝");
                mList = null;
                break;
            case wechat:
                changeTypeText.setText("微信");
                mList = null;
                break;

            case upmp:
                changeTypeText.setText("银联支付");
                mList = null;
                break;

            default:
                break;
            }
        }
    }

    private TextView changeTypeText;

    // 注册订阅者
    public void onEventMainThread(ZtGetEventNotify event) {
        // getActivity is null once the fragment is detached, so the host activity is finished only
        // while attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mOrderMoney) {
            // The two rows flip independently, so they show and hide together only while they
            // start in the same state.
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
            // A new ZtControlAllPay is built for each confirm click and is captured by that
            // click's task.
            mPayControl = new ZtControlAllPay(getActivity());
            final String userName = ZTSDK.getInstance().getUToken().getUsername();
            // Without a product or an exchange rate no order can be priced, so the click only logs
            // and returns.
            if (mToBuyInfo == null || mCoinInfo == null) {
                Log.i(TAG, "toPay WdToBuyInfo or CoinInfo is null");
                return;
            }
            String serverId = (String) mToBuyInfo.getValueByKey("payServerId");

            String des = (String) mToBuyInfo.getValueByKey("payDescription");

            final String agentId = CommonFunctionUtils.getAgentId(getActivity());

            // Same formula as the displayed amount, e.g. 600 / 10 = 60.
            int payCount = (Integer) mToBuyInfo.getValueByKey("productCount") / Integer.parseInt(mCoinInfo.getExchange_rate());

            sb.setLength(0); // 清空数据
            switch (mPayType) {
            // If the Alipay package is missing, a dialog explains it and break leaves the switch
            // before any progress dialog or request.
            case zhifubao:
                //判断是否安装支付宝
                if(!CommonFunctionUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")){
                    dialog(getActivity(), "您未安装支付宝，请安装后重试！");
                    break;
                }

                if (mToBuyInfo == null) {

                    Log.i(TAG, "toPay WdToBuyInfo is null");

                } else {

                    // The progress dialog is shown before the request starts.
                    mProgressdialog = new CustProgressDialog(getActivity(), BelnemexR.style.zt_LoginDialog,
                            "加载中...");

                    mProgressdialog.show();

                    // A new task is created per click because an AsyncTask instance can execute
                    // only once.
                    mAsyncTask = new AsyncTask<String, Integer, RechargeWebJavaBean>() {
                        // 可变长的输入参数，与AsyncTask.exucute()对应
                        @Override
                        protected RechargeWebJavaBean doInBackground(
                                String... params) {
                            // Indexes follow the array built below: 0 server id, 1 amount, 2 user
                            // name, 4 description; index 3, the agent id, is not passed.
                            RechargeWebJavaBean str = mPayControl.getAlipayId(params[0],
                                     params[1], params[2], params[4]);

                            return str;

                        }

                        @Override
                        protected void onPostExecute(RechargeWebJavaBean result) {
                            // The task can finish after the fragment is detached, when getActivity
                            // returns null, so nothing is touched then.
                            if (getActivity() == null) {
                                return;
                            }
                            // A null result, message or order id, an empty pay URL, or a ret of 0
                            // counts as failure: a toast is shown and the host activity finishes.
                            if(result == null || result.getMsg() == null || result.getOrderid() == null || TextUtils.isEmpty(result.getPay_url()) || result.getRet() == 0){
                                Toast.makeText(getActivity(), "提交数据失败，请重新下单",
                                        Toast.LENGTH_SHORT).show();
                                getActivity().finish();

                                Log.i("belnemex", "wx params null , return");
                                return;
                            }

                            // On success the pay URL opens in ZtWebReActivity, the "bg" extra
                            // names the channel, and the current activity finishes.
                            Intent reIntent = new Intent(getActivity(),
                                    ZtWebReActivity.class);
                            reIntent.putExtra("bg", "alipay");
                            reIntent.putExtra("pay_url", result.getPay_url());
                            startActivity(reIntent);
                            getActivity().finish();
                        };

                    };
                    String[] params = new String[]{serverId, String.valueOf(payCount), userName, agentId, des};

                    mAsyncTask.execute(params);
                }
                break;
            case wechat:
                //判断是否安装微信
                if(!CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")){
                    dialog(getActivity(), "您未安装微信，请安装后重试！");
                    break;
                }
                if (mToBuyInfo == null) {

                    Log.i(TAG, "toPay wechat WdToBuyInfo is null");

                } else {

                    mProgressdialog = new CustProgressDialog(getActivity(), BelnemexR.style.zt_LoginDialog,
                            "加载中...");

                    mProgressdialog.show();

                    // Recomputes payCount with the same formula as above, so its value does not
                    // change.
                    payCount = (Integer) mToBuyInfo.getValueByKey("productCount") / Integer.parseInt(mCoinInfo.getExchange_rate());

                    mWxResultParams = new String[]{serverId, String.valueOf(payCount), userName, agentId, des};

                    // Unlike the Alipay and UnionPay branches, the WeChat request receives all
                    // five values, including the agent id.
                    new GetPrepayIdTask(mWxResultParams, mPayControl).execute();
                }

                break;
            // No installed-app check is made here; otherwise the flow matches the Alipay branch,
            // using getUpmpOrderInfo and "bg" set to "upmp".
            case upmp:
                if (mToBuyInfo == null) {

                    Log.i(TAG, "toPay WdToBuyInfo is null");

                } else {

                    mProgressdialog = new CustProgressDialog(getActivity(), BelnemexR.style.zt_LoginDialog,
                            "加载中...");

                    mProgressdialog.show();

                    mAsyncTask = new AsyncTask<String, Integer, RechargeWebJavaBean>() {
                        // 可变长的输入参数，与AsyncTask.exucute()对应
                        @Override
                        protected RechargeWebJavaBean doInBackground(
                                String... params) {
                            RechargeWebJavaBean str = mPayControl.getUpmpOrderInfo(params[0],
                                    params[1], params[2], params[4]);

                            return str;

                        }

                        @Override
                        protected void onPostExecute(RechargeWebJavaBean result) {
                            if (getActivity() == null) {
                                return;
                            }
                            if(result == null || result.getMsg() == null || result.getOrderid() == null || TextUtils.isEmpty(result.getPay_url()) || result.getRet() == 0){
                                Toast.makeText(getActivity(), "提交数据失败，请重新下单",
                                        Toast.LENGTH_SHORT).show();
                                getActivity().finish();

                                Log.i("belnemex", "wx params null , return");
                                return;
                            }
                            Intent reIntent = new Intent(getActivity(),
                                    ZtWebReActivity.class);
                            reIntent.putExtra("bg", "upmp");
                            reIntent.putExtra("pay_url", result.getPay_url());
                            startActivity(reIntent);
                            getActivity().finish();

                            super.onPostExecute(result);
                        };
                    };
                    String[] params = new String[]{serverId, String.valueOf(payCount), userName, agentId, des};


                    mAsyncTask.execute(params);

                }

                break;

            default:
                break;
            }

        }

    }

    @Override
    public void onClickKindChooseListener() {
        // Scrolls the payment page back to the top when the kind chooser reports a click.
        mScrollView.scrollTo(0, 0);
    }

    /**
     * Holds the most recently started Alipay or UnionPay task.
     */
    private AsyncTask<String, Integer, RechargeWebJavaBean> mAsyncTask = null;

    /**
     * 微信
     */
    private class GetPrepayIdTask extends
            AsyncTask<Void, Void, RechargeWebJavaBean> {
        /**
         * Five values in the order built by onClick: server id, amount, user name, agent id,
         * description.
         */
        private String[] strParmas;
        private ZtControlAllPay payControl;

        public GetPrepayIdTask(String[] strParmas, ZtControlAllPay payControl) {
            this.strParmas = strParmas;
            this.payControl = payControl;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(RechargeWebJavaBean result) {
            // 显示结果页面
            Log.i("belnemex", "result : " + result);
            if (getActivity() == null) {
                return;
            }
            // Same failure test as the other channels: any missing field or a ret of 0 shows a
            // toast and finishes the host activity.
            if(result == null || result.getMsg() == null || result.getOrderid() == null || TextUtils.isEmpty(result.getPay_url()) || result.getRet() == 0){
                Toast.makeText(getActivity(), "提交数据失败，请重新下单",
                        Toast.LENGTH_SHORT).show();
                getActivity().finish();

                Log.i("belnemex", "wx params null , return");
                return;
            }
            Intent reIntent = new Intent(getActivity(),
                    ZtWebReActivity.class);
            reIntent.putExtra("bg", "wei");
            // The referer extra is added only when the server returned a non-empty one.
            if(!TextUtils.isEmpty(result.getReferer())){
                reIntent.putExtra("referer", result.getReferer());
            }
            reIntent.putExtra("pay_url", result.getPay_url());
            startActivity(reIntent);
            getActivity().finish();

            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected RechargeWebJavaBean doInBackground(Void... params) {
            // Runs on the background thread and passes all five values to getWechatId.
            RechargeWebJavaBean result = payControl.getWechatId(strParmas[0],
                    strParmas[1], strParmas[2], strParmas[3], strParmas[4]);
            return result;
        }
    }

    public class GridAdapter extends BaseAdapter {
        /**
         * Amount labels, each shown with the 元 suffix; a null list yields zero items.
         */
        private List<String> mList = null;
        private Context mContext;
        private LayoutInflater mInflater;

        public GridAdapter(Context context) {
            mContext = context;
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setList(List<String> list) {
            this.mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            Log.i(TAG, "getView index: " + index + "....."
                    + mCurrentChoice);
            CheckBox textView;
            // Inflates an item only when no recycled view is given, storing its CheckBox as the
            // tag so recycled views skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(BelnemexR.layout.zt_pay_gridview_item,
                        null);
                textView = (CheckBox) convertView
                        .findViewById(BelnemexR.id.zt_text_item);
                convertView.setTag(textView);
            } else {
                textView = (CheckBox) convertView.getTag();
            }
            final String currentNum = mList.get(index);
            // A null entry keeps whatever text the recycled CheckBox already had.
            if (currentNum != null) {
                textView.setText(currentNum + "元");
            }
            // The checked state is set on every bind so a recycled view never keeps the previous
            // item's check; with mCurrentChoice at -1 every item is unchecked.
            if (index == mCurrentChoice) {
                textView.setChecked(true);
            } else {
                textView.setChecked(false);
            }
            return convertView;
        }

    }

    /**
     * Shows msg in a Ztdialogfragment on the given activity's fragment manager, with an empty tag.
     */
    private void dialog(Activity ctx, String msg) {
        Ztdialogfragment grdialogfragment = new Ztdialogfragment(msg);
        grdialogfragment.show(ctx.getFragmentManager(), "");
    }
}
