/*
 * Runs an in-app payment screen where the user picks a preset amount from a grid or types one,
 * sees the matching coin count, and confirms to start an order request. The key "productCount" in
 * mToBuyInfo holds the current coin total, which is the amount times the exchange rate; the grid
 * listener, the text watcher and resume all write it, and onClick divides it back into an amount.
 * mCurrentChoice is the shared selection index: -1 while the amount field has focus, otherwise a
 * row of mList. Outcome codes posted to mHandler are mapped to a result, forwarded to
 * BelneMexCallBackListener, and then either a failure dialog or the pass view is shown.
 */
package com.belnemex.gamesdk.widget.view;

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
import com.belnemex.gamesdk.ZtControlCenter;
import com.belnemex.gamesdk.alipay.ZtPayType;
import com.belnemex.gamesdk.alipay.ZtResultChecker;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.mobile.log.Log;
import com.belnemex.sdk.net.model.AlipayOrderResult;
import com.belnemex.sdk.net.model.CoinInfo;
import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.gamesdk.widget.ZtFrameInnerView;
import com.belnemex.mobile.demo.R;
import com.belnemex.mobile.widget.ZtTransferInfo;

import java.util.Arrays;
import java.util.List;

public class ZtInnerAlipayView extends ZtFrameInnerView implements View.OnClickListener {
	private static final String TAG = "WdInnerAlipayView";
	private View mFrameView;
	private ScrollView mScrollView;

	private TextView mTitleLeftButton, mTitleTextView;
	private Button mSureButton;
	private TextView mChoiceResultShowText;
	private TextView mExchangeRateText;
	/**
	 * Index into mList of the highlighted preset, or -1 while the user is typing an amount;
	 * GridAdapter.getView highlights the cell whose index equals it.
	 */
	private int mCurrentChoice = 0;
	private List<String> mList;
	private GridAdapter mAdapter;
	private EditText mInputMoney;
	private Context mContext;
	private ZtTransferInfo mToBuyInfo;
	private CoinInfo mCoinInfo;

	public ZtInnerAlipayView(Context context) {
		super(context);
		mContext = context;
		// Takes the CoinInfo held statically by ZtInnerPayCenterView; later rate lookups use this
		// reference in some places and the static field directly in others.
		mCoinInfo = ZtInnerPayCenterView.mCoinInfo;
	}

	@Override
	protected View getBaseView(LayoutInflater paramLayoutInflater) {
		this.mFrameView = paramLayoutInflater.inflate(R.layout.belnemex_pay_frame, null);
		View view = paramLayoutInflater.inflate(R.layout.belnemex_show_home_menu, null);
		android.util.Log.i("belnemex", "ZtInnerAlipayView -- getBaseView");
		this.mScrollView = ((ScrollView) this.mFrameView.findViewById(R.id.belnemex_frame_scroll));
		// A ScrollView may host only one direct child, so any earlier content is removed before
		// the menu layout is added.
		this.mScrollView.removeAllViews();
		this.mScrollView.addView(view);
		return this.mFrameView;
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
		mAdapter = null;
		// Each time variables are initialised, the selection starts again at the first preset.
		mCurrentChoice = 0;
	}

