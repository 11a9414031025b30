package com.belnemex.sdk.net.utilss.reflection;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * 解析 java.lang.reflect.Type 得到 TypeDiscoverInfo
 */
public class ReflectionUtils {

	public static TypeDiscoverInfo discoverType(Type type) {
		if (type instanceof Class) {
			return new TypeDiscoverInfo((Class<?>) type, new TypeDiscoverInfo[0]);
		}
		if (type instanceof ParameterizedType) {
			Type[] args = ((ParameterizedType) type).getActualTypeArguments();
			TypeDiscoverInfo[] generic = new TypeDiscoverInfo[args.length];
			for (int i = 0; i < args.length; i++) {
				generic[i] = discoverType(args[i]);
			}
			return new TypeDiscoverInfo((Class<?>) ((ParameterizedType) type).getRawType(), generic);
		}
		if (type instanceof WildcardType) {
			return discoverType(((WildcardType) type).getUpperBounds()[0]);
		}
		if (type instanceof GenericArrayType) {
			return new TypeDiscoverInfo(Object[].class, new TypeDiscoverInfo[0]);
		}
		return new TypeDiscoverInfo(Object.class, new TypeDiscoverInfo[0]);
	}
}
