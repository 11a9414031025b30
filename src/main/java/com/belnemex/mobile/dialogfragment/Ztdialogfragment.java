/*
 * Shows a title-less dialog holding one message and a button that closes it; the message is saved
 * under the key "msg" and restored in onCreateView, and onStart sizes the window to a share of the
 * screen.
 */
package com.belnemex.mobile.dialogfragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belnemex.mobile.base.BelnemexR;

public class Ztdialogfragment extends DialogFragment {
	private String msg=null;
	
	
   

	/**
	 * The system rebuilds the fragment with this no-argument constructor, so msg stays null until
	 * restored from the saved bundle.
	 */
	public Ztdialogfragment() {
	}

	public Ztdialogfragment(String msg) {
		super();
		this.msg = msg;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("msg", msg);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When recreated, the saved message replaces the null left by the no-argument constructor.
        if (savedInstanceState != null) {
            msg = savedInstanceState.getString("msg");
        }
       View view=inflater.inflate(BelnemexR.layout.zt_pay_intercept, container);
       TextView msgContent=(TextView) view.findViewById(BelnemexR.id.zt_pay_intercept_msg);
       msgContent.setText(msg);
       Button okButtom=(Button) view.findViewById(BelnemexR.id.zt_pay_intercept_okButtom);
       okButtom.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				dismiss();
			}
		});
        return view;
    }
 
	@Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 40% and height 30% of the screen, truncated; a 1080×1920 display gives a
        // 432×576 dialog.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.4), (int) (dm.heightPixels * 0.3));
    }

}
