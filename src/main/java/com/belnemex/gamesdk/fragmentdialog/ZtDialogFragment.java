/*
 * Shows a message in a title-less dialog whose single button dismisses it. The text comes from the
 * constructor and is kept across recreation by saving it under the "msg" key and reading it back
 * when the view is built. On start, the dialog window is sized as a fraction of the screen, chosen
 * by orientation.
 */
package com.belnemex.gamesdk.fragmentdialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belnemex.mobile.demo.R;

/**
 * @Description: 使用 DialogFragment 实现带按钮的弹出框
 * 
 */
public class ZtDialogFragment extends DialogFragment {

    private String msg;

    /**
     * The no-argument form leaves msg null; the text is then filled from the saved bundle, if one
     * exists.
     */
    public ZtDialogFragment() {
    }

    public ZtDialogFragment(String msg) {
        this.msg = msg;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read in onCreateView, or the text is lost on recreation.
        outState.putString("msg", msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This is null on first creation, so the constructor's text stays.
        if (savedInstanceState != null) {
            msg = savedInstanceState.getString("msg");
        }
        View view = inflater.inflate(R.layout.belnemex_pay_intercept, container);
        TextView ontextview = (TextView) view
                .findViewById(R.id.belnemex_pay_intercept_msg);
        ontextview.setText(msg);

        Button button = (Button) view
                .findViewById(R.id.belnemex_pay_intercept_okButtom);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ZtDialogFragment.this.dismiss();
            }
        });
        return view;
    }

    public void onStart() {
        super.onStart();
        // 按横竖屏以屏幕比例设置弹框大小
        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dmDisplayMetrics);

        // Landscape 1920x1080 gives 768x540 and portrait 1080x1920 gives 864x576; a square screen
        // takes the portrait branch.
        if (dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels) {
            getDialog().getWindow().setLayout(
                    (int) (dmDisplayMetrics.widthPixels * 0.4),
                    (int) (dmDisplayMetrics.heightPixels * 0.5));
        } else {
            getDialog().getWindow().setLayout(
                    (int) (dmDisplayMetrics.widthPixels * 0.8),
                    (int) (dmDisplayMetrics.heightPixels * 0.3));
        }

    }
}
