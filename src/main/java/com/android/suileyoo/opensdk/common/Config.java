/*
 * Holds shared compile-time constants: result and request codes, key names for passed values,
 * action codes, and fully qualified activity class names kept as strings.
 */
package com.android.suileyoo.opensdk.common;

public class Config {

    public static final int SUCCESS_CODE = 200;
    public static final int NOT_INSTALL = 2021;
    /**
     * 请求码
     */
    public final static int REQUEST_CODE = 201;

    public static final int RESULT_OK = 100;

    public final static String ACTIVITY_CLASS_NAME_KEY = "activity_class_name";

    /**
     * Class names are plain strings, so a renamed or moved class is not caught at compile time and
     * must be updated here by hand.
     */
    public final static String PAY_ACTIVITY_CLASS_NAME = "com.stnts.sdk.plugin.android.pay.activity.CommonPayActivity";

    public final static String CREATE_ORDER_ACTIVITY_CLASS_NAME = "com.stnts.sdk.plugin.android.pay.activity.CreateOrderActivity";

    public final static String PLUGIN_ACTION_CLASS_NAME= "com.stnts.sdk.plugin.android.hostbridge.PluginAction";

    public final static String EXIT_ACTIVITY_CLASS_NAME = "com.stnts.sdk.plugin.android.exit.activity.ExitActivity";

    public final static String HTML_ACTIVITY_CLASS_NAME = "com.stnts.sdk.plugin.android.hover.activity.HtmlActivity";

    public final static String ACTION_CODE_KEY = "action_code";
    /**
     * Action codes 0 to 3 must stay distinct so that one value identifies one action; a new action
     * needs an unused number.
     */
    public final static int ACTION_CODE_LOGIN = 0;
    public final static int ACTION_CODE_PAY = 1;
    public final static int ACTION_CODE_FLOAT = 2;
    public final static int ACTION_CODE_EXIT = 3;

    public final static String RESULT_CODE = "result_code";

    public final static String RESULT_VALUE = "result_value";

    public final static String HTML_URL = "html_url";

    public final static String STNTS_APPKEY = "STNTS_APPKEY";




}
