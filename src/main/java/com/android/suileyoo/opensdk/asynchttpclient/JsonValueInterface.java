/*
 * Contract for objects that supply their value as a byte array through one method.
 */
package com.android.suileyoo.opensdk.asynchttpclient;

public interface JsonValueInterface {

    byte[] getEscapedJsonValue();
}
