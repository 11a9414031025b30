/*
 * Runs a payment screen where the user either picks a preset amount or types one. Every change
 * stores amount × exchange rate as "productCount" in a copy of transfer record 9001, and the rate
 * comes from ZtInnerPayCenterView.mCoinInfo. resume takes that copy, loads the preset amounts,
 * picks the default choice and stores its coin count. The confirm button divides the count back
 * into money, checks the 5 minimum and starts an order task. Results come to mHandler as message
 * codes, which it maps to 0, -150 or -151; it then tells the pay listener and either shows a
 * failure dialog or moves on to view 9070.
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

public class ZtInnerAlipayView extends ZtFrameInnerView implements View.OnClickListener {
	private static final String TAG = "WdInnerAlipayView";

	private Context mContext;

	private View mFrameView;
	// 界面布局
	private ScrollView mScrollView;
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private EditText mInputMoney; // 输入金额数目
	private TextView mExchangeRateText; // 显示兑换比率
	private Button mSureButton; // 确认按钮

	/**
	 * Index into mList of the highlighted preset; -1 while the money box has focus, meaning a
	 * typed amount is in use.
	 */
	private int mCurrentChoice = 0; // 默认选择的价格
	private List<String> mList;

	/**
	 * Clone of transfer record 9001 taken in resume; every amount change writes its coin count
	 * under "productCount", and onClick and toPay read it back and divide by the rate.
	 */
	private ZtTransferInfo mToBuyInfo; // 从充值页面传来的数据
	/**
	 * Read once at construction; its exchange rate is a string that each use parses with
	 * Integer.parseInt.
	 */
	private CoinInfo mCoinInfo; // 从页面传来的兑换比率数据

	private Dialog mProgressdialog = null;
	private AsyncTask<String, Integer, AlipayOrderResult> mAsyncTask = null;
	/**
	 * Static, so it is shared by every instance; set on the first accepted confirm, and while it
	 * is true further confirm clicks start nothing.
	 */
	public static boolean isClick = false;

	
	// 金额输入框的监听者
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int before, int start,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s == null)
				return;
			String money = s.toString();

			// An empty box, for example after the item listener clears it, leaves productCount as
			// it was; typing 10 with rate 100 stores 1000.
			if (!"".equals(money)) {
				mToBuyInfo.addElement("productCount",
						Integer.parseInt(money)
								* Integer.parseInt(mCoinInfo
										.getExchange_rate()));
			}

		}
	};

	public ZtInnerAlipayView(Context context) {
		super(context);
		mContext = context;
		// Must be non-null before this view is built, since the rate is parsed from it on every
		// amount change.
		mCoinInfo = ZtInnerPayCenterView.mCoinInfo;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(BelnemexR.layout.zt_pay_frame, null);
		View view = inflater.inflate(BelnemexR.layout.zt_show_home_menu, null);
		mScrollView = (ScrollView) mFrameView
				.findViewById(BelnemexR.id.zt_frame_scroll);
		// A ScrollView may hold only one direct child, so the old content is removed before the
		// menu layout is added.
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false; // 不显示默认框架目录
		isScrollView = false; // 不显示默认的ScrollView

		mCurrentChoice = 0; // 当前选择项
	}

	@Override
	protected void initChildView(View rootView) {
		mTitleLeftButton = (TextView) rootView
				.findViewById(BelnemexR.id.zt_title_bar_button_left);
		mTitleLeftButton.setText(BelnemexR.string.zt_topbar_ret);
		mTitleLeftButton.setOnClickListener(this);
		
		mTitleTextView = (TextView) rootView
				.findViewById(BelnemexR.id.zt_title_bar_title);
		mTitleTextView.setTextSize(16);
		mTitleTextView.setText("支付中心");

		mInputMoney = (EditText) findViewById(BelnemexR.id.zt_money_count);
		mExchangeRateText = (TextView) rootView
				.findViewById(BelnemexR.id.zt_show_exchange_rate_text);
		mExchangeRateText.setText("请选择充值金额");
		mSureButton = (Button) rootView.findViewById(BelnemexR.id.zt_sure_button);
		mSureButton.setText("确认支付");
		mSureButton.setOnClickListener(this);

		
		// 设置金额输入框的监听者
		mInputMoney.addTextChangedListener(mTextWatcher);
		// 当输入框获取焦点时，清空当前的默认选择项
		mInputMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// Gaining focus drops the preset highlight (-1); losing focus resets to 0, the first
			// preset, not to the one picked before.
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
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
	protected void resume(boolean toResume, int currentWindowPos) {
		if (toResume) {
			try {
				// The record is cloned only when toResume is true; otherwise the copy from the
				// last resume is kept.
				mToBuyInfo = ZtChangeCenterView.getTransferInfo(9001).clone();
			} catch (CloneNotSupportedException e) {
				mToBuyInfo = null;
			}
		} else {
			Log.i(TAG, "resume boolean is false");
		}

		// Preset amounts in yuan; each entry must parse as an int, because the choice logic
		// multiplies it by the rate.
		mList = Arrays.asList(getResources().getStringArray(
				BelnemexR.array.zt_alipay_choice));
		mTitleTextView.setText(String.format("支付中心","支付宝"));

		// Must run after mList is loaded, since setDefaultChoice indexes it.
		setDefaultChoice();

		int rate = Integer.parseInt(ZtInnerPayCenterView.mCoinInfo
				.getExchange_rate());

		// Writes the coin count of the current choice again, so it matches whatever
		// setDefaultChoice picked.
		mToBuyInfo.addElement("productCount", Integer.parseInt(mList
				.get(mCurrentChoice)) * rate);
	}

	// 设置默认当前选择的充值选项
	private void setDefaultChoice() {
		if (mToBuyInfo != null) {
			// An incoming coin count of 1 or more is rounded up to the smallest preset that covers
			// it.
			int coinCount = (Integer) mToBuyInfo.getValueByKey("productCount");
			// 若传入的数值小于1，则使用当前选择项的金额
			if (coinCount >= 1) {
				int rate = Integer.parseInt(ZtInnerPayCenterView.mCoinInfo
						.getExchange_rate());
				// Example: presets 5, 10, 50 and rate 10 with coinCount 80: 5×10=50 is too small,
				// 10×10=100 covers it, so the choice is index 1; a count above every preset leaves
				// the last index.
				for (int i = 0; i < mList.size(); i++) {
					if (coinCount <= Integer.parseInt(mList.get(i)) * rate) {
						mCurrentChoice = i;
						break;
					}
					mCurrentChoice = i;
				}

				mToBuyInfo.addElement("productCount",
						Integer.parseInt(mList.get(mCurrentChoice))
								* Integer.parseInt(mCoinInfo.getExchange_rate()));
			} else {
				// A count below 1 keeps the current choice, which is 0 from initVariable.
				mToBuyInfo.addElement("productCount",
						Integer.parseInt(mList.get(mCurrentChoice))
								* Integer.parseInt(mCoinInfo.getExchange_rate()));
			}

		}
	}

	// 选择相应支付选项后的提示内容
	private Spanned getResultShowText(int value) {
		// Builds HTML with the coin count (rate × value) in bold red, followed by the coin name;
		// value 10 at rate 100 shows 1000.
		String newMessageInfo = "您将充值:<font color='red'><b>"
				+ Integer.parseInt(mCoinInfo.getExchange_rate()) * value
				+ "</b></font>" + mCoinInfo.getB_name();

		return Html.fromHtml(newMessageInfo);
	}

	@Override
	public void onClick(View v) {
		if (v == mSureButton) {
			// 支付宝支付的页面(确认按钮)
			int payCount = ((Integer) mToBuyInfo
					.getValueByKey("productCount"))
					/ Integer.parseInt(mCoinInfo.getExchange_rate());
			// Below 5 shows a toast and starts nothing; isClick then allows only the first
			// accepted press through.
			if(isFitSheDiao(payCount)){
				if(!isClick){
					isClick = true;
					toPay(ZtPayType.zhifubao);
				}
			}
		} else if (v == mTitleLeftButton) {
			// Resets the shared pay type to maxError before returning to the previous view.
			ZtInnerPayCenterView.setmPayType(ZtPayType.maxError);
			ZtChangeCenterView.back(mContext);
		}
	}

	// 跳转到第三方支付页面
	public void toPay(ZtPayType type) {
		// 当前支付请求的类型
		ZtPayType payType = type;
		// 初始化控制类
		ZtControlAllPay payControl = new ZtControlAllPay(super.getContext());
		// 根据不同的支付类型作出不同的执行操作
		switch (payType) {
		case zhifubao:
			// 支付宝支付
			if (mToBuyInfo == null) {
				// With no record, no progress dialog or task is started.
				Log.i(TAG, "toPay WdToBuyInfo is null");
				break;
			}

			// 加载提示窗
			mProgressdialog = new CustProgressDialog(getContext(),
					BelnemexR.style.zt_LoginDialog, "加载中...");
			mProgressdialog.show();
			// 传递控制
			String userName = ZtControlCenter.getInstance().getAccount(mContext);
			int payCount = ((Integer) mToBuyInfo
					.getValueByKey("productCount"))
					/ Integer.parseInt(mCoinInfo.getExchange_rate());
			String serverId = (String) mToBuyInfo.getValueByKey("payServerId");
			String des = (String) mToBuyInfo.getValueByKey("payDescription");
			// 设置此次充值的agentId
			String agentId = CommonFunctionUtils.getAgentId(mContext);
			// 提交支付信息到服务器签名
			mAsyncTask = new AsyncTask<String, Integer, AlipayOrderResult>() {
				@Override
				protected AlipayOrderResult doInBackground(String... params) {
					return null;
				}

				@Override
				protected void onPostExecute(AlipayOrderResult result) {

					// With a result, the order id goes to payControl; otherwise -79 goes to
					// mHandler, which maps it to -150 and shows the failure dialog.
					if (result != null && !result.equals("-1")) // 服务器上订单生成成功
					{
						payControl.setAlipayId(result.getOrderid());
					} else {
						mHandler.sendEmptyMessage(-79);
					}
					super.onPostExecute(result);
				}

			};

			// The order here must match how the task reads params.
			String[] params = new String[] { serverId, String.valueOf(payCount),
					userName, agentId, des };
			mAsyncTask.execute(params);
			break;
		default:
			break;
		}
	}

	// 所有选项的基本适配器
	public class GridAdapter extends BaseAdapter {

		private Context mContext;
		private List<String> mList = null;
		private LayoutInflater mInflater;

		public GridAdapter(Context context) {
			mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Must be called before the adapter is attached, because getCount and getItem read mList
		 * directly.
		 */
		public void setList(List<String> list) {
			mList = list;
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

		@SuppressWarnings("unused")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			TextView textView = null;
			// The row's TextView is kept as the view's tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(
						BelnemexR.layout.zt_pay_gridview_item, null);
				textView = (TextView) convertView
						.findViewById(BelnemexR.id.zt_text_item);

				convertView.setTag(textView);
			} else {
				textView = (TextView) convertView.getTag();
			}

			String text = mList.get(position);
			if (text != null) {
				textView.setText(text + "元");
			}

			// Highlights the row equal to the outer view's mCurrentChoice; with -1 no row is
			// highlighted.
			if (position == mCurrentChoice) {
				textView.setBackgroundResource(BelnemexR.drawable.zt_choice_item_bg_select);
			} else {
				textView.setBackgroundResource(BelnemexR.drawable.zt_choice_item_bg);
			}

			return convertView;
		}

	}

	private class MyItemClickLIstener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 如果输入框是有焦点的, 那么点击后即清除它的焦点
			if (mInputMoney.hasFocus()) {
				mInputMoney.clearFocus();
				// 如果当前就是选择的, 那么就不需要设置了
			} else if (mCurrentChoice == position) {
				// Clicking the already chosen preset changes nothing.
				return;
			}
			// 重置输入框的数据
			mInputMoney.setText("");

			TextView textView = (TextView) view
					.findViewById(BelnemexR.id.zt_text_item);
			textView.setBackgroundResource(BelnemexR.drawable.zt_choice_item_bg_select);
			// Un-highlights the cell of the previous choice before the new index is saved.
			if (mCurrentChoice >= 0) {
				parent.getChildAt(mCurrentChoice)
						.findViewById(BelnemexR.id.zt_text_item)
						.setBackgroundResource(BelnemexR.drawable.zt_choice_item_bg);
			}
			mCurrentChoice = position;
			// 同时设置为产品的购买的数量
			mToBuyInfo.addElement("productCount",
					Integer.parseInt(mList.get(mCurrentChoice))
							* Integer.parseInt(mCoinInfo.getExchange_rate()));
			Log.i(TAG, "mToBuyInfo: " + mToBuyInfo.toString());
		}
	}
	
	// 充值失败的提示框
	private void dialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so only the button closes it, and that button also exits the platform
		// through ZtChangeCenterView.exitPlatform.
		builder.setCancelable(false);
		builder.setMessage("充值失败,请重试......");
		builder.setNegativeButton(getContext().getString(BelnemexR.string.zt_show_ensure),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ZtChangeCenterView.exitPlatform();
					}

				});

		AlertDialog qqdialog = builder.create();
		qqdialog.show();
	}

	/**
	 * Returns what AsyncTask.cancel reports, or false when there is no task; the field is cleared
	 * either way.
	 */
	private boolean cancelAsyncTask() {
		boolean result = false;
		if (mAsyncTask != null) {
			result = mAsyncTask.cancel(true);
		}
		mAsyncTask = null;
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press dismisses the progress dialog and cancels the task before the base class
		// handles the key.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		cancelAsyncTask();
		Log.i(TAG, TAG + ":" + "onKeyDown");
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void pause() {
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		cancelAsyncTask();
		Log.i(TAG, TAG + "pause");
		super.pause();
	}
	
	/**
	 * Maps message codes to a result: 0 for success, -150 for failure, -151 passed through, and
	 * -81 only closes the progress dialog.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			int result = 1;

			switch (msg.what) {
			// Returns early, so the listener is not told and no view changes.
			case -81:
				CommonFunctionUtils.cancelDialog(mProgressdialog); // 取消显示进度条
				return;
			case -80:
				result = 0;
				break;
			// -79 also comes from the order task when it gets no result.
			case -79:
			case -78:
			case -77:
				// 检测支付结果有错误
				result = -150;
				break;
			// -151 is not -150, so it takes the success branch and reaches view 9070 with
			// pay_pass_type -151.
			case -76:
				result = -151;
				break;
			case -74:
			{
				String strRet = (String) msg.obj;
				try {
					// 获取交易状态码
					String split = "resultStatus={";
					// Takes the text between "resultStatus={" and "};memo=":
					// "resultStatus={9000};memo=..." gives "9000"; if either marker is missing,
					// substring throws and the catch yields -150.
					String tradeStatus = strRet.substring(strRet.indexOf("resultStatus=") + split.length(), strRet.indexOf("};memo="));
					// 先验签通知
					ZtResultChecker resultChecker = new ZtResultChecker(strRet);
					// Only a return value other than 1 together with status "9000" yields 0;
					// everything else is -150.
					int retVal = resultChecker.checkSign();
					Log.i(TAG, "验签:" + retVal);
					if (retVal == 1) { // 验签失败
						result = -150;
					} else {
						if (tradeStatus.equals("9000")) {
							result = 0;
						} else {
							result = -150;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = -150;
				}
			}
				break;
			default:
				result = -150;
				break;
			}
			// Every code except -81 reaches here, so the progress dialog is always closed before
			// the result is reported.
			CommonFunctionUtils.cancelDialog(mProgressdialog); // 取消显示进度条
			// 向接口中添加消息
			if (BelneMexCallBackListener.mOnPayProcessListener != null) {
				BelneMexCallBackListener.mOnPayProcessListener
						.sendEmptyMessage(result);
			}
			// -150 shows the failure dialog; 0 and -151 are passed to view 9070 under
			// "pay_pass_type".
			if(result == -150){
				dialog(mContext);
			}else{ //支付成功的回调
				Log.i("WdInnerAlipayView", "WdInnerAlipayViewresult:"+result);
				//成功后进行跳转支付成功的页面
				ZtTransferInfo info = new ZtTransferInfo(9070);
				info.addElement("pay_pass_type", result);
				ZtChangeCenterView.addTransferInfo(info);
				ZtChangeCenterView.toShowNextView(9070, null);
			}
		}
	};
	
	/**
	 * 检测充值的金额是否不小于5元
	 * @param money 充值的金额
	 * @return
	 */
	private boolean isFitSheDiao(int money) {
		boolean isFit = false;
		// The limit is inclusive: 5 passes and 4 shows the toast.
		if (money < 5) {
			Toast.makeText(mContext, "输入金额需不小于5元.", Toast.LENGTH_SHORT).show();
		} else {
			isFit = true;
		}
		return isFit;
	}
}
