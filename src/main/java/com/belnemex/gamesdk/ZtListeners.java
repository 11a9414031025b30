package com.belnemex.gamesdk;

public class ZtListeners {
    

    public interface OnClickKindChooseListener {
        void onClickKindChooseListener();
    }
    
    public interface OnChangePwdUsePhoneListener {
        void onChangePwdUsePhoneListener();
    }

    public interface OnBindPhoneSucListener {
        void onBindPhoneSucListener();
    }

    public interface OnSureDownLoadListener {
        void onSureDownLoadListener();
    }
}
