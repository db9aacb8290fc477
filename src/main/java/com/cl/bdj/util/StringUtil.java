/*
 * Fixed-width padding and a split that keeps empty fields.
 */
package com.cl.bdj.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

	/**
	 * Pads the string on the left with '0' up to length characters; a longer string is kept whole.
	 */
	public static String toZeroPadString(String value, int length) {
		StringBuffer sb = new StringBuffer();
		// "42" with length 5 gets three zeros: "00042". A length of 0 or less adds none.
		for (int i = value.length(); i < length; i++) {
			sb.append('0');
		}
		return sb.append(value).toString();
	}

	public static String toZeroPadString(int value, int length) {
		return toZeroPadString(String.valueOf(value), length);
	}

	/**
	 * Splits at each separator; empty fields are kept, so "a//b" gives "a", "" and "b".
	 */
	public static String[] split(String value, char separator) {
		List fields = new ArrayList();
		int start = 0;
		// Each separator closes one field and the rest after the last one is added at the end. So
		// "a/" gives "a" and "", and "" gives one empty field.
		for (int i = value.indexOf(separator); i >= 0; i = value.indexOf(separator, start)) {
			fields.add(value.substring(start, i));
			start = i + 1;
		}
		fields.add(value.substring(start));
		return (String[]) fields.toArray(new String[fields.size()]);
	}
}
