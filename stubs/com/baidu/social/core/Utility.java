/*
 * Stand-in for the Baidu social SDK's Utility: turns the backslash-u escapes (four hex digits) of
 * a JSON answer into the characters they stand for.
 */
package com.baidu.social.core;

public class Utility {
	public static String decodeUnicode(String text) {
		StringBuilder out = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
				out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
				i += 6;
			} else {
				out.append(c);
				i++;
			}
		}
		return out.toString();
	}
}
