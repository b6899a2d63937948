/*
 * Stand-in for the R2 sign-in SDK's callback, which is not served by any registry.
 */
package com.r2games.sdk.r2api.callback;

public interface R2APICallback<T> {

	void onCompleted(int code, String msg, T data);
}
