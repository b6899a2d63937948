/*
 * Stand-in for the R2 billing SDK's purchase result, which is not served by any registry.
 */
package com.r2games.sdk.google.iab.entity;

public class GoogleIabResult {

	private final String sku;
	private final String orderId;

	public GoogleIabResult(String sku, String orderId) {
		this.sku = sku;
		this.orderId = orderId;
	}
}
