package com.belnemex.sdk.net.utilss.reflection;

/**
 * 一个类型的原始类与泛型参数（如 List&lt;LoginInfo&gt; 的 List 与 LoginInfo）
 */
public class TypeDiscoverInfo {

	private final Class<?> mType;
	private final TypeDiscoverInfo[] mGenericTypes;

	public TypeDiscoverInfo(Class<?> type, TypeDiscoverInfo[] genericTypes) {
		mType = type;
		mGenericTypes = genericTypes;
	}

	public Class<?> getType() {
		return mType;
	}

	public TypeDiscoverInfo[] getGenericTypes() {
		return mGenericTypes;
	}
}
