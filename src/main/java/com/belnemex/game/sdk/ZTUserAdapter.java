package com.belnemex.game.sdk;

/**
 * 渠道用户插件的基类：插件只需覆盖它支持的方法（见isSupportMethod）
 */
public abstract class ZTUserAdapter {

	public void login() {
	}

	public void logout() {
	}

	public void submitExtraData(ZTUserExtraData extraData) {
	}

	public void exit() {
	}

	public boolean isSupportMethod(String methodName) {
		return false;
	}
}
