/*
 * Stand-in for the R2 billing SDK's callback, which is not served by any registry.
 */
package com.r2games.sdk.google.iab.callbacks;

import com.r2games.sdk.google.iab.entity.GoogleIabError;

public interface GoogleIabCallback<T> {

	void onSuccess(T result);

	void onCancel();

	void onError(GoogleIabError error);
}
