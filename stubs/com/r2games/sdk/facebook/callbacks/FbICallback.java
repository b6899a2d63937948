/*
 * Stand-in for the R2 Facebook SDK's callback, which is not served by any registry.
 */
package com.r2games.sdk.facebook.callbacks;

import com.r2games.sdk.facebook.entity.FbError;

public interface FbICallback<T> {

	void onSuccess(T result);

	void onCancel();

	void onError(FbError error);
}
