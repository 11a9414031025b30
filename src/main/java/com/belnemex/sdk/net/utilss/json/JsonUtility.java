package com.belnemex.sdk.net.utilss.json;

import com.belnemex.sdk.net.utilss.reflection.ReflectionUtils;
import com.belnemex.sdk.net.utilss.reflection.TypeDiscoverInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 把服务器返回的 JSON 填入模型类：键名即属性名，通过 setXxx 方法赋值；
 * 支持嵌套对象、List、基本类型、字符串与数字互转、按名称的枚举
 */
public class JsonUtility {

	public static Object createStrongObjectFromJSON(TypeDiscoverInfo info, String json) throws Exception {
		return convert(info, new JSONTokener(json).nextValue());
	}

	private static Object convert(TypeDiscoverInfo info, Object value) throws Exception {
		Class<?> type = info.getType();
		if (value == null || value == JSONObject.NULL) {
			return defaultValue(type);
		}
		if (type == Object.class) {
			return value;
		}
		if (type == String.class) {
			return value.toString();
		}
		if (type == int.class || type == Integer.class) {
			return value instanceof Number ? ((Number) value).intValue() : (int) parseNumber(value);
		}
		if (type == long.class || type == Long.class) {
			return value instanceof Number ? ((Number) value).longValue() : (long) parseNumber(value);
		}
		if (type == double.class || type == Double.class) {
			return value instanceof Number ? ((Number) value).doubleValue() : parseNumber(value);
		}
		if (type == float.class || type == Float.class) {
			return value instanceof Number ? ((Number) value).floatValue() : (float) parseNumber(value);
		}
		if (type == boolean.class || type == Boolean.class) {
			String s = value.toString().trim();
			return "true".equalsIgnoreCase(s) || "1".equals(s);
		}
		if (type.isEnum()) {
			return enumValue(type, value.toString().trim());
		}
		if (List.class.isAssignableFrom(type)) {
			TypeDiscoverInfo element = info.getGenericTypes().length > 0 ? info.getGenericTypes()[0]
					: ReflectionUtils.discoverType(Object.class);
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(convert(element, array.opt(i)));
			}
			return list;
		}
		return fillBean(type, (JSONObject) value);
	}

	private static Object fillBean(Class<?> type, JSONObject json) throws Exception {
		Constructor<?> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		Object bean = constructor.newInstance();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Method setter = findSetter(type, "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
			if (setter != null) {
				setter.invoke(bean, convert(ReflectionUtils.discoverType(setter.getGenericParameterTypes()[0]),
						json.opt(key)));
			}
		}
		return bean;
	}

	private static Method findSetter(Class<?> type, String name) {
		for (Method method : type.getMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
				return method;
			}
		}
		return null;
	}

	private static double parseNumber(Object value) {
		String s = value.toString().trim();
		return s.length() == 0 ? 0 : Double.parseDouble(s);
	}

	private static Object defaultValue(Class<?> type) {
		if (type == boolean.class) {
			return false;
		}
		if (type == int.class) {
			return 0;
		}
		if (type == long.class) {
			return 0L;
		}
		if (type == double.class) {
			return 0d;
		}
		if (type == float.class) {
			return 0f;
		}
		return null;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object enumValue(Class<?> type, String name) {
		return Enum.valueOf((Class<? extends Enum>) type, name);
	}
}
