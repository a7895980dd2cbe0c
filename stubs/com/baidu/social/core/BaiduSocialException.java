/*
 * Stand-in for the Baidu social SDK's BaiduSocialException: the error a sign-in reports.
 */
package com.baidu.social.core;

public class BaiduSocialException extends Exception {
	public BaiduSocialException(String message) {
		super(message);
	}
}
