/*
 * Turns a reflected method's generic parameter and return types into TypeDiscoverInfo values by
 * passing each java.lang.reflect.Type to ReflectionUtils.discoverType. Parameters keep declaration
 * order, so a list index matches the parameter position.
 */
package com.belnemex.sdk.net.utilss.reflection;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MethodParameterDiscover {

	public static List<TypeDiscoverInfo> discoverParameter(Method method) {
		Type[] paramTypeList = method.getGenericParameterTypes();
		// Stays empty for a method with no parameters.
		List<TypeDiscoverInfo> lsRet = new ArrayList<TypeDiscoverInfo>();
		for (Type paramType : paramTypeList) {
			TypeDiscoverInfo discoverInfo = ReflectionUtils.discoverType(paramType);
			lsRet.add(discoverInfo);
		}
		return lsRet;
	}

	public static TypeDiscoverInfo discoverReturnType(Method method) {
		Type returnType = method.getGenericReturnType();
		return ReflectionUtils.discoverType(returnType);
	}
}
