package com.belnemex.gamesdk.fragmentdialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belnemex.mobile.demo.R;

/**
 * 退出确认框：“立即退出”回调游戏，“继续游戏”关闭
 */
@SuppressLint("ValidFragment")
public class ZtExitDiglogFragment extends DialogFragment implements View.OnClickListener {

    public interface ZtExitListener {
        void onExit();
    }

    private ZtExitListener mListener;
    private View mSure;

    public ZtExitDiglogFragment() {
    }

    public ZtExitDiglogFragment(ZtExitListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.belnemex_exit_fragment, container, false);
        mSure = view.findViewById(R.id.belnemex_exit_sure);
        mSure.setOnClickListener(this);
        view.findViewById(R.id.belnemex_exit_cencal).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == mSure && mListener != null) {
            mListener.onExit();
        }
    }
}
