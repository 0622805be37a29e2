/*
 * Receives a failed ad load, naming its source and id.
 */
package com.ixvato.sdk.msl;

public interface AdDexCallback {
    void onFail(String source, String id);
}
