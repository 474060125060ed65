package com.android.suileyoo.opensdk.logger;

/**
 * @desc 日志适配器接口
 */
public interface LogAdapter {

	/**
	 * 调试
	 */
    void d(String tag, String message);


    /**
     * 提示
     */
    void i(String tag, String message);

    /**
     * 详细
     */
    void v(String tag, String message);

    /**
     * 警告
     */
    void w(String tag, String message);

    /**
     * 错误
     */
    void e(String tag, String message);

    /**
     * 增强
     */
    void wtf(String tag, String message);
}
