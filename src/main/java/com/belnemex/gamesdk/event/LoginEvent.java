package com.belnemex.gamesdk.event;

/**
 * 登录结果事件，code 为 1 表示登录成功（登录界面收到后关闭）
 */
public class LoginEvent {

    private String msg;
    private int code;

    public LoginEvent(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
