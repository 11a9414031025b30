/*
 * Groups callback interfaces for SDK screens: five declare one no-argument method each, and three
 * declare no methods and serve only as types.
 */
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

    public interface OnLoginSendListener {
        void onLoginSendListenr();
    }

    public interface OnPayFinishListener {
    }

    public interface OnLogoutFinishListener {
    }

    public interface OnViewAttachedToWindowListener {
    }
}
