/*
 * Purchase dates must be UTC in the form yyyy-MM-dd'T'HH:mm:ss'Z'. The string form wraps JSON and
 * date errors in IOException.
 */
package tv.zalvetra.console.api;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the console SDK's receipt parser.
 */
public final class ReceiptParser {

	static SimpleDateFormat dateFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	/** The receipts of a purchases array. */
	public static List<Receipt> parse(JSONArray purchases) throws JSONException, ParseException {
		List<Receipt> receipts = new ArrayList<Receipt>();
		for (int i = 0; i < purchases.length(); i++) {
			JSONObject purchase = purchases.getJSONObject(i);
			receipts.add(new Receipt(purchase.getString("identifier"), purchase.getInt("priceInCents"),
					dateFormat().parse(purchase.getString("purchaseDate"))));
		}
		return receipts;
	}

	/** The receipts of a {"purchases": [...]} answer. */
	public static List<Receipt> parse(String answer) throws IOException {
		try {
			return parse(new JSONObject(answer).getJSONArray("purchases"));
		} catch (JSONException | ParseException e) {
			throw new IOException(e);
		}
	}
}
