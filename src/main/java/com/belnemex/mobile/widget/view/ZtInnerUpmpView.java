/*
 * Runs a UPMP recharge screen where the player picks a preset yuan amount or types one, and turns
 * it into a coin count using the coin exchange rate. The coin count lives under "productCount" in
 * the ZtTransferInfo held in mToBuyInfo. resume seeds it from a default choice, and the text
 * watcher and the item click listener update it along with mCurrentChoice. The confirm button
 * converts coins back to yuan, checks the minimum and calls toPay, which shows a progress dialog
 * and starts an AsyncTask whose outcome reaches mHandler as message codes. mHandler maps each code
 * to a result, passes it to the global pay listener, and then either shows a failure alert or
 * opens view 9070; pause and onKeyDown close the dialog and cancel the task.
 */
package com.belnemex.mobile.widget.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.mobile.ZtControlCenter;
import com.belnemex.gamesdk.alipay.ZtPayType;
import com.belnemex.gamesdk.alipay.ZtResultChecker;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.widget.ZtChangeCenterView;
import com.belnemex.mobile.widget.ZtFrameInnerView;
import com.belnemex.mobile.widget.ZtTransferInfo;
import com.belnemex.sdk.net.model.AlipayOrderResult;
import com.belnemex.sdk.net.model.CoinInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Description: Pay money by UPMP
 */
