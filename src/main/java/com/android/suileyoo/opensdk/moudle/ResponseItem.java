/*
 * Generic wrapper for an API reply whose isSuccess compares code with Config.SUCCESS_CODE; until
 * filled, code is 0 and data null.
 */
package com.android.suileyoo.opensdk.moudle;

import com.android.suileyoo.opensdk.common.Config;

/**
 * 接口返回的数据：code为Config.SUCCESS_CODE时成功
 */
public class ResponseItem<T> {

	private int code;
	private T data;

	public boolean isSuccess() {
		return code == Config.SUCCESS_CODE;
	}

	public T getData() {
		return data;
	}
}
