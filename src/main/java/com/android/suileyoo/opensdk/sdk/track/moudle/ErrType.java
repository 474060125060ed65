/*
 * Fixed set of four error categories, each pairing a Chinese display name with an index from 1 to
 * 4 that getIndex returns.
 */
package com.android.suileyoo.opensdk.sdk.track.moudle;

/**
 * Description: 错误类型
 * <p>
 */
public enum ErrType {
    NET_ERROR("网络错误", 1), // 网络错误
    DATA_ERROR("数据错误", 2), // 数据错误
    CODE_ERROR("代码错误", 3), // 代码错误
    SYS_ERROR("系统错误", 4), // 系统错误
    ;

    private String name;
    private int index;

    ErrType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

}
