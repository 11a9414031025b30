/*
 * Tests whether an array holds an element equal to the given object; a null or empty array gives
 * false.
 */
package com.belnemex.game.sdk.utils;

@SuppressWarnings("all")
public class ZTArrays {

	public static boolean contain(Object[] array, Object element){
		if(array == null || array.length == 0){
			return false;
		}

		for(Object ele : array){
			if(ele.equals(element)){
				return true;
			}
		}
		
		return false;
	}
}
