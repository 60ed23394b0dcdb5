package tv.zalvetra.console.api;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.zalvetra.console.internal.Callback;
import tv.zalvetra.console.internal.IapServiceStub;
import tv.zalvetra.console.internal.ProductListListener;

/**
 * Stand-in for the console's billing service, in this process. It answers unpaid: a purchase gets
 * a failure result and receipts come back empty, until a test's own call marks a product paid.
 * Each start of the program gets a new store.
 */
public final class StoreService extends IapServiceStub {
	/** The catalogue: identifier, name, price in cents. */
	private static final String[][] CATALOGUE = { { "level_pack", "Level pack", "99" },
			{ "extra_skins", "Extra skins", "199" } };
	private static StoreService latest;
	private final Map<String, Date> paid = new LinkedHashMap<String, Date>();

	StoreService() {
		latest = this;
	}

	/** Marks a product paid now in the newest store. Only tests call this. */
	public static void markPaid(String productId) {
		synchronized (latest) {
			latest.paid.put(productId, new Date());
		}
	}

	private static JSONObject product(String productId) throws JSONException {
		for (String[] entry : CATALOGUE) {
			if (entry[0].equals(productId)) {
				return new JSONObject().put("identifier", entry[0]).put("name", entry[1])
						.put("priceInCents", Integer.parseInt(entry[2]));
			}
		}
		return null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public void connect() {
	}

	@Override
	public void getProducts(String id, List<Purchasable> purchasables, ProductListListener listener)
			throws RemoteException {
		try {
			ArrayList<Product> products = new ArrayList<Product>();
			for (Purchasable purchasable : purchasables) {
				JSONObject json = product(purchasable.getProductId());
				if (json != null) {
					products.add(new Product(json));
				}
			}
			listener.onProducts(products);
		} catch (JSONException e) {
			listener.onResult(500, e.getMessage(), Bundle.EMPTY);
		}
	}

	@Override
	public synchronized void purchase(String id, Purchasable purchasable, Callback callback) throws RemoteException {
		try {
			JSONObject json = product(purchasable.getProductId());
			if (json != null && paid.containsKey(purchasable.getProductId())) {
				callback.onData(json.toString());
			} else {
				callback.onResult(402, "Payment required", Bundle.EMPTY);
			}
		} catch (JSONException e) {
			callback.onResult(500, e.getMessage(), Bundle.EMPTY);
		}
	}

	@Override
	public synchronized void getPurchases(String id, Callback callback) throws RemoteException {
		try {
			JSONArray purchases = new JSONArray();
			for (Map.Entry<String, Date> entry : paid.entrySet()) {
				purchases.put(product(entry.getKey()).put("purchaseDate", ReceiptParser.dateFormat().format(entry.getValue())));
			}
			callback.onData(new JSONObject().put("purchases", purchases).toString());
		} catch (JSONException e) {
			callback.onResult(500, e.getMessage(), Bundle.EMPTY);
		}
	}

	@Override
	public void restorePurchases(String id, Callback callback) throws RemoteException {
		getPurchases(id, callback);
	}
}