public class ZtInnerUpmpView extends ZtFrameInnerView implements
        View.OnClickListener {
    /** Log tag */
    private static final String TAG = "ZtInnerUpmpView";

    /** adapter's choice item */
    private int mCurrentChoice = 0;

    /** Loading view */
    private Dialog mProgressdialog = null;

    /** Net Control */
    private AsyncTask<String, Integer, AlipayOrderResult> mAsyncTask = null;

    /** Title go back button */
    private TextView mTitleLeftButton;

    /** To buy game info */
    private ZtTransferInfo mToBuyInfo;

    /**
     * Scroll container from the frame layout; getBaseView replaces its children with the
     * amount-choice layout.
     */
    private ScrollView mScrollView;

    /** Choice money list */
    private List<String> mList;

    /**
     * Kept for toasts, the failure dialog, the account lookup and navigating back.
     */
    private Context mContext;

    private View mFrameView;

    private TextView mTitleTextView;

    /**
     * Free-form amount field; while it has focus, its value replaces any preset choice.
     */
    private EditText mInputMoney;

    private TextView mExchangeRateText;

    /** Sure button */
    private Button mSureButton;

    /**
     * Taken from the pay center's static coin info in the constructor; its exchange rate string is
     * parsed each time yuan and coins are converted.
     */
    private CoinInfo mCoinInfo;

    /** Click protection */
    public static boolean isClick = false;

    /** Text edit watcher */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typed yuan times the rate becomes productCount, e.g. "20" at rate 10 stores 200.
            // Null or empty text leaves the previous count in place.
            if (null != s) {
                String number = s.toString();
                if (!"".equals(number)) {
                    // calc coin count by exchange rate and money amount
                    mToBuyInfo.addElement("productCount", Integer
                            .parseInt(number)
                            * Integer.parseInt(mCoinInfo.getExchange_rate()));
                }
            }
        }
    };

    /**
     * Constructor
     * 
     * @param context
     *            Context
     */
    public ZtInnerUpmpView(Context context) {
        super(context);
        mContext = context;
        // Captures whatever the pay center's static holds at construction time.
        mCoinInfo = ZtInnerPayCenterView.mCoinInfo;
    }

    @Override
    protected View getBaseView(LayoutInflater layoutInf) {
        // The frame layout is what this method returns; the choice-money layout is placed inside
        // its scroll view.
        mFrameView = layoutInf.inflate(BelnemexR.layout.zt_pay_frame, null);
        View view = layoutInf.inflate(BelnemexR.layout.zt_pay_choice_money, null);
        mScrollView = (ScrollView) mFrameView
                .findViewById(BelnemexR.id.zt_frame_scroll);
        // Clears the scroll view first so that the choice layout is its only child.
        mScrollView.removeAllViews();
        mScrollView.addView(view);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        // Turns off the base frame's title and scroll-view flags for this screen.
        isTitleVisible = false;
        isScrollView = false;
        // Starts on the first preset amount.
        mCurrentChoice = 0;
    }

    @Override
    protected void initChildView(View v) {
        mTitleLeftButton = (TextView) v
                .findViewById(BelnemexR.id.zt_title_bar_button_left);
        mTitleLeftButton.setText(BelnemexR.string.zt_topbar_ret);
        mTitleLeftButton.setOnClickListener(this);
        mTitleTextView = (TextView) v
                .findViewById(BelnemexR.id.zt_title_bar_title);
        mTitleTextView.setTextSize(16);
        mTitleTextView.setText("支付中心");
        // Unlike the other lookups, this one runs on the view itself rather than on v.
        mInputMoney = (EditText) findViewById(BelnemexR.id.zt_money_count);
        mExchangeRateText = (TextView) v
                .findViewById(BelnemexR.id.zt_show_exchange_rate_text);
        mExchangeRateText.setText("请选择充值金额");
        mSureButton = (Button) v.findViewById(BelnemexR.id.zt_sure_button);
        mSureButton.setText("确认支付");
        mSureButton.setOnClickListener(this);
        mInputMoney.addTextChangedListener(mTextWatcher);
        mInputMoney.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFoucs) {
                // Focus sets the choice to -1, so no preset counts as chosen while typing. Losing
                // focus always resets it to 0, the first preset, not to the earlier pick.
                if (hasFoucs) {
                    // input has focus, so no grid item is chosen
                    if (mCurrentChoice != -1) {
                        mCurrentChoice = -1;
                    }
                } else {
                    mCurrentChoice = 0;
                }
            }
        });
    }

    @Override
    protected void resume(boolean isFirst, int systemStatus) {
        if (isFirst) {
            // Only the first resume clones transfer info 9001; later resumes keep working on the
            // object cloned then.
            try {
                mToBuyInfo = ZtChangeCenterView
                        .getTransferInfo(9001).clone();
            } catch (CloneNotSupportedException e) {
                mToBuyInfo = null;
            }
        } else {
            Log.i(TAG, "resume boolean is false");
        }
        // Preset amounts come from a string array, and each one is parsed as whole yuan.
        mList = Arrays.asList(getResources().getStringArray(
                BelnemexR.array.zt_alipay_choice));
        mTitleTextView.setText(String.format("支付中心", "银联支付"));
        // Must run before the line below, because it reads the requested productCount before that
        // count is overwritten.
        setDefaultChoice();
        // Whatever setDefaultChoice picked is stored again as preset yuan times the rate.
        int rmbToGold = Integer
                .parseInt(ZtInnerPayCenterView.mCoinInfo.getExchange_rate());
        // set pay sure money
        mToBuyInfo.addElement("productCount", Integer.parseInt(mList
                .get(mCurrentChoice))
                * rmbToGold);
    }

    /**
     * Set default choice select that buy coin enough
     */
    private void setDefaultChoice() {
        // Picks the first preset, in list order, whose coin value covers the requested count. With
        // presets 10, 30, 50, rate 10 and a request of 250, index 0 gives 100 (too few) and index
        // 1 gives 300, so index 1 is chosen and productCount becomes 300. A request of 1000 fits
        // none, so the loop ends on the last index and stores 500.
        if (null != mToBuyInfo) {
            Integer productCount = (Integer) mToBuyInfo
                    .getValueByKey("productCount");

            // A count below 1 keeps the current choice and just stores its coin value.
            if (productCount >= 1) {
                int rmbToGold = Integer.parseInt(ZtInnerPayCenterView.mCoinInfo.getExchange_rate());

                // set default choice money
                for (int i = 0; i < mList.size(); i++) {
                    if (productCount <= Integer.parseInt(mList.get(i)) * rmbToGold) {
                        mCurrentChoice = i;
                        break;
                    } else {
                        // Updates the index even on a miss, so a request larger than every preset
                        // leaves the last index chosen.
                        mCurrentChoice = i;
                    }
                }
                
                mToBuyInfo.addElement("productCount", Integer.parseInt(mList
                        .get(mCurrentChoice)) * Integer.parseInt(mCoinInfo.getExchange_rate()));
            } else {
                mToBuyInfo.addElement("productCount", Integer.parseInt(mList
                        .get(mCurrentChoice)) * Integer.parseInt(mCoinInfo.getExchange_rate()));
            }
        }
    }

    /**
     * Get show payment info
     * 
     * @return Spanned
     */
    private Spanned getResultShowText(int money) {
        // Coin count in bold red, followed by the coin name: money 30 at rate 10 shows 300.
        // Html.fromHtml turns the markup into styled text.
        String newMessageInfo = "您将充值"
                + "<font color='red'><b>"
                + Integer.parseInt(mCoinInfo.getExchange_rate()) * money
                + "</b></font>" + mCoinInfo.getB_name();
        return Html.fromHtml(newMessageInfo);
    }

    /**
     * Click event
     * 
     * @param v
     *            View
     */
    @Override
    public void onClick(View v) {
        // Integer division turns coins back into yuan, e.g. 300 / 10 = 30. A typed "3" at rate 10
        // stores 30 coins and gives 3, which fails the minimum.
        if (v == mSureButton) {
            int payCount = (Integer) mToBuyInfo.getValueByKey("productCount")
                    / Integer.parseInt(mCoinInfo.getExchange_rate());

            if (isFitSheDiao(payCount)) {
                // The static flag is shared by every instance, so while it is true no further
                // toPay runs from this button.
                if (!isClick) {
                    isClick = true;
                    toPay(ZtPayType.upmp);
                }
            }

        } else if (v == mTitleLeftButton) { // title button
            // Stores ZtPayType.maxError as the pay center's pay type before going back.
            ZtInnerPayCenterView.setmPayType(ZtPayType.maxError);
            ZtChangeCenterView.back(mContext);
        }
    }

    /**
     * Prepare to create order
     * 
     * @param payType
     */
    public void toPay(ZtPayType payType) {
        // create pay control center
        final ZtControlAllPay payControl = new ZtControlAllPay(super
                .getContext());
        // Only the upmp case acts; any other type returns without doing anything.
        switch (payType) {
        case upmp:
            // Returns before the dialog is created, so nothing is left on screen.
            if (null == mToBuyInfo) {
                Log.i(TAG, "toPay WdToBuyInfo is null");
                return;
            }

            // show loading while the order is requested
            mProgressdialog = new CustProgressDialog(getContext(),
                    BelnemexR.style.zt_LoginDialog, "加载中...");
            // Stays up until mHandler, pause or onKeyDown cancels it.
            mProgressdialog.show();

            // get login account
            String nickName = ZtControlCenter.getInstance().getAccount(mContext);
            
            // Same coin-to-yuan division as in onClick.
            int payCount = (Integer) mToBuyInfo.getValueByKey("productCount") / Integer.parseInt(mCoinInfo.getExchange_rate());            
            // get server id
            String zoneId = (String) mToBuyInfo.getValueByKey("payServerId");
            
            String payDesc = (String) mToBuyInfo.getValueByKey("payDescription");
            
            // get agent id
            String supiteId = CommonFunctionUtils.getAgentId(mContext);

            // take chance to get order
            mAsyncTask = new AsyncTask<String, Integer, AlipayOrderResult>() {
                @Override
                protected AlipayOrderResult doInBackground(String... arg) {
                    return null;
                }

                @Override
                protected void onPostExecute(AlipayOrderResult result) {
                    // A non-null result hands its order id to payControl. Otherwise -79 goes to
                    // mHandler, which maps it to -150 and shows the failure alert.
                    if (result != null && !result.equals("-1")) {
                        payControl.setAlipayId(result.getOrderid());
                    } else {
                        // order request failed
                        mHandler.sendEmptyMessage(-79);
                    }
                    super.onPostExecute(result);
                }
            };

            // This order (zone, yuan, account, agent id, description) is the argument order that
            // doInBackground receives.
            String[] arg = new String[5];
            arg[0] = zoneId;
            arg[1] = String.valueOf(payCount);
            arg[2] = nickName;
            arg[3] = supiteId;
            arg[4] = payDesc;
            mAsyncTask.execute(arg);
            break;
        default:
            break;
        }
    }

    /**
     * Handle message
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Stays 1 only if the -74 parsing below throws.
            int result = 1;
            switch (msg.what) {
            // -80 means success and becomes 0.
            case -80:
                // pay success
                result = 0;
                break;

            // -79, -78 and -77 all become the generic failure -150.
            case -79:
            case -78:
            case -77:
                result = -150;
                break;
            // -151 is not -150, so this result goes to the result view instead of the alert.
            case -76:
            	result = -151;
            	break;
            case -74:
                String strRet = (String) msg.obj;

                // handle pay error code
                try {
            
                    // Takes the text between "resultStatus={" and "};memo=":
                    // "resultStatus={9000};memo=..." yields "9000".
                    String tradeStatus = "resultStatus={";
                    int imemoStart = strRet.indexOf("resultStatus=");
                    imemoStart += tradeStatus.length();
                    int imemoEnd = strRet.indexOf("};memo=");
                    tradeStatus = strRet.substring(imemoStart, imemoEnd);

                    // verify is original data
                    ZtResultChecker resultChecker = new ZtResultChecker(strRet);
                    // A check value of 1 counts as failure whatever the status says.
                    int retVal = resultChecker.checkSign();
                    Log.i(TAG, "验签:" + retVal);
                    // verify pass fail
                    if (retVal == 1) {
                        result = -150;
                    } else {
                        // Only status "9000" counts as success.
                        if (tradeStatus.equals("9000")) {
                            // pay success
                            result = 0;
                        } else {
                            result = -150;
                        }                        
                    }
                } catch (Exception e) {
                    // On an exception result stays 1, which is sent to the listener and then opens
                    // view 9070 with pay_pass_type 1.
                    e.printStackTrace();
                }
                break;

            default:
                // Any code not listed is treated as failure.
                result = -150;
                break;

            // Still matched by value even though it follows default. It only closes the dialog: no
            // listener call and no view change.
            case -81:
                // cancel order requesting progress dialog
                CommonFunctionUtils.cancelDialog(mProgressdialog);
                return;
            }

            // cancel order requesting progress dialog
            CommonFunctionUtils.cancelDialog(mProgressdialog);

            // The listener is a static field; when it is null the result is only shown locally.
            if (BelneMexCallBackListener.mOnPayProcessListener != null) {
                BelneMexCallBackListener.mOnPayProcessListener
                        .sendEmptyMessage(result);
            }

            // -150 shows the retry alert. Every other value (0, -151, 1) is wrapped as
            // pay_pass_type in transfer info 9070, and the screen moves to view 9070.
            if (result == -150) {
                dialog(mContext);
            } else {
                Log.i(TAG, "ZtInnerUpmpViewresult:" + result);
            	ZtTransferInfo ZtAlipayToInfo = new ZtTransferInfo(9070);
                ZtAlipayToInfo.addElement("pay_pass_type", result);
                ZtChangeCenterView.addTransferInfo(ZtAlipayToInfo);
                ZtChangeCenterView.toShowNextView(9070, null);

            }

        };
    };

    /**
     * Show alert
     * 
     * @param ctx
     *            Context
     */
    private void dialog(Context ctx) {
        // One button that just dismisses the dialog; the screen stays as it is.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage("充值失败,请重试......");
        // cancel dialog
        builder.setNegativeButton(
                getContext().getString(BelnemexR.string.zt_show_ensure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Cancel AsyncTask
     * 
     * @return boolean
     */
    private boolean cancelAsyncTask() {
        // Returns whether a running task was cancelled; cancel(true) may also interrupt its
        // thread.
        boolean result = false;
        if (mAsyncTask != null) {
            // cancel net connection
            result = mAsyncTask.cancel(true);
        }
        // Cleared in both cases, so a second call is a no-op that returns false.
        mAsyncTask = null;
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
    	// Closes the loading dialog and stops the order task before the base class handles the
    	// key.
    	CommonFunctionUtils.cancelDialog(mProgressdialog);

        // cancel AsyncTask
        cancelAsyncTask();

        Log.i(TAG, "ZtInnerUpmpView:onKeyDown");

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void pause() {
        // cancel loading view
        CommonFunctionUtils.cancelDialog(mProgressdialog);

        // cancel AsyncTask
        cancelAsyncTask();

        Log.i(TAG, "ZtInnerUpmpViewpause");
        super.pause();
    }

    /**
     * Gridview adapter
     * 
     */
    public class GridAdapter extends BaseAdapter {
        /** Array string resource data */
        private List<String> mList = null;

        /** Context */
        private Context mContext;

        /** Layout inflater */
        private LayoutInflater mInflater;

        /**
         * Set data list
         * 
         * @param list
         *            List<String>
         */
        public void setList(List<String> list) {
            // Must be called before the adapter is asked for its count. This field hides the outer
            // view's mList.
            mList = list;
        }

        /**
         * Constructor
         * 
         * @param context
         *            Context
         */
        public GridAdapter(Context context) {
            mContext = context;
            // The inflater comes from the system service of the given context.
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Count and items both read the list passed to setList.
            return mList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView descTextView;
            // The item's TextView is stored as the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        BelnemexR.layout.zt_pay_gridview_item, null);
                descTextView = (TextView) convertView
                        .findViewById(BelnemexR.id.zt_text_item);
                convertView.setTag(descTextView);
            } else {
                descTextView = (TextView) convertView.getTag();
            }

            // show array list money
            String money = mList.get(position);
            if (money != null) {// checked it,make sure don't be null
                descTextView.setText(money + "元");
            }
            // set default choice background color
            if (position == mCurrentChoice) {
                // Compares against the outer view's mCurrentChoice, so while it is -1 (input
                // focused) no item is highlighted.
                descTextView
                        .setBackgroundResource(BelnemexR.drawable.zt_choice_item_bg_select);
            } else {
                descTextView
                        .setBackgroundResource(BelnemexR.drawable.zt_choice_item_bg);
            }
            return convertView;
        }
    }

    /**
     * Item click listener
     */
    private class MyItemClickLIstener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                long id) {
            // Clearing focus fires the focus listener, which resets mCurrentChoice to 0 before the
            // old highlight is reset. Without focus, tapping the item that is already chosen does
            // nothing.
            if (mInputMoney.hasFocus()) {
                mInputMoney.clearFocus();
            } else {
                if (mCurrentChoice == position) {
                    return;
                }
            }
            // Empty text is ignored by the watcher, so clearing the field leaves productCount
            // alone.
            mInputMoney.setText("");
            // set now choice select background color
            TextView textView = (TextView) v
                    .findViewById(BelnemexR.id.zt_text_item);
            textView.setBackgroundResource(BelnemexR.drawable.zt_choice_item_bg_select);

            // reset before choice background color
            if (mCurrentChoice >= 0) {
                // Uses the adapter position as the child index to find the previously highlighted
                // item.
                View beforeView = parent.getChildAt(mCurrentChoice);
                TextView beforeTextView = (TextView) beforeView
                        .findViewById(BelnemexR.id.zt_text_item);
                beforeTextView
                        .setBackgroundResource(BelnemexR.drawable.zt_choice_item_bg);
            }
            // change choice position
            mCurrentChoice = position;

            // save now choice pay gold count
            mToBuyInfo.addElement("productCount", Integer.parseInt(mList
                    .get(mCurrentChoice))
                    * Integer.parseInt(mCoinInfo.getExchange_rate()));

            // By now productCount is the tapped preset times the rate, e.g. 50 at rate 10 gives
            // 500.
            Log.i(TAG, "mToBuyInfo: " + mToBuyInfo.toString());
        }
    }

    /**
     * Before pay check the money right
     * 
     * @return
     */
    private boolean isFitSheDiao(int payMoney) {
        // Amounts of 5 or more pass. A lower amount such as 4 shows the minimum-amount toast and
        // returns false, so no payment starts.
        boolean isWait = false;
        if (payMoney < 5) {
            Toast.makeText(mContext, "输入金额需不小于5元.", Toast.LENGTH_SHORT).show();
        } else {
            isWait = true;
        }
        return isWait;
    }

}
