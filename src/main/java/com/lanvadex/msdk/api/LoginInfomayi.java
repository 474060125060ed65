/*
 * Static login state shared across the process; clear() puts the account back to empty and nulls
 * uid and token.
 */
package com.lanvadex.msdk.api;

public class LoginInfomayi {
	public static String zhognshangAccount = "";
	public static String uid;
	public static String token;

	public static void clear() {
		zhognshangAccount = "";
		uid = null;
		token = null;
	}
}
