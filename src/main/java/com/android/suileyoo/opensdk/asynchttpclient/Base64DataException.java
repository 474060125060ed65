/*
 * Checked IOException subtype whose only constructor passes a message string unchanged to
 * IOException.
 */
package com.android.suileyoo.opensdk.asynchttpclient;

import java.io.IOException;

public class Base64DataException extends IOException {
    public Base64DataException(String msg) {
        super(msg);
    }
}
