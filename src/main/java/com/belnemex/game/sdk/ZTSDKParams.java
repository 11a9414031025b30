package com.belnemex.game.sdk;

import android.os.Bundle;

/**
 * SDK配置参数，取自manifest.xml中application的meta-data
 */
public class ZTSDKParams {

	private Bundle configs;

	public ZTSDKParams(Bundle configs) {
		this.configs = configs == null ? new Bundle() : configs;
	}

	public int getInt(String key) {
		return configs.getInt(key);
	}
}
