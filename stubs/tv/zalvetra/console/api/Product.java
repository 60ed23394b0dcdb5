package tv.zalvetra.console.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the console SDK's product: its identifier, name and price in cents.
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

	public String getIdentifier() {
		return identifier;
	}

	public String getName() {
		return name;
	}

	public int getPriceInCents() {
		return priceInCents;
	}
}
