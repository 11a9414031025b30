/*
 * Holds string-keyed values under an integer info id. Callers add, read and remove entries, and
 * clone copies the map so that adding or removing keys in the copy does not change the original.
 */
package com.belnemex.mobile.widget;

import java.util.HashMap;

public class ZtTransferInfo implements Cloneable {
	
	protected HashMap<String,Object> mHashMap;
	
	protected int mInfoId;
	
	public ZtTransferInfo(int pInfoId) {
		mInfoId = pInfoId;
		
		mHashMap = new HashMap<String,Object>();
	}

	public int getInfoId() {
		return mInfoId;
	}
	
	public Object addElement(String pKey,Object pValueObject){
		// Because the key is removed first, put finds no earlier mapping and returns null.
		mHashMap.remove(pKey);
		return mHashMap.put(pKey, pValueObject);
	}

	
	public Object getValueByKey(String pKey){
		return mHashMap.get(pKey);
	}
	
	public Object removeValueByKey(String pKey){
		return mHashMap.remove(pKey);
	}

	public void clearMap(){
		mHashMap.clear();
		// After this the map is null, so every other accessor and clone must be called before
		// clearMap.
		mHashMap = null;
	}
	
	@Override
	public String toString() {
		// Keys that are absent print as "null" through string concatenation.
		return "mOrderType:" + mInfoId + "|cardId:"
				+ getValueByKey("payCardId") + "|cardPass:"
				+ getValueByKey("payCardPassword") + "|coinCount:"
				+ getValueByKey("productCount");
	}
	
	@Override
	public ZtTransferInfo clone() throws CloneNotSupportedException{
		ZtTransferInfo clone = (ZtTransferInfo) super.clone();
		clone.mInfoId = mInfoId;
		// HashMap.clone is shallow: the copy has its own entries, but the value objects are
		// shared.
		clone.mHashMap = (HashMap<String,Object>) mHashMap.clone();
		return clone;
	}
}
