/*
 * Shows the pay screen for the upmp pay type. It offers a grid of preset amounts from a string
 * array and a field for typing any amount, plus a line showing how many units of the CoinInfo
 * currency that amount buys. Pressing confirm runs toPay, which shows a progress dialog, fetches
 * an order on an AsyncTask through ZtControlAllPay, and then starts the upmp payment.
 * ZtControlAllPay reports back by posting messages to mHandler. mHandler turns each message code
 * into a result code, forwards it to the global pay process handler, and then shows either a
 * failure dialog or the pay-pass view. The focus listener, the adapter and the item listener all
 * share mCurrentChoice: -1 means the typed amount is active, and any other value is an index into
 * the preset list.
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

import com.belnemex.game.sdk.ZTPayParams;
import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.gamesdk.ZtControlCenter;
import com.belnemex.gamesdk.ZtPlatform;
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

import java.util.Arrays;
import java.util.List;

/**
 * This class for UPMP view.
 * 
 * 
 */
public class ZtInnerUpmpView extends ZtFrameInnerView implements
		View.OnClickListener {
	private static final String TAG = "GrInnerUpmpView";
	private GridAdapter mAdapter;
	private EditText mInputMoney;
	private TextView mTitleLeftButton;
	private TextView mExchangeRateText;
	private TextView mChoiceResultShowText;
	private Button mSureButton;
	private ZTPayParams mPayParams;
	private Context mContext;
	private CoinInfo mCoinInfo;
	private List<String> mList;
	private int mCurrentChoice = 0;
	private View mFrameView;
	private ScrollView mScrollView;
	private Dialog mProgressdialog = null;
	private AsyncTask<String, Integer, AlipayOrderResult> mAsyncTask = null;
	private TextView mTitleTextView;
	// 是否已点击支付按钮
	public static boolean isClick = false;

	public ZtInnerUpmpView(Context context) {
		super(context);
		mContext = context;
		// Taken from ZtInnerPayCenterView when the view is built. Both getResultShowText and
		// initChildView dereference it, so it must already be set.
		mCoinInfo = ZtInnerPayCenterView.mCoinInfo;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mPayParams = ZtPlatform.getInstance().mPayParams;
		mFrameView = inflater.inflate(R.layout.belnemex_pay_frame, null);
		View view = inflater.inflate(R.layout.belnemex_pay_choice_money, null);
		mScrollView = (ScrollView) mFrameView
				.findViewById(R.id.belnemex_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;

	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;

		// Resetting the choice to 0 makes a fresh view start with the first preset highlighted.
		mAdapter = null;
		mCurrentChoice = 0;
	}

	@Override
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view
				.findViewById(R.id.belnemex_title_bar_button_left);
		mTitleLeftButton.setText(R.string.belnemex_topbar_ret);
		mTitleLeftButton.setOnClickListener(this);
		mTitleTextView = (TextView) view
				.findViewById(R.id.belnemex_title_bar_title);
		mTitleTextView.setTextSize(16);
		mTitleTextView.setText(mContext.getString(R.string.belnemex_pay_center));

		// Looked up on this view itself, unlike the other widgets, which are found on the view
		// argument.
		mInputMoney = (EditText) findViewById(R.id.belnemex_money_count);
		mChoiceResultShowText = (TextView) view
				.findViewById(R.id.belnemex_choice_result);

		mExchangeRateText = (TextView) view
				.findViewById(R.id.belnemex_show_exchange_rate_text);
		mExchangeRateText.setText(mContext.getString(
				R.string.belnemex_exchangeRateText, ZtInnerPayCenterView.mCoinInfo
						.getExchange_rate(),
				ZtInnerPayCenterView.mCoinInfo.getB_name()));

		mAdapter = new GridAdapter(super.getContext());
		mSureButton = (Button) view.findViewById(R.id.belnemex_sure_button);
		mSureButton.setText(mContext.getString(R.string.belnemex_sure_pay));
		mSureButton.setOnClickListener(this);
		mInputMoney.addTextChangedListener(mTextWatcher);
		// Gaining focus sets the choice to -1, so the adapter highlights no preset. Losing focus
		// returns it to 0, which highlights the first preset. The early return skips a redraw when
		// the choice is already -1.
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
	protected void resume(boolean restore, int style) {
		// The preset list is reloaded on every resume. Each entry must be a decimal integer,
		// because it is parsed for the result line.
		mList = Arrays.asList(this.getResources().getStringArray(
				R.array.belnemex_alipay_choice));
		String titleTip = mContext.getString(R.string.belnemex_pay_upmp);
		mTitleTextView.setText(String.format(
				mContext.getString(R.string.belnemex_pay_title_format), titleTip));
		if ((mList != null) && (mList.size() > 0)) {
			mAdapter.setList(mList);
			mChoiceResultShowText.setText(getResultShowText(Integer
					.parseInt(mList.get(mCurrentChoice))));
		}
	}

	private Spanned getResultShowText(int value) {
		// Multiplication binds tighter than string concatenation, so the product is computed
		// first. For example, a rate of "10" and a value of 6 give 60 in red bold, followed by the
		// currency name.
		String newMessageInfo = mContext
				.getString(R.string.belnemex_pay_you_will)
				+ "<font color='red'><b>"
				+ Integer.parseInt(mCoinInfo.getExchange_rate()) * value
				+ "</b></font>" + mCoinInfo.getB_name();
		return Html.fromHtml(newMessageInfo);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v == mSureButton) {
			if (!isClick) {
				isClick = true;
				toPay(ZtPayType.upmp);
			}
		} else if (v == mTitleLeftButton) {
			// Before going back, the shared pay type is set to maxError.
			ZtInnerPayCenterView.setmPayType(ZtPayType.maxError);
			ZtChangeCenterView.back(mContext);
		}
	}

	public void toPay(ZtPayType type) {
		final ZtPayType payType = type;
		// The handler is passed in so that ZtControlAllPay can post payment results to mHandler.
		final ZtControlAllPay payControl = new ZtControlAllPay(super
				.getContext(), mHandler);
		switch (payType) {
		case upmp:
			mProgressdialog = new CustProgressDialog(getContext(),
					R.style.belnemex_LoginDialog, getContext().getString(
							R.string.belnemex_is_loading));
			mProgressdialog.show();

			final String userName = ZtControlCenter.getInstance().getAccount(
					mContext);
			// The account and agent id are read on the UI thread, before the task starts, and are
			// passed in through the params array.
			final String agentId = CommonFunctionUtils.getAgentId(mContext);
			mAsyncTask = new AsyncTask<String, Integer, AlipayOrderResult>() {

				@Override
				protected AlipayOrderResult doInBackground(String... strings) {
					// The five strings arrive in the order built at the execute call: server id,
					// price, user name, agent id, product description.
					AlipayOrderResult result = payControl.getUpmpOrderInfo(
							strings[0], strings[1], strings[2], strings[3],
							strings[4]);

					return result;
				}

				@Override
				protected void onPostExecute(AlipayOrderResult result) {
					if (result != null) {
						payControl.upmpPay(getContext(), ZtViewID.PAY_FOR_COIN_VIEW_ID);

					} else {
						// A null order is posted as -79, which mHandler maps to -150, so the
						// failure dialog appears.
						mHandler.sendEmptyMessage(-79);
					}
					super.onPostExecute(result);
				}
			};
			// Price is turned into a String by concatenation so that all five values fit one
			// String array.
			String param[] = { mPayParams.getServerId(),
					mPayParams.getPrice() + "", userName, agentId,
					mPayParams.getProductDesc() };
			mAsyncTask.execute(param);

			break;
		default:
			break;
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
			if (s != null) {
				String text = s.toString();
				// An empty field leaves the previous result line unchanged. Any other text is
				// parsed as an int.
				if (!"".equals(text)) {
					mChoiceResultShowText.setText(getResultShowText(Integer
							.parseInt(text)));
				}

			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	/**
	 * 支付结果处理.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Starts at 1, so a code that only breaks, such as -80, reports 1.
			int result = 1;
			switch (msg.what) {
			// -81 only dismisses the dialog and returns, without notifying anyone or changing
			// view.
			case -81:
				CommonFunctionUtils.cancelDialog(mProgressdialog);
				return;
			case -80:
				result = 1;
				break;
			case -79:
			// -79, -78 and -77 all become -150; -76 becomes -151.
			case -78:
			case -77:
				result = -150;
				break;
			case -76:
				result = -151;
				break;
			case -74:
				String strRet = (String) msg.obj;
				try {
					// 处理交易结果
					String tradeStatus = "resultStatus={";
					// Takes the text between "resultStatus={" and "};memo=". For
					// "resultStatus={9000};memo=x", the start is 0 + 14 = 14 and the end is 18,
					// giving "9000".
					int imemoStart = strRet.indexOf("resultStatus=");
					imemoStart += tradeStatus.length();
					int imemoEnd = strRet.indexOf("};memo=");
					tradeStatus = strRet.substring(imemoStart, imemoEnd);
					ZtResultChecker resultChecker = new ZtResultChecker(strRet);
					int retVal = resultChecker.checkSign();
					Log.i(TAG, "验签:" + retVal);
					// 验证失败
					if (retVal == 1) {
						result = -150;
					}
					// 验证成功
					else {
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
			default:
				result = -150;
				break;
			}
			CommonFunctionUtils.cancelDialog(mProgressdialog);
			// 支付功能状态码
			if (BelneMexCallBackListener.mOnPayProcessListener != null) {
				BelneMexCallBackListener.mOnPayProcessListener.sendEmptyMessage(result);
			}
			// 状态处理
			if (result == -150) {
				dialog(mContext);
			} else {
				Log.i(TAG, "GrInnerUpmpView" + "result:" + result);
				ZtChangeCenterView.toShowNextView(ZtViewID.PAY_PASS_VIEW_ID);
			}
		}

	};

	private void dialog(Context ctx) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(mContext.getString(R.string.belnemex_alipay_fail));
		builder.setNegativeButton(getContext().getString(
				R.string.belnemex_show_ensure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The single button only closes the dialog; the user stays on this screen.
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * function 取消正在处理的AsyncTask
	 */
	private boolean cancelAsyncTask() {
		boolean result = false;
		if (null != mAsyncTask) {
			// cancel(true) may interrupt the background thread. The field is cleared even when
			// nothing was running, and the return value says whether a cancel took place.
			result = mAsyncTask.cancel(true);
		}
		mAsyncTask = null;
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press dismisses the dialog and cancels the running order request before the base
		// class handles the key.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		cancelAsyncTask();
		Log.i(TAG, "GrInnerUpmpView" + ":onKeyDown");
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void pause() {
		// Pausing stops the dialog and the request the same way a key press does, so no order
		// result arrives after the view is paused.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		cancelAsyncTask();
		Log.i(TAG, "GrInnerUpmpView" + "pause");
		super.pause();
	}

	/**
	 * function 判断输入金额大小，不低于最低支付金额.
	 *
	 * @param inputMoney
	 * @return 是否不低于最低支付金额
	 */
	private boolean isFitSheDiao(int inputMoney) {
		// Amounts below 5 show a toast and return false; 5 and above pass.
		if (inputMoney < 5) {
			Toast.makeText(mContext, "输入金额需不小于5元.", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private class MyItemClickLIstener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View convertView,
				int position, long id) {
			// Clearing focus fires the focus listener, which sets the choice to 0 and redraws. The
			// code then goes on to select the clicked cell. Without focus, clicking the
			// already-chosen cell does nothing.
			if (mInputMoney.hasFocus()) {
				mInputMoney.clearFocus();
			} else {
				if (mCurrentChoice == position) {
					return;
				}
			}
			// Emptying the field triggers the text watcher, which ignores empty text, so the
			// result line comes from the chosen preset.
			mInputMoney.setText("");
			TextView mContentTextView = (TextView) convertView
					.findViewById(R.id.belnemex_text_item);

			mContentTextView
					.setBackgroundResource(R.drawable.belnemex_choice_item_bg_select);
			if (mCurrentChoice >= 0) {
				// getChildAt counts visible child views, so it reaches the old cell only while the
				// grid shows its items from index 0.
				parent.getChildAt(mCurrentChoice)
						.findViewById(R.id.belnemex_text_item)
						.setBackgroundResource(R.drawable.belnemex_choice_item_bg);
			}

			mCurrentChoice = position;
			mChoiceResultShowText.setText(getResultShowText(Integer
					.parseInt(mList.get(mCurrentChoice))));
		}
	}

	/**
	 * Draws the presets from its own mList, which hides the outer field. It reads the outer
	 * mCurrentChoice to decide which cell is highlighted. setList must be called before the grid
	 * asks for getCount.
	 */
	public class GridAdapter extends BaseAdapter {
		private Context mContext;
		private List<String> mList = null;
		private LayoutInflater mInflater;

		public GridAdapter(Context context) {
			this.mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setList(List<String> list) {
			this.mList = list;
		}

		@Override
		public int getCount() {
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
		public View getView(int index, View view, ViewGroup parent) {
			TextView mContentTextView;
			// Each new cell's TextView is stored as its tag, so a recycled view skips the
			// findViewById call.
			if (view == null) {
				view = mInflater.inflate(R.layout.belnemex_pay_gridview_item,
						null);
				mContentTextView = (TextView) view
						.findViewById(R.id.belnemex_text_item);
				view.setTag(mContentTextView);
			} else {
				mContentTextView = (TextView) view.getTag();
			}

			String content = mList.get(index);
			if (content != null) {
				// A null entry keeps whatever text the recycled cell already showed.
				mContentTextView.setText(content
						+ mContext.getString(R.string.belnemex_pay_money_yuan));
			}
			// The background is set in both branches, so a recycled cell never keeps the highlight
			// from an earlier item.
			if (index == mCurrentChoice) {
				mContentTextView
						.setBackgroundResource(R.drawable.belnemex_choice_item_bg_select);
			} else {
				mContentTextView
						.setBackgroundResource(R.drawable.belnemex_choice_item_bg);
			}
			return view;
		}
	}
}
