/*
 * Stand-in for the R2 billing SDK (com.r2games.sdk.google.iab.R2GoogleIabApi), which is not served
 * by any registry and whose store cannot be reached here. It keeps a small catalogue of products
 * and answers every purchase of a known product as unpaid (onCancel), unless test code has set
 * paid.
 */
package com.r2games.sdk.google.iab;

import android.app.Activity;

import com.r2games.sdk.google.iab.callbacks.GoogleIabCallback;
import com.r2games.sdk.google.iab.entity.GoogleIabError;
import com.r2games.sdk.google.iab.entity.GoogleIabProduct;
import com.r2games.sdk.google.iab.entity.GoogleIabResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class R2GoogleIabApi {

	/** Set by test code only: no store here takes a payment. */
	public static boolean paid = false;

	private static final HashMap<String, GoogleIabProduct> CATALOGUE = new HashMap<String, GoogleIabProduct>();

	static {
		add(new GoogleIabProduct("gem_60", "60 Gems", "A pouch of gems", "US$0.99", "USD"));
		add(new GoogleIabProduct("gem_330", "330 Gems", "A chest of gems", "US$4.99", "USD"));
		add(new GoogleIabProduct("starter_gift", "Starter Gift", "A gift for new players", "Free", "USD"));
	}

	private static void add(GoogleIabProduct product) {
		CATALOGUE.put(product.getSku(), product);
	}

	public static void getIabProducts(Activity activity, String base64PublicKey, ArrayList<String> skus,
			GoogleIabCallback<HashMap<String, GoogleIabProduct>> callback) {
		HashMap<String, GoogleIabProduct> found = new HashMap<String, GoogleIabProduct>();
		for (String sku : skus) {
			if (CATALOGUE.containsKey(sku)) {
				found.put(sku, CATALOGUE.get(sku));
			}
		}
		callback.onSuccess(found);
	}

	public static void doIabPayExternalTrack(Activity activity, String base64PublicKey, String sku, String payload,
			String serverId, String gameId, String userId, String roleId, String extendInfo,
			String adjustTrackToken, double adjustTrackAmount, GoogleIabCallback<GoogleIabResult> callback) {
		if (!CATALOGUE.containsKey(sku)) {
			callback.onError(new GoogleIabError(4, "Unknown product: " + sku));
		} else if (!paid) {
			callback.onCancel();
		} else {
			callback.onSuccess(new GoogleIabResult(sku, UUID.randomUUID().toString()));
		}
	}
}