	@Override
	protected void initChildView(View paramView) {
		mTitleLeftButton = (TextView) paramView.findViewById(R.id.belnemex_title_bar_button_left);
		mTitleLeftButton.setText(R.string.belnemex_topbar_ret);
		mTitleLeftButton.setOnClickListener(this);
		mTitleTextView = (TextView) paramView.findViewById(R.id.belnemex_title_bar_title);
		mTitleTextView.setTextSize(16f);
		mTitleTextView.setText(mContext.getString(R.string.belnemex_pay_center));

		mInputMoney = (EditText) findViewById(R.id.belnemex_money_count);
		mChoiceResultShowText = (TextView) paramView.findViewById(R.id.belnemex_choice_result);
		mExchangeRateText = (TextView) paramView.findViewById(R.id.belnemex_show_exchange_rate_text);
		mExchangeRateText.setText(mContext.getString(R.string.belnemex_exchangeRateText,
				ZtInnerPayCenterView.mCoinInfo.getExchange_rate(), ZtInnerPayCenterView.mCoinInfo.getB_name()));

		mAdapter = new GridAdapter(ZtInnerAlipayView.super.getContext());
		mSureButton = (Button) paramView.findViewById(R.id.belnemex_sure_button);
		mSureButton.setText(mContext.getString(R.string.belnemex_sure_pay));
		mSureButton.setOnClickListener(this);

		mInputMoney.addTextChangedListener(mTextWatcher);
		// Focusing the amount field sets the choice to -1 so no grid cell stays highlighted;
		// losing focus falls back to preset 0. The early return skips a redundant grid refresh
		// when the choice is already -1.
		mInputMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (mCurrentChoice == -1) {
						return;
					}
					mCurrentChoice = -1;
				} else {
					mCurrentChoice = 0;
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void resume(boolean paramBoolean, int paramInt) {
		// Every entry of the preset array must parse as an int, because the entries are fed to
		// Integer.parseInt below and in the click handlers.
		mList = Arrays.asList(this.getResources().getStringArray(R.array.belnemex_alipay_choice));
		mTitleTextView.setText(String.format(mContext.getString(R.string.belnemex_pay_title_format),
				mContext.getString(R.string.belnemex_pay_alipay)));
		// Runs after mList is loaded because setDefaultChoice indexes into it.
		setDefaultChoice();
		if ((mList != null) && (mList.size() > 0)) {
			mAdapter.setList(mList);
			mChoiceResultShowText.setText(getResultShowText(Integer.parseInt(mList.get(mCurrentChoice))));
		}
		int rate = Integer.parseInt(ZtInnerPayCenterView.mCoinInfo.getExchange_rate());
		// Stores coins rather than amount: for example, preset "10" at rate "100" gives 1000.
		mToBuyInfo.addElement("productCount", Integer.parseInt(mList.get(mCurrentChoice)) * rate);
	}

	/**
	 * 给定默认的充值方案
	 */
	private void setDefaultChoice() {
		// Picks the first preset whose coin value covers the requested coin count, and then
		// rewrites productCount to that preset's value. With presets 10, 30 and 50 at rate 10, a
		// request of 250 gives index 1 and 300 coins. A request of 900 is covered by none, so the
		// loop ends on the last index and gives 500 coins. A count below 1 keeps the current
		// choice.
		if (mToBuyInfo != null) {
			int coinCount = (int) mToBuyInfo.getValueByKey("productCount");
			if (coinCount >= 1) {
				int rate = Integer.parseInt(ZtInnerPayCenterView.mCoinInfo.getExchange_rate());
				for (int i = 0; i < mList.size(); i++) {
					if (coinCount <= Integer.parseInt(mList.get(i)) * rate) {
						mCurrentChoice = i;
						break;
					} else {
						mCurrentChoice = i;
					}
				}
				mToBuyInfo.addElement("productCount",
						Integer.parseInt(mList.get(mCurrentChoice)) * Integer.parseInt(mCoinInfo.getExchange_rate()));
			} else {
				mToBuyInfo.addElement("productCount",
						Integer.parseInt(mList.get(mCurrentChoice)) * Integer.parseInt(mCoinInfo.getExchange_rate()));
			}
		}
	}

	/**
	 * 
	 * @param value
	 *            选择的金额
	 */
	private Spanned getResultShowText(int value) {
		// The coin figure is amount times rate, shown in bold red and followed by the coin name;
		// for example, 10 at rate 100 shows 1000.
		String newMessageInfo = mContext.getString(R.string.belnemex_pay_you_will) + "<font color='red'><b>"
				+ Integer.parseInt(mCoinInfo.getExchange_rate()) * value + "</b></font>"
				+ mCoinInfo.getB_name();
		return Html.fromHtml(newMessageInfo);
	}

	/**
	 * Static, so it is shared by every instance. It is set on the first accepted tap of the
	 * confirm button so that later taps do not start another payment; nothing in this file sets it
	 * back to false.
	 */
	public static boolean isClick = false;
	@Override
	public void onClick(View v) {
		if (v == mSureButton) {
			// Turns the stored coin count back into an amount by integer division, for example
			// 1000 / 100 = 10.
			int payCount = (int) mToBuyInfo.getValueByKey("productCount")
					/ Integer.parseInt(mCoinInfo.getExchange_rate());
			if (isFitSheDiao(payCount) && !isClick) {
				isClick = true;
				toPay(ZtPayType.zhifubao);
			}
		} else if (v == mTitleLeftButton) {
			// Records ZtPayType.maxError as the pay type before returning to the previous view.
			ZtInnerPayCenterView.setmPayType(ZtPayType.maxError);
			ZtChangeCenterView.back(mContext);
		}
	}

	/**
	 * 
	 * @param type
	 * @see ZtPayType
	 */
	public void toPay(ZtPayType type) {
		ZtPayType payType = type;
		new ZtControlAllPay(ZtInnerAlipayView.super.getContext(), mHandler);
		String userName;
		String des;
		String serverId;
		int payCount;
		switch (payType) {
		case zhifubao:
			if (mToBuyInfo == null) {
				Log.i(TAG, "toPay WdToBuyInfo is null");
			} else {
				// The loading dialog stays up until mHandler, pause or onKeyDown dismisses it.
				mProgressdialog =  new CustProgressDialog(getContext(),
						R.style.belnemex_LoginDialog, getContext().getString(R.string.belnemex_is_loading));
				mProgressdialog.show();
				userName = ZtControlCenter.getInstance().getAccount(mContext);
				payCount = (int) mToBuyInfo.getValueByKey("productCount")
						/ Integer.parseInt(mCoinInfo.getExchange_rate());
				serverId = (String) mToBuyInfo.getValueByKey("payServerId");
				des = (String) mToBuyInfo.getValueByKey("payDescription");
				String agentId = CommonFunctionUtils.getAgentId(mContext);
				mAsyncTask = new AsyncTask<String, Integer, AlipayOrderResult>() {

					@Override
					protected AlipayOrderResult doInBackground(String... params) {
						return null;
					}

					@Override
					protected void onPostExecute(AlipayOrderResult result) {
						if (result.equals("-1")) {
							mHandler.sendEmptyMessage(-79);
						}
						super.onPostExecute(result);
					}

				};
				// The request parameters are passed in this order: server id, amount, account
				// name, agent id, description.
				String[] params = { serverId, String.valueOf(payCount), userName, agentId, des };
				mAsyncTask.execute(params);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 回调接收handler
	 */
	private Handler mHandler = new Handler() {

		// Maps each message code to a result. -81 only closes the dialog and returns. -80 gives 1.
		// -79, -78 and -77 give -150. -76 gives -151. -74 parses the returned text, and any other
		// code gives -150. The result is sent to the global pay listener when one is set. Then
		// -150 shows the failure dialog, while every other result opens the pay pass view.
		@Override
		public void handleMessage(Message msg) {
			int result = 1;
			switch (msg.what) {
			case -81:
				CommonFunctionUtils.cancelDialog(mProgressdialog);
				return;
			case -80:
				result = 1;
				break;
			case -79:
			case -78:
			case -77:
				result = -150;
				break;
			case -76:
				result = -151;
				break;
			case -74:
				// 解析支付宝返回结果并验签
				String strRet = (String) msg.obj;
				try {
					// Cuts out the text between "resultStatus={" and "};memo="; for example,
					// "resultStatus={9000};memo={}" yields "9000".
					String tradeStatus = "resultStatus={";
					int imemoStart = strRet.indexOf("resultStatus=");
					imemoStart += tradeStatus.length();
					int imemoEnd = strRet.indexOf("};memo=");
					tradeStatus = strRet.substring(imemoStart, imemoEnd);
					ZtResultChecker resultChecker = new ZtResultChecker(strRet);
					int retVal = resultChecker.checkSign();
					Log.i(TAG, "验签:" + retVal);
					// When checkSign returns 1, the payment counts as failed regardless of the
					// status. Otherwise, only status "9000" counts as success.
					if (retVal == 1) {
						result = -150;
					} else {
						if (tradeStatus.equals("9000")) {
							result = 1;
						} else {
							result = -150;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default: {
					result = -150;
					break;
				}
			}
			CommonFunctionUtils.cancelDialog(mProgressdialog);
			if (BelneMexCallBackListener.mOnPayProcessListener != null) {
				BelneMexCallBackListener.mOnPayProcessListener.sendEmptyMessage(result);
			}
			if (result == -150) {
				dialog(mContext);
			} else {
				Log.i(TAG, "WdInnerAlipayViewresult:" + result);
				ZtTransferInfo toSuccessInfo = new ZtTransferInfo(9070);
				toSuccessInfo.addElement("pay_pass_type", result);
				ZtChangeCenterView.toShowNextView(ZtViewID.PAY_PASS_VIEW_ID);
			}

		}

	};

	private Dialog mProgressdialog = null;

	/**
	 * The dialog cannot be cancelled, so its single button is the only way out; that button
	 * dismisses it and exits the platform.
	 */
	private void dialog(Context ctx) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setCancelable(false);
		builder.setMessage(mContext.getString(R.string.belnemex_alipay_fail));
		builder.setNegativeButton(getContext().getString(R.string.belnemex_show_ensure), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ZtChangeCenterView.exitPlatform();
			}
		});
		builder.create().show();
	}

	// 定义异步任务用于获取预定的（包括流水号订单号）
	private AsyncTask<String, Integer, AlipayOrderResult> mAsyncTask = null;

	/**
	 * Interrupts the running task if there is one and drops the reference. Returns whether the
	 * cancel succeeded, and false when no task exists.
	 */
	private boolean cancelAsyncTask() {
		boolean result = false;
		if (mAsyncTask != null) {
			result = mAsyncTask.cancel(true);
		}
		mAsyncTask = null;
		return result;
	}

	private class MyItemClickLIstener implements android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// With the field focused, clearFocus fires the focus listener, which resets the choice
			// to 0 before the code below un-highlights a cell. Otherwise, tapping the already
			// selected preset does nothing.
			if (mInputMoney.hasFocus()) {
				mInputMoney.clearFocus();
			} else {
				if (mCurrentChoice == position) {
					return;
				}
			}
			// Clearing the field fires afterTextChanged with empty text, which returns without
			// touching productCount.
			mInputMoney.setText("");
			TextView textView = (TextView) view.findViewById(R.id.belnemex_text_item);
			textView.setBackgroundResource(R.drawable.belnemex_choice_item_bg_select);
			// The check skips un-highlighting when the choice is -1, since there is no cell at
			// that index.
			if (mCurrentChoice >= 0)
				parent.getChildAt(mCurrentChoice).findViewById(R.id.belnemex_text_item)
						.setBackgroundResource(R.drawable.belnemex_choice_item_bg);
			mCurrentChoice = position;
			mChoiceResultShowText.setText(getResultShowText(Integer.parseInt(mList.get(mCurrentChoice))));
			mToBuyInfo.addElement("productCount",
					Integer.parseInt(mList.get(mCurrentChoice)) * Integer.parseInt(mCoinInfo.getExchange_rate()));
			Log.i(TAG, "mToBuyInfo: " + mToBuyInfo.toString());
		}

	}

	/**
	 * Shows each preset with the currency suffix and highlights the cell at mCurrentChoice.
	 * setList must be called before the grid queries it, because getCount reads mList directly.
	 */
	public class GridAdapter extends BaseAdapter {
		private List<String> mList = null;
		private Context mContext;
		private LayoutInflater mInflater;

		public GridAdapter(Context context) {
			this.mContext = context;
			this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setList(List<String> list) {
			this.mList = list;
		}

		@Override
		public int getCount() {
			return this.mList.size();
		}

		@Override
		public Object getItem(int position) {
			return this.mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			TextView textView;
			// The TextView is cached as the row's tag, so a recycled row skips findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.belnemex_pay_gridview_item, null);
				textView = (TextView) convertView.findViewById(R.id.belnemex_text_item);
				convertView.setTag(textView);
			} else {
				textView = (TextView) convertView.getTag();
			}
			String text = mList.get(index);
			if (text != null) {
				textView.setText(text + mContext.getString(R.string.belnemex_pay_money_yuan));
			}

			if (index == mCurrentChoice) {
				textView.setBackgroundResource(R.drawable.belnemex_choice_item_bg_select);
			} else {
				textView.setBackgroundResource(R.drawable.belnemex_choice_item_bg);
			}

			return convertView;
		}
	}

	/**
	 * 充值金额是否不小于5元
	 * 
	 * @param money
	 */
	private boolean isFitSheDiao(int money) {
		// Accepts amounts of 5 and above; an amount of 4, for example, shows a toast and returns
		// false.
		boolean z = false;
		if (money < 5) {
			Toast.makeText(mContext, "输入金额需不小于5元.", Toast.LENGTH_SHORT).show();
		} else {
			z = true;
		}
		return z;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press closes the loading dialog and stops the order task before the default
		// handling runs.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		cancelAsyncTask();
		Log.i(TAG, "WdInnerAlipayView:onKeyDown");
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void pause() {
		// Leaving the screen ends the dialog and the task, so no result arrives for a view that is
		// no longer shown.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		cancelAsyncTask();
		Log.i(TAG, "WdInnerAlipayView" + "pause");
		super.pause();
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s == null) {
				return;
			}
			String money = s.toString();
			if (!"".equals(money)) {
				mChoiceResultShowText.setText(getResultShowText(Integer.parseInt(money)));
				mToBuyInfo.addElement("productCount",
						Integer.parseInt(money) * Integer.parseInt(mCoinInfo.getExchange_rate()));
			}

		}
	};

}
