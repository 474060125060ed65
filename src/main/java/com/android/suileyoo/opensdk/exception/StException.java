/*
 * Checked exception that carries an integer error code alongside the usual message and cause. The
 * constructors that take no code leave it at the int default of 0, and getErrorCode then returns
 * 0.
 */
package com.android.suileyoo.opensdk.exception;

public class StException extends Exception {

    private static final long serialVersionUID = 2519132957141823041L;
    
    private int errorCode;

    public StException(String message, int errorCode, Throwable throwable) {
        super(message, throwable);
        this.errorCode = errorCode;
    }

    public StException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public StException(Throwable throwable) {
        super(throwable);
    }

    public StException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
