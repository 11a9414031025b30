/*
 * Shows a dialog that lists two ways to recover a password, with part of each line made into a
 * tappable link. The constructor sets default layout params of full width and wrapped height.
 * onCreate inflates the layout, wires the dismiss button and calls initWidget to build the links.
 * Because onCreate reads mLayoutParams when the dialog is created, setViewSize only has an effect
 * if it is called before then.
 */
package com.belnemex.gamesdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.demo.R;
import com.belnemex.statistics.entity.Constants;

public class ZtForgetPasswordDialog extends Dialog {
    private Context mContext;
    private static final String TAG = "ZtForgetPasswordDialog";

    private ViewGroup.LayoutParams mLayoutParams;
    /**
     * This reference to the dialog itself lets the anonymous click listener in onCreate dismiss
     * it.
     */
    private ZtForgetPasswordDialog instance;
    private Button mIknowBtn;
    private TextView mTextView1;
    private TextView mTextView2;

    public ZtForgetPasswordDialog(Context context) {
        super(context, R.style.belnemex_LoginDialog);
        mContext = context;
        mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        instance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.belnemex_forget_password, null);
        setContentView(layout, mLayoutParams);
        mTextView1 = (TextView) layout.findViewById(R.id.belnemex_password_method_one);
        mTextView2 = (TextView) layout.findViewById(R.id.belnemex_password_method_two);
        mIknowBtn = (Button) layout.findViewById(R.id.belnemex_password_i_know);
        mIknowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.dismiss();
            }
        });
        initWidget();
        // Only a touch outside the dialog is ignored, because cancelable is left at its default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Each string resource is expected to contain the literal it links, the phone number in the
     * first and the host in the second. indexOf finds that substring, and both the URL span and
     * the colour span cover exactly its length.
     */
    public void initWidget() {
        String telphoneText = getContext().getString(R.string.belnemex_find_password_1);
        String webText = getContext().getString(R.string.belnemex_find_password_2);
        SpannableString sp1 = new SpannableString(telphoneText);
        SpannableString sp2 = new SpannableString(webText);
        String tel = "4000";
        String url = Constants.BASE_WWW_HOST;
        int index = telphoneText.indexOf(tel);
        // Example: if the number starts at index 10, both spans cover indices 10 to 13, because
        // the end index 14 is exclusive and the number has four characters. A tap opens a tel:
        // URI.
        sp1.setSpan(new URLSpan("tel:" + "4000"), index, index + tel.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp1.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)), index,
                index + tel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView1.setText(sp1);
        index = webText.indexOf(url);
        sp2.setSpan(new URLSpan("http://" + Constants.BASE_WWW_HOST), index, index + url.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)), index,
                index + url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView2.setText(sp2);
        // Without LinkMovementMethod the URLSpans would still be drawn, but taps on them would not
        // reach the spans.
        mTextView1.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Takes effect only before the first show, since onCreate hands mLayoutParams to
     * setContentView once at creation.
     */
    public void setViewSize(ViewGroup.LayoutParams layoutParams) {
        this.mLayoutParams = layoutParams;
        Log.i("WdForgetPasswordDialog", "setViewSize");
    }
}
