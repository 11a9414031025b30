/*
 * Pairs an integer tag with a listener so pages can find, replace or destroy callbacks by tag.
 */
package com.belnemex.gamesdk.widget;

public class ZtCallback {
	public int mTag;
	public ZtCallbackListener<?> mCallbackListener;

	public ZtCallback(int tag, ZtCallbackListener<?> cbl) {
		mTag = tag;
		mCallbackListener = cbl;
	}
}
