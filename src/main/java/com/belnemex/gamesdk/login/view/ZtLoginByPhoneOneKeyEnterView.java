/*
 * One-tap login by SMS. Tapping the image texts a generated token to a service number read from
 * resources, then polls the server with the same token until it reports a login. Each poll waits 3
 * seconds on a Timer; after four failed replies polling stops and a SIM card message is shown. On
 * success the login result is stored in ZtBaseInfo, the floating view service starts, and the
 * listener gets the return code.
 */
package com.belnemex.gamesdk.login.view;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.gamesdk.ZtLoginControl;
import com.belnemex.gamesdk.net.http.CallBackAdapter;
import com.belnemex.gamesdk.net.http.ZtHttpUtils;
import com.belnemex.sdk.net.model.LoginReturn;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.statistics.util.ToastUtils;
import com.belnemex.gamesdk.utils.Constants;
import com.belnemex.gamesdk.widget.ZtLoadingDialog;
import com.belnemex.mobile.demo.R;

import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

public class ZtLoginByPhoneOneKeyEnterView extends FrameLayout{
	private ImageView mIV_OneKeyEnter;
	private PendingIntent mIntent;
	private String mNet_num;
	private SmsManager mManager;
	private Activity mActivity;
	private View mView;
	private String mMsg;
	public  final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 10000;
	/**
	 * Failed poll replies since the last send. sendMSG resets it, and onError compares it with 4.
	 */
	private int nCnt = 0;



	public ZtLoginByPhoneOneKeyEnterView(Context context) {
		super(context);
		mActivity = (Activity) context;
		mView = inflate(context, R.layout.belnemex_login_onekeyenter, this);
		initView();
	}

	public ZtLoginByPhoneOneKeyEnterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates without attaching the layout or calling initView, so no click handler is set.
		mView = inflate(context, R.layout.belnemex_login_onekeyenter, null);
	}

	private void initView(){
		mIV_OneKeyEnter = (ImageView)mView.findViewById(R.id.belnemex_img_entermoment);

		mIV_OneKeyEnter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendMSG();
			}
		});
	
	}

	// Sends a unique token by SMS to the service number, then polls the server for the resulting login
	private void sendMSG() {
		mNet_num = getContext().getString(R.string.belnemex_net_num);
		// The token is the sum, not the concatenation, of the current milliseconds and a random
		// value below 99999. A clock of 1000000 and a draw of 25 give "1000025". The same text is
		// sent as msg in every poll.
		mMsg = (System.currentTimeMillis()+new SecureRandom().nextInt( 99999))+"";
		mIntent = PendingIntent.getBroadcast(mActivity, 0, new Intent(),0);
		mManager = SmsManager.getDefault();
		mManager.sendTextMessage(mNet_num, null, mMsg, mIntent, null);
		ZtLoadingDialog.showDialogForLoading(mActivity,mActivity.getString(R.string.belnemex_sendverificationcodeing), true);
		nCnt = 0;
		checkMsgStute();
	}


	// Asks the server after 3 seconds whether the SMS arrived; retries up to 4 times in total
	private void checkMsgStute() {
		// Each poll schedules its own one-shot Timer, and onNext cancels it after success.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				ZtHttpUtils.getInstance().postBASE_URL().addDo("reg_msg").addParams("android_version", Constants.SDK_VERSION).addParams("msg", mMsg).build().execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
					@Override
					protected void onNext(LoginReturn results) {
						ZtLoadingDialog.cancelDialogForLoading();
						int responCode = results.getRet();
						ZtBaseInfo.gSessionObj = results;
						ZtLoginControl.getInstance().startFloatViewService((Activity) ZtBaseInfo.gContext,results.getUname(),results.getP());
						if (BelneMexCallBackListener.mOnLoginProcessListener!=null)
							BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(responCode);
						timer.cancel();
						
					}
					@Override
					protected void onError(int ret, String msg) {
						Log.i("belnemex", "nCnt"+nCnt);
						// Counts failures: replies 1 to 3 schedule another poll and the fourth
						// ends polling, so each send makes at most four requests.
						nCnt ++;
						if(nCnt <4){
							checkMsgStute();
						}else{
							ZtLoadingDialog.cancelDialogForLoading();
							ToastUtils.toastShow(getContext(), getContext().getString(R.string.belnemex_simcard_normal));
						}
					}
				});

			}
		}, 3000);
		
	}

}
