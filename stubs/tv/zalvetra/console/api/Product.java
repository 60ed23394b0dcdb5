package tv.zalvetra.console.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the console SDK's product: a() identifier, b() name, c() price in cents.
 */
public final class Product {
	private final String identifier;
	private final String name;
	private final int priceInCents;

	public Product(JSONObject json) throws JSONException {
		identifier = json.getString("identifier");
		name = json.getString("name");
		priceInCents = json.getInt("priceInCents");
	}

	public String a() {
		return identifier;
	}

	public String b() {
		return name;
	}

	public int c() {
		return priceInCents;
	}
}
