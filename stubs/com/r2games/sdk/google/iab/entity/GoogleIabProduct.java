/*
 * Stand-in for the R2 billing SDK's product details, which is not served by any registry.
 */
package com.r2games.sdk.google.iab.entity;

public class GoogleIabProduct {

	private final String sku;
	private final String title;
	private final String description;
	private final String price;
	private final String priceCurrencyCode;

	public GoogleIabProduct(String sku, String title, String description, String price, String priceCurrencyCode) {
		this.sku = sku;
		this.title = title;
		this.description = description;
		this.price = price;
		this.priceCurrencyCode = priceCurrencyCode;
	}

	public String getSku() {
		return sku;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPrice() {
		return price;
	}

	public String getPriceCurrencyCode() {
		return priceCurrencyCode;
	}
}
