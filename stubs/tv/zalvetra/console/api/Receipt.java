package tv.zalvetra.console.api;

import java.util.Date;

/**
 * Stand-in for the console SDK's receipt: its identifier, price in cents and purchase date.
 */
public final class Receipt {
	private final String identifier;
	private final int priceInCents;
	private final Date purchaseDate;

	Receipt(String identifier, int priceInCents, Date purchaseDate) {
		this.identifier = identifier;
		this.priceInCents = priceInCents;
		this.purchaseDate = purchaseDate;
	}

	public String getIdentifier() {
		return identifier;
	}

	public int getPriceInCents() {
		return priceInCents;
	}

	public Date getPurchaseDate() {
		return purchaseDate;
	}
}
